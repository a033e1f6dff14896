/*
 * Filters stream-device broadcasts and starts a background TypedRunnable for the ones that matter.
 * Separately, it decides how call parameters are applied when the call path changes.
 * handleCallPathChanged reads the adapt-sound mode and selected preset from the HearingSettings
 * singleton, the ear direction and parameter string from DefaultConfig.config, and the call path
 * from AudioManagerHolder. It then makes one applyCallParameters call in which only the first
 * argument varies.
 */
package com.sec.hearingadjust.receiver;

import app.ui.behavior.TypedRunnable;

import media.AudioManagerHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.hearing.listener.CallStateMonitor;

import app.audio.DefaultConfig;
import app.audio.HearingSettings;

import com.google.android.material.datepicker.HearingConfig;

import log.sender.util.AudioPathUtils;

public class AndroidMediaReceiver extends BroadcastReceiver {
    /**
     * Used as the first argument whenever adapt sound is disabled, and also on a supported path
     * when no preset is selected.
     */
    public static final int DEFAULT_CODE = 0;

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
            case "android.media.STREAM_DEVICES_CHANGED_ACTION":
                Log.i("AndroidMediaReceiver", "onReceive() : STREAM_DEVICES_CHANGED_ACTION has received");
                // The extra defaults to -1 when absent, so a broadcast without a stream type is
                // skipped along with every type other than 3, which the log calls music.
                if (intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1) != 3) {
                    Log.i("AndroidMediaReceiver", "onReceive() : stream type is not music, so skip to process intent");
                    return;
                }
                // Both device extras default to 2, so when neither is present they compare equal
                // and the intent is ignored. Only a real change in the device value reaches the
                // worker thread.
                if (intent.getIntExtra("android.media.EXTRA_PREV_VOLUME_STREAM_DEVICES", 2)
                        == intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_DEVICES", 2)) {
                    Log.i("AndroidMediaReceiver", "onReceive() : stream devices are not changed, so skip to process intent");
                    return;
                }
                // The work runs on a plain new thread rather than inside onReceive. The log lines
                // around start() only mark the launch, not the end of the thread's work.
                Thread thread = new Thread(new TypedRunnable(this,
                        new CallStateMonitor(3), 4, false));
                Log.i("AndroidMediaReceiver", "onReceive() : beginning of thread for handleStreamDevicesChangedAction()");
                thread.start();
                Log.i("AndroidMediaReceiver", "onReceive() : end of thread for handleStreamDevicesChangedAction()");
                break;

            default:
                Log.e("AndroidMediaReceiver", "Undefined action : " + action);
                break;
        }
    }

    /**
     * Always calls HearingConfig.s exactly once, with the same direction and hearingMode. The first argument
     * is DEFAULT_CODE (0) unless mode is not 1, the call path is listed below and a preset is
     * selected. In that case it is 1.
     */
    public static void handleCallPathChanged() {
        int mode = HearingSettings.getInstance().getAdaptSoundForMode();
        Log.i("AndroidMediaReceiver", "processCallPathChangedAction() : mode for adaptsoundfor is " + HearingConfig.adaptSoundForName(mode)
                + " (" + mode + ")");

        final HearingConfig prefs = DefaultConfig.config;
        // Direction falls back to 0 when the key is unset.
        int direction = prefs.getInt("hearing_direction", 0);
        int defaultMode = DEFAULT_CODE;
        int selectedPreset = HearingSettings.getInstance().getSelectedPreset();
        String hearingMode = prefs.getParameters();
        Log.i("AndroidMediaReceiver", "processCallPathChangedAction() : ear is " + HearingConfig.earName(direction)
                + " (" + direction + ")");
        Log.i("AndroidMediaReceiver", "processCallPathChangedAction() : selected preset is " + selectedPreset);
        Log.i("AndroidMediaReceiver", "processCallPathChangedAction() : parameter is " + hearingMode);
        // Mode 1 is handled before the call path is read, so a media-only setting disables adapt
        // sound whatever the path.
        if (mode == 1) {
            Log.i("AndroidMediaReceiver", "processCallPathChangedAction() : mode is for only media, so disable adaptsound");

            HearingConfig.applyCallParameters(defaultMode, direction, hearingMode, true);
        } else {
            // The call path is queried only in this branch, at the moment the method runs.
            int path = AudioManagerHolder.instance.getCallPath();
            // Only these call paths support adapt sound
            switch (path) {
                case 1:
                case 3:
                case 4:
                case 7:
                case 8:
                case 26:
                case 22:
                    Log.i("AndroidMediaReceiver", "processCallPathChangedAction() : this path is available for DHA, so enable adaptsound");
                    // Example: on path 4 with selected preset 3, mode becomes 1. On the same path
                    // with preset 0 it becomes 0, the same value sent when disabled. From here
                    // mode holds the value passed on, not the adapt-sound setting.
                    mode = selectedPreset == 0 ? defaultMode : 1;
                    HearingConfig.applyCallParameters(mode, direction, hearingMode, true);
                    break;
                default:
                    Log.i("AndroidMediaReceiver", "processCallPathChangedAction() : this path is not available for DHA, so disable adaptsound");

                    HearingConfig.applyCallParameters(defaultMode, direction, hearingMode, true);
                    break;
            }
        }
    }
}
