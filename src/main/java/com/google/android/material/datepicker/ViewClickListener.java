package com.google.android.material.datepicker;

import android.view.View;

import com.sec.hearingadjust.activity.HearingSettingActivity;

/**
 * Row click that acts on another view: mode 2 opens the row's spinner, mode 3 shows the settings
 * screen's profile name dialog.
 */
public final class ViewClickListener implements View.OnClickListener {
    private final int mode;

    private final Object target;

    public ViewClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.mode == 3) {
            ((HearingSettingActivity) this.target).profileNameDialog.show();
        } else {
            ((View) this.target).performClick();
        }
    }
}
