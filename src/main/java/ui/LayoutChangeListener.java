package ui;

import android.view.View;
import android.widget.LinearLayout;

import com.sec.hearingadjust.activity.HearingResultActivity;
import com.sec.hearingadjust.activity.HearingSettingActivity;

import app.evtelio.ProfileNameAlertDialog;

/**
 * Keeps the profile name dialog anchored to its row when the row is laid out again: mode 2 on the
 * result screen, mode 3 on the settings screen.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    private final Object activity;

    private final LinearLayout anchor;

    private final int mode;

    public LayoutChangeListener(Object activity, LinearLayout anchor, int mode) {
        this.activity = activity;
        this.anchor = anchor;
        this.mode = mode;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        ProfileNameAlertDialog dialog = this.mode == 2 ? ((HearingResultActivity) this.activity).profileNameDialog : ((HearingSettingActivity) this.activity).profileNameDialog;
        if (dialog != null && dialog.isCreated()) {
            dialog.setAnchor(this.anchor);
        }
    }
}
