/*
 * A CheckedTextView that restyles itself on every setChecked call. Checked rows end with
 * weight-600 text, the selected text colour and a checkbox mark. Unchecked rows get weight-400
 * text, the accent colour and no mark.
 */
package com.sec.hearingadjust.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.CheckedTextView;

import com.sec.hearingadjust.R;

import app.utils.SettingsUtils;

public class CustomCheckedTextView extends CheckedTextView {
    /**
     * Kept from the constructor so setChecked can resolve colours and drawables. When it is null,
     * only the typeface changes.
     */
    public final Context context;

    public CustomCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        Typeface typeface = Typeface.create("sec", checked ? Typeface.BOLD : Typeface.NORMAL);
        // Weight 400 is applied first in both states, and the checked branch later replaces it
        // with 600.
        setTypeface(Typeface.create(typeface, 400, false));
        if (context == null) {
            Log.e("CustomCheckedTextView", "setChecked() : context is null");
        } else {
            if (checked) {
                setTextColor(context.getColor(R.color.list_item_copy_en_selected_color));
                setCheckMarkDrawable(context.getDrawable(R.drawable.sec_ic_checkbox_preference_tw_on_light));

                // getCheckMarkDrawable returns the drawable just set, so the tint is skipped if
                // getDrawable produced null. It is applied only under the default theme.
                if (SettingsUtils.isDefaultTheme() && getCheckMarkDrawable() != null) {
                    getCheckMarkDrawable().setTint(getResources()
                            .getColor(R.color.darkmode_checkbox_enabled_color));
                }

                setTypeface(Typeface.create(typeface, 600, false));
            } else {
                // An unchecked view, such as a recycled row, drops the selected colour and mark.
                setTextColor(context.getColor(R.color.sec_app_accent_normal_color));
                setCheckMarkDrawable(null);
            }
        }
    }
}
