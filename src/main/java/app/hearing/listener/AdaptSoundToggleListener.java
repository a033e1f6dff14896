/*
 * Handles the adapt-sound on/off switch on the main screen. It first restyles the status row, then
 * switches the selected preset: turning off saves the current non-zero preset and selects 0, and
 * turning on restores the saved one. It then applies the preset, queues a delayed UI message and
 * records the global enabled flag. Last, it reports a status level derived from the preset. The
 * visual update is skipped if any view is missing, but the state change always runs.
 */
package app.hearing.listener;

import android.os.Handler;
import android.util.Log;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SeslToggleSwitch;

import app.audio.SamsungAnalyticsInitializer;
import app.audio.HearingSettings;
import common.AppContextHolder;
import com.google.android.material.datepicker.HearingConfig;
import com.sec.hearingadjust.activity.AdaptSoundMainActivity;

public final class AdaptSoundToggleListener implements CompoundButton.OnCheckedChangeListener {

    public final AdaptSoundMainActivity activity;

    public AdaptSoundToggleListener(AdaptSoundMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isEnabled) {
        AdaptSoundMainActivity mainActivity = this.activity;
        RelativeLayout relativeLayout = mainActivity.findViewById(2131296543);
        TextView adaptSoundText = mainActivity.findViewById(2131296976);
        SeslToggleSwitch toggleSwitch = mainActivity.findViewById(2131296940);
        // If any of the three views can't be found, only the log is written and styling is
        // skipped; the preset logic below still runs.
        if (relativeLayout == null || adaptSoundText == null || toggleSwitch == null) {
            Log.e("AdaptSoundMainActivity", "setStateLayoutAdaptSoundOnOff() : some resources are null");
        } else {
            if (isEnabled) {
                adaptSoundText.setText(2131886135);
                adaptSoundText.setTextColor(mainActivity.getColor(2131100165));
                relativeLayout.setBackground(mainActivity.getDrawable(2131230915));
            } else {
                adaptSoundText.setText(2131886134);
                adaptSoundText.setTextColor(mainActivity.getColor(2131100162));
                relativeLayout.setBackground(mainActivity.getDrawable(2131230914));
            }
        }
        // Preset controls follow the switch state whether or not the status row could be restyled.
        mainActivity.setPresetLayoutEnabled(isEnabled);
        int presetMode;
        if (isEnabled) {
            Log.i("AdaptSoundMainActivity", "onCheckedChanged() : adapt sound is turned on");
            // Restores the preset remembered when adapt sound was last turned off, falling back to
            // 1 if none was ever saved.
            presetMode = HearingSettings.getInstance().getInt("PRESET_MODE_OLD", 1);
        } else {
            Log.i("AdaptSoundMainActivity", "onCheckedChanged() : adapt sound is turned off");
            int currentPresetMode = HearingSettings.getInstance().getSelectedPreset();
            // Only a non-zero preset is remembered, so turning off while already at 0 does not
            // overwrite the saved value with 0.
            if (currentPresetMode != 0) {
                HearingSettings.getInstance().putInt("PRESET_MODE_OLD", currentPresetMode);
            }

            // Preset 0 is the "off" selection used while adapt sound is disabled.
            presetMode = 0;
        }

        // The choice is persisted before being applied, so settings and engine agree on the same
        // value.
        HearingSettings.getInstance().setSelectedPreset(presetMode);
        HearingConfig.applyPreset(presetMode);
        Handler handler = mainActivity.uiHandler;
        // Sends message what=0, arg1=0, arg2=0 to the activity's own handler after 100 ms; what it
        // triggers lives in that handler.
        handler.sendMessageDelayed(handler.obtainMessage(0, 0, 0), 100L);
        AppContextHolder.setAdaptSoundEnabled(isEnabled);
        // Maps presets 0..3 to levels 1..4 and caps everything from 4 upward at 5. For example,
        // preset 0 gives 1, preset 2 gives 3, and preset 6 gives 5.
        int modeIndex = presetMode < 4 ? presetMode + 1 : 5;
        HearingConfig analytics = SamsungAnalyticsInitializer.config;
        analytics.setStatusLevel(modeIndex);
    }

}
