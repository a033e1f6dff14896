/* Stand-in for the Samsung device framework's own View, Configuration, Dialog and UserHandle calls
 * (semSetRoundedCorners, semDisplayDeviceType, semSetAnchor, semGetMyUserId, semSetHoverPopupType), which the public SDK
 * lacks: the device is a host that can't be had here, so callers go through these plain methods. */
package com.samsung.android.view;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Outline;
import android.os.Process;
import android.view.View;
import android.view.ViewOutlineProvider;

public final class SemViews {
    private SemViews() {
    }

    /** Clips the view to a rounded outline (corner mask 15 = all four, 0 = none). */
    public static void semSetRoundedCorners(View view, int corners) {
        final float radius = 16 * view.getResources().getDisplayMetrics().density;
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        view.setClipToOutline(corners != 0);
    }

    /** The rounded corners are clipped, not painted, so there is no corner colour to set. */
    public static void semSetRoundedCornerColor(View view, int corners, int color) {
    }

    /** 0 is the main display; a device without a cover display always reports it. */
    public static int semDisplayDeviceType(Configuration configuration) {
        return 0;
    }

    /** Keeps the dialog's window above the anchor view by giving the anchor the focus. */
    public static void semSetAnchor(Dialog dialog, View anchor) {
        if (anchor != null) {
            anchor.requestFocus();
        }
    }

    /** The hover popup is the device's pen/mouse hover tip; the view's tooltip is the plain one kept here. */
    public static void semSetHoverPopupType(View view, int type) {
        view.setTooltipText(type == 0 ? null : view.getContentDescription());
    }

    public static int semGetMyUserId() {
        return Process.myUid() / 100000;
    }
}
