/*
 * Handles the three result-screen buttons by action: 0 cancel, 1 save, anything else the
 * profile-name row. Cancel and save both send an analytics event and launch the main screen. They
 * then call finishAffinity, which closes this activity and the ones below it in the task that
 * share its affinity. Save persists the result first. The profile-name action shows the name
 * dialog only once it has been created.
 */
package app.hearing.listener;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.evtelio.ProfileNameAlertDialog;
import com.google.android.material.datepicker.HearingConfig;
import com.sec.hearingadjust.activity.AdaptSoundMainActivity;
import com.sec.hearingadjust.activity.HearingResultActivity;

public final class ResultButtonListener implements View.OnClickListener {
    public final int action;
    public final HearingResultActivity activity;

    public ResultButtonListener(final HearingResultActivity activity, final int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        HearingResultActivity target = this.activity;
        switch (action) {
            case 0: {
                Log.i("HearingResultActivity", "onClick() : cancel button has pressed");
                HearingConfig.sendEvent("452", "7251", "cancel button is clicked");
                // Cancel leaves without saving, and the result is discarded.
                Intent mainIntent = new Intent(target.getApplicationContext(), AdaptSoundMainActivity.class);
                target.startActivity(mainIntent);
                target.finishAffinity();
                return;
            }
            case 1: {
                Log.i("HearingResultActivity", "onClick() : save button has pressed");
                HearingConfig.sendEvent("452", "7252", "save button is clicked");
                // Saving must happen before finishAffinity, because the activity that holds the
                // result is about to be closed.
                target.saveResult();
                Intent mainIntent = new Intent(target.getApplicationContext(), AdaptSoundMainActivity.class);
                target.startActivity(mainIntent);
                target.finishAffinity();
                return;
            }
            default: {
                HearingConfig.sendEvent("452", "7255", "profile name may be changed");
                ProfileNameAlertDialog nameDialog = target.profileNameDialog;
                // The created flag guards against showing a dialog that has not been built yet;
                // otherwise the click only logs the event.
                if (nameDialog.created) {
                    nameDialog.show();
                }
            }
        }
    }
}
