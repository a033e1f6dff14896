/*
 * Shows the activity's profile name dialog when run, but only if enabled was true; both mode
 * branches do the same, so mode does not change the result.
 */
package app.hearing.listener;

import com.sec.hearingadjust.activity.HearingSettingActivity;

public final class DeferredUpdateRunnable implements Runnable {

    private final int mode;

    private final HearingSettingActivity activity;

    private final boolean enabled;

    public DeferredUpdateRunnable(HearingSettingActivity activity, boolean enabled, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.enabled = enabled;
    }

    public final void run() {
        switch (this.mode) {
            case 0:
                if (this.enabled) {
                    // The dialog field is read when run, not at construction, so a dialog replaced
                    // in the meantime is the one shown.
                    this.activity.profileNameDialog.show();
                }
                break;
            default:
                if (this.enabled) {
                    this.activity.profileNameDialog.show();
                }
                break;
        }
    }

}
