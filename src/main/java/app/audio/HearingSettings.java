package app.audio;

import android.content.Context;
import android.content.SharedPreferences;

import common.AppContextHolder;

/** The app's own adapt-sound settings, kept in the app's shared preferences. */
public final class HearingSettings {
    public static boolean enabled;
    private static HearingSettings instance;

    public static synchronized HearingSettings getInstance() {
        if (instance == null) {
            instance = new HearingSettings();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.context.getSharedPreferences("hearing_adjust_settings", Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return prefs().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    /** The selected preset: 0 is off, 1 to 3 the built-in presets, 4 and up the saved profiles. */
    public int getSelectedPreset() {
        return getInt("PRESET_MODE", 0);
    }

    /** The status level logged for analytics is the selected preset. */
    public int getStatusLevel() {
        return getSelectedPreset();
    }
}
