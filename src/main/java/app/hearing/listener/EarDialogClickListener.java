/*
 * Handles a click in the preferred-ear dialog, on the result screen (variant 0) or the settings
 * screen (any other variant). The clicked index is reported as an analytics event with its ear
 * label, saved as the preferred ear in DefaultConfig, and shown by asking the owning activity to
 * refresh its ear display. The dialog is then cancelled.
 */
package app.hearing.listener;

import android.content.DialogInterface;

import app.audio.DefaultConfig;
import com.google.android.material.datepicker.HearingConfig;
import com.sec.hearingadjust.activity.HearingResultActivity;
import com.sec.hearingadjust.activity.HearingSettingActivity;

public final class EarDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Decides the cast of owner. Variant 0 requires a HearingResultActivity, any other value a
     * HearingSettingActivity, or the cast throws.
     */
    public final int variant;
    public final compat.ActivityHost owner;

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        switch (this.variant) {
            case 0 -> {
                HearingResultActivity that = (HearingResultActivity) this.owner;
                String message = "preferred ear is " + that.getPreferredEarLabel(which);
                HearingConfig.sendEvent("452", "7217", message);
                HearingConfig config = DefaultConfig.config;
                // The dialog's item index is stored directly as the ear value.
                config.setPreferredEar(which);
                that.updatePreferredEar();
                dialog.cancel();
            }
            // The settings branch differs only in the screen code sent with the event (450 instead
            // of 452) and in the refresh method it calls.
            default -> {
                HearingSettingActivity that = (HearingSettingActivity) this.owner;
                String message = "preferred ear is " + that.getEarName(which);
                HearingConfig.sendEvent("450", "7217", message);
                HearingConfig config = DefaultConfig.config;
                config.setPreferredEar(which);
                that.updatePreferredEarState();
                dialog.cancel();
            }
        }
    }

    public EarDialogClickListener(final compat.ActivityHost owner, final int variant) {
        this.variant = variant;
        this.owner = owner;
    }
}
