/*
 * Handles item clicks from the settings pickers and the main screen's mode picker. The which code
 * picks the branch: 0 sound preference, 1 default-preset ear, 2 user-preset ear (all on
 * HearingSettingActivity), and any other value the adapt-sound-for mode on AdaptSoundMainActivity.
 * Each branch logs analytics, stores the choice, pushes it to the engine or re-applies the preset,
 * sets the row text in valueView and dismisses the popup held by the activity. The owner's type
 * must match the code, or the cast fails.
 */
package app.hearing.listener;

import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.audio.DefaultConfig;
import app.audio.HearingSettings;
import app.preset.PresetParams;
import com.google.android.material.datepicker.HearingConfig;
import com.sec.hearingadjust.activity.AdaptSoundMainActivity;
import com.sec.hearingadjust.activity.HearingSettingActivity;

public final class SettingItemClickListener implements AdapterView.OnItemClickListener {
    public final int which;
    public final compat.ActivityHost owner;
    public final TextView valueView;

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        TextView textView = this.valueView;
        compat.ActivityHost host = this.owner;
        switch (which) {
            case 0 -> {
                HearingSettingActivity that = (HearingSettingActivity) host;
                Log.i("HearingSettingActivity", "Selected Sound Preference " + position);
                String earMessage = "preferred ear is " + that.getEarName(that.preferredEar);
                HearingConfig.sendEvent("450", "7217", earMessage);
                String preferenceName;
                if (position == 0) {
                    preferenceName = that.getString(2131886143);
                } else {
                    preferenceName = that.getString(2131886144);
                }

                String preferenceMessage = "sound preference is " + preferenceName;
                HearingConfig.sendEvent("450", "7218", preferenceMessage);
                // The chosen position picks between the two parameter tables for the current
                // preset. For example, position 1 with presetIndex 2 stores secondaryParams[2]
                // under the key "PRESET_2_PARAM". presetIndex must be valid for both arrays.
                String presetParam = position == 0 ? PresetParams.primaryParams[that.presetIndex] : PresetParams.secondaryParams[that.presetIndex];
                HearingSettings settings = HearingSettings.getInstance();
                int presetIndex = that.presetIndex;
                String key = "PRESET_" + presetIndex + "_PARAM";
                // If preferences are unavailable, the write is skipped but the refresh and
                // parameter send below still run.
                if (!settings.isPreferencesUnavailable()) {
                    SharedPreferences preferences = settings.preferences;
                    preferences.edit().putString(key, presetParam).apply();
                }

                // The activity refreshes its preference state before the comparison below, so
                // soundPreference reflects the stored choice.
                that.updateSoundPreferenceState();
                HearingSettingActivity.sendParameters(that.presetIndex, that.preferredEar);
                // When the preference is unchanged, this branch neither updates the label nor
                // dismisses the popup.
                if (that.soundPreference == that.previousSoundPreference) {
                    Log.i("HearingSettingActivity", "onItemSelected() : same item is selected");
                } else {
                    Handler handler = that.handler;
                    // Queues message what=0 on the activity handler after 40 ms, only when the
                    // preference actually changed.
                    handler.sendMessageDelayed(handler.obtainMessage(0, 0, 0), 40L);
                    String selectedName;
                    // The label follows the refreshed soundPreference, not the clicked position.
                    if (that.soundPreference == 0) {
                        selectedName = that.getString(2131886143);
                    } else {
                        selectedName = that.getString(2131886144);
                    }

                    textView.setText(selectedName);
                    that.soundPreferenceDialog.dismiss();
                }
            }
            case 1 -> {
                HearingSettingActivity that = (HearingSettingActivity) host;
                Log.i("HearingSettingActivity", "Selected ear for default preset " + position);
                String message = "preferred ear is " + that.getEarName(position);
                HearingConfig.sendEvent("450", "7217", message);
                HearingConfig config = DefaultConfig.config;
                // The position is stored as the ear first; the label below is then read back from
                // the activity's refreshed preferredEar.
                config.setPreferredEar(position);
                that.updatePreferredEarState();
                // The new ear is sent with the current preset so the engine uses it at once.
                HearingSettingActivity.sendParameters(that.presetIndex, that.preferredEar);
                String earName = that.getEarName(that.preferredEar);
                textView.setText(earName);
                that.defaultPresetEarDialog.dismiss();
            }
            // Same as the default-preset branch except that it dismisses userPresetEarDialog.
            case 2 -> {
                HearingSettingActivity that = (HearingSettingActivity) host;
                Log.i("HearingSettingActivity", "Selected ear for user preset " + position);
                String message = "preferred ear is " + that.getEarName(position);
                HearingConfig.sendEvent("450", "7217", message);
                HearingConfig config = DefaultConfig.config;
                config.setPreferredEar(position);
                that.updatePreferredEarState();
                HearingSettingActivity.sendParameters(that.presetIndex, that.preferredEar);
                String earName = that.getEarName(that.preferredEar);
                textView.setText(earName);
                that.userPresetEarDialog.dismiss();
            }
            default -> {
                AdaptSoundMainActivity that = (AdaptSoundMainActivity) host;
                Log.i("AdaptSoundMainActivity", "Selected mode " + position);
                HearingSettings s = HearingSettings.getInstance();
                // With buds connected (value 1), the mode goes to a separate key; any other value,
                // including the default 0, uses ADAPT_SOUND_FOR_MODE.
                int budsConnected = s.getInt("in_sync_buds_connected", 0);
                if (budsConnected == 1) {
                    s.putInt("adapt_sound_for_mode_for_supported_buds", position);
                } else {
                    s.putInt("ADAPT_SOUND_FOR_MODE", position);
                }

                int presetMode = HearingSettings.getInstance().getSelectedPreset();
                // The current preset is re-applied so the new mode takes effect without changing
                // the preset itself.
                HearingConfig.applyPreset(presetMode);
                String stateText = that.getStateText(position);
                textView.setText(stateText);
                // Closes the main screen's mode picker through the activity's own dialog field.
                that.dialog.dismiss();
            }
        }
    }

    /**
     * owner must be a HearingSettingActivity for which 0..2 and an AdaptSoundMainActivity
     * otherwise.
     */
    public SettingItemClickListener(final compat.ActivityHost owner, final TextView valueView, final int which) {
        this.which = which;
        this.owner = owner;
        this.valueView = valueView;
    }
}
