package com.google.android.material.datepicker;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;

import analytics.Analytics;
import common.AppContextHolder;

/**
 * The app's shared helper. An instance holds one object in {@link #held}: the adapt-sound
 * preferences (mode 17), the status-log preferences (mode 16) or the telephony manager (mode 14).
 * The static members apply adapt-sound parameters through AudioManager, send analytics events and
 * name states for the logs.
 */
public class HearingConfig {
    public final int mode;
    public Object held;

    public HearingConfig(int mode) {
        this.mode = mode;
    }

    /** Opens the adapt-sound preferences. */
    public void openPreferences() {
        held = AppContextHolder.context.getSharedPreferences("hearing_adjust_config", Context.MODE_PRIVATE);
    }

    private SharedPreferences prefs() {
        if (held == null) {
            openPreferences();
        }
        return (SharedPreferences) held;
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /** The stored adapt-sound parameters. */
    public String getParameters() {
        return prefs().getString("hearing_parameters", "");
    }

    /** Stores the preferred ear. */
    public void setPreferredEar(int ear) {
        putInt("hearing_direction", ear);
    }

    /** Registers a call-state callback with the telephony manager (mode 14), when there is one. */
    public void addListener(TelephonyCallback callback) {
        if (held != null) {
            ((TelephonyManager) held).registerTelephonyCallback(AppContextHolder.context.getMainExecutor(), callback);
        }
    }

    public void removeListener(TelephonyCallback callback) {
        if (held != null) {
            ((TelephonyManager) held).unregisterTelephonyCallback(callback);
        }
    }

    /** Writes the status level to the status-log preferences when they are open. */
    public void setStatusLevel(int level) {
        if (held != null) {
            ((SharedPreferences) held).edit().putString("9641", String.valueOf(level)).apply();
        }
    }

    private static void setParameters(String parameters) {
        AudioManager audioManager = (AudioManager) AppContextHolder.context.getSystemService(Context.AUDIO_SERVICE);
        Log.i("AudioManagerWrapper", "setParameters() : " + parameters);
        audioManager.setParameters(parameters);
    }

    /** Applies the preset (0 turns adapt sound off). */
    public static void applyPreset(int preset) {
        setParameters("dha_preset=" + preset + ";");
    }

    /** Applies adapt sound for calls: on/off, ear and parameters. */
    public static void applyCallParameters(int enable, int ear, String parameters, boolean call) {
        setParameters("dha=" + enable + ";dha_ear=" + ear + ";dha_params=" + parameters + ";dha_call=" + call + ";");
    }

    /** Applies adapt sound for media: on/off, ear and parameters. */
    public static void applyMediaParameters(int enable, int ear, String parameters) {
        setParameters("dha=" + enable + ";dha_ear=" + ear + ";dha_params=" + parameters + ";");
    }

    /** Sends an analytics event of a screen. */
    public static void sendEvent(String screenId, String eventId, String detail) {
        Analytics.getInstance().tracker.sendEvent(screenId, eventId, detail);
    }

    /** Sends an analytics screen view. */
    public static void sendScreen(String screenId) {
        Analytics.getInstance().tracker.sendScreen(screenId);
    }

    /** Names a call state. */
    public static String callStateName(int state) {
        switch (state) {
            case 0: return "idle";
            case 1: return "ringing";
            case 2: return "offhook";
            default: return "undetermined";
        }
    }

    /** Names an "adapt sound for" mode. */
    public static String adaptSoundForName(int mode) {
        switch (mode) {
            case 0: return "calls and media";
            case 1: return "media";
            case 2: return "calls";
            default: return "unknown";
        }
    }

    /** Names an ear. */
    public static String earName(int ear) {
        switch (ear) {
            case 0: return "left";
            case 1: return "right";
            default: return "unknown";
        }
    }
}
