/*
 * Runnable, posted to show the profile-name dialog of a result activity. Both action branches
 * behave the same: the dialog is shown only when refresh is true. With refresh false the task does
 * nothing.
 */
package app.hearing.listener;

import app.evtelio.ProfileNameAlertDialog;
import com.sec.hearingadjust.activity.HearingResultActivity;

public final class ResultRefreshTask implements Runnable {
    public final int action;
    public final HearingResultActivity activity;
    /**
     * Chooses whether the run shows the dialog or is a no-op.
     */
    public final boolean refresh;

    public ResultRefreshTask(final HearingResultActivity activity, final boolean refresh, final int action) {
        this.action = action;
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0: {
                if (refresh) {
                    ProfileNameAlertDialog nameDialog = activity.profileNameDialog;
                    nameDialog.show();
                }
                return;
            }
            default: {
                if (refresh) {
                    ProfileNameAlertDialog nameDialog = activity.profileNameDialog;
                    nameDialog.show();
                }
                return;
            }
        }
    }
}
