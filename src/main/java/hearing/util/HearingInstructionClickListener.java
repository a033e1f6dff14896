/*
 * Click handler that stores the reset-sound flag in the shared hearing settings, opens the hearing
 * instruction screen and then closes the host activity. The finishAll flag given at construction
 * chooses whether only the host closes or its whole affinity.
 */
package hearing.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.sec.hearingadjust.activity.HearingInstructionActivity;

import compat.ActivityHost;

import app.audio.HearingSettings;

public final class HearingInstructionClickListener implements View.OnClickListener {
    public final ActivityHost activity;
    public final boolean finishAll;

    public HearingInstructionClickListener(ActivityHost activityHost, boolean finishAll) {
        this.activity = activityHost;
        this.finishAll = finishAll;
    }

    @Override
    public final void onClick(View view) {
        // The flag is written before the new activity is launched and before the host is finished.
        HearingSettings.getInstance().putBoolean("KEY_RESET_SOUND", true);
        ActivityHost activityHost = this.activity;
        Context applicationContext = activityHost.getApplicationContext();
        activityHost.startActivity(new Intent(applicationContext, HearingInstructionActivity.class));
        if (this.finishAll) {
            // finishAffinity closes this activity and every activity below it in the current task
            // that shares its affinity, while finish closes only the host.
            activityHost.finishAffinity();
        } else {
            activityHost.finish();
        }
    }
}
