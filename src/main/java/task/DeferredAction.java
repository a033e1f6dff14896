package task;

import com.sec.hearingadjust.activity.AdaptSoundMainActivity;

import app.evtelio.ProfileNameAlertDialog;

/**
 * Work posted to run once the views are rebuilt: mode 14 reopens the main screen's popup list on
 * the new layout when it was showing, mode 18 shows the profile name dialog again.
 */
public final class DeferredAction implements Runnable {
    private final int mode;

    private final Object owner;

    public DeferredAction(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 14: {
                AdaptSoundMainActivity activity = (AdaptSoundMainActivity) this.owner;
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    activity.dialog.dismiss();
                    activity.findViewById(com.sec.hearingadjust.R.id.adaptsound_wear_battery_settings).performClick();
                }
                break;
            }
            default:
                ((ProfileNameAlertDialog) this.owner).show();
                break;
        }
    }
}
