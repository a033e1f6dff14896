/*
 * Resets stored hearing data on a settings soft-reset broadcast. Diagnosis and revision go to 0,
 * the preferred ear to -1, the parameters and timestamp strings to empty, and the HearingSettings
 * preferences are cleared. Unlike RetailResetReceiver, no device-mode check gates the wipe.
 */
package com.sec.hearingadjust.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import log.sender.util.AudioPathUtils;

import com.google.android.material.datepicker.HearingConfig;

import app.audio.DefaultConfig;
import app.audio.HearingSettings;

public class SoftResetReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        if (!AudioPathUtils.isContextAndIntentValid(context, intent)) {
            return;
        }

        String action = intent.getAction();
        if (!AudioPathUtils.isValidAction(action)) {
            return;
        }

        switch(action) {
            case "com.samsung.intent.action.SETTINGS_SOFT_RESET":
                Log.d("SoftResetReceiver", "onReceive() : received action is " + action);

                // The config writes happen before the preferences check, so they take effect even
                // when preferences are unavailable.
                HearingConfig config = DefaultConfig.config;
                config.putInt("hearing_diagnosis", 0);

                config.setPreferredEar(-1);

                //hearingParameter
                config.putString("hearing_parameters", "");

                config.putInt("hearing_revision", 0);

                config.putString("timestamp", "");

                HearingSettings settings = HearingSettings.getInstance();
                // When isPreferencesUnavailable returns true, clearing is skipped silently and the
                // method still ends normally with break.
                if (!settings.isPreferencesUnavailable()) {
                    settings.preferences.edit().clear().apply();
                    Log.i("PreferencesManager", "clear() : preferences have cleared");
                }
                break;

            default:
                Log.e("SoftResetReceiver", "onReceive() : Undefined action, " + action);
                break;
        }
    }
}
