/*
 * Wipes stored hearing data when a retail demo reset starts or completes, but only on a device
 * whose secure "shopdemo" setting equals 1. The wipe zeroes the diagnosis and revision values in
 * DefaultConfig.config, sets the preferred ear to -1 and blanks the parameters and timestamp
 * strings. It then clears the HearingSettings preferences when they are available.
 */
package com.sec.hearingadjust.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import log.sender.util.AudioPathUtils;

import com.google.android.material.datepicker.HearingConfig;

import app.audio.DefaultConfig;
import app.audio.HearingSettings;

public class RetailResetReceiver extends BroadcastReceiver {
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
            case "com.samsung.sea.rm.DEMO_RESET_STARTED":
            // Both actions fall into the same branch, so one demo reset cycle can run the wipe
            // twice.
            case "com.samsung.sea.rm.DEMO_RESET_COMPLETED":
                Log.d("RetailResetReceiver", "onReceive() : received action is " + action);
                // A missing setting reads as 0, and any value other than 1 leaves all data
                // untouched.
                int isRetailModeOn = Settings.Secure.getInt(context.getContentResolver(), "shopdemo", 0);
                if (isRetailModeOn == 1) {
                    Log.i("RetailResetReceiver", "onReceive() : this device is for retail mode");

                    HearingConfig config = DefaultConfig.config;
                    config.putInt("hearing_diagnosis", 0);
                    config.setPreferredEar(-1);
                    //hearingParameter
                    config.putString("hearing_parameters", "");
                    config.putInt("hearing_revision", 0);
                    config.putString("timestamp", "");

                    HearingSettings settings = HearingSettings.getInstance();
                    // When preferences are unavailable, the config values above are still reset
                    // but the preferences stay as they were, with no log line.
                    if (!settings.isPreferencesUnavailable()) {
                        settings.preferences.edit().clear().apply();
                        Log.i("PreferencesManager", "clear() : preferences have cleared");
                    }

                } else {
                    Log.i("RetailResetReceiver", "onReceive() : this device is not for retail mode");
                }
                break;

            default:
                Log.e("RetailResetReceiver", "onReceive() : Undefined action, " + action);
                break;
        }
    }
}
