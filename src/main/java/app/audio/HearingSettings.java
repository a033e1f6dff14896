package app.audio;

import android.content.Context;
import android.content.SharedPreferences;

import common.AppContextHolder;

/** The app's own adapt-sound settings, kept in the app's shared preferences. */
public final class HearingSettings {
    public static boolean enabled;
    private static HearingSettings instance;
    /** The settings' SharedPreferences, null when the app has no context yet. */
    public SharedPreferences preferences;

    public static synchronized HearingSettings getInstance() {
        if (instance == null) {
            instance = new HearingSettings();
        }
        if (AppContextHolder.context != null) {
            instance.preferences = AppContextHolder.context.getSharedPreferences("hearing_adjust_settings", Context.MODE_PRIVATE);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return preferences;
    }

    public boolean isPreferencesUnavailable() {
        return preferences == null;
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

    public void setSelectedPreset(int preset) {
        putInt("PRESET_MODE", preset);
    }

    /** The preset to apply again after a test tone or preview. */
    public int getPresetIndex() {
        return getSelectedPreset();
    }

    public int getUserPresetCount() {
        return getInt("USER_PRESET_COUNT", 0);
    }

    /** A saved profile: "name@parameters::timestamp::time". */
    public String getUserPreset(int index) {
        return prefs().getString("USER_PRESET_" + index, "");
    }

    public void setUserPreset(String preset, int index) {
        prefs().edit().putString("USER_PRESET_" + index, preset).apply();
    }

    /** "Adapt sound for" mode; while supported buds are connected they keep their own mode. */
    public int getAdaptSoundForMode() {
        if (getInt("in_sync_buds_connected", 0) == 1) {
            return getInt("adapt_sound_for_mode_for_supported_buds", 0);
        }
        return getInt("ADAPT_SOUND_FOR_MODE", 0);
    }

    /** The status level logged for analytics is the selected preset. */
    public int getStatusLevel() {
        return getSelectedPreset();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs().getBoolean(key, defaultValue);
    }

    public boolean hasUserPreset() {
        return getUserPresetCount() > 0;
    }

    public void removeUserPreset(int index) {
        prefs().edit().remove("USER_PRESET_" + index).apply();
    }

    /** The preset index of the latest saved profile (4 + its slot). */
    public int getLatestPresetKey() {
        return getInt("PRESET_COUNT", 0);
    }

    public void setPresetCount(int latestPresetKey) {
        putInt("PRESET_COUNT", latestPresetKey);
    }

    /** The preset that turning adapt sound on again restores. */
    public int getLastSelectedPreset() {
        return getInt("PRESET_MODE_OLD", 1);
    }

    /** The saved profile in use, empty while a built-in preset is selected. */
    public String getSavedProfile() {
        int preset = getSelectedPreset();
        return preset < 4 ? "" : getUserPreset(preset - 4);
    }

    /** Whether the built-in presets still have their default parameters (none stored). */
    public boolean isDefaultParams() {
        return isPreferencesUnavailable() || !prefs().contains("PRESET_" + getPresetIndex() + "_PARAM");
    }

    public boolean isAdaptSoundForSupported() {
        return hasFeature("adaptsoundfor");
    }

    public boolean isPreferredEarSupported() {
        return hasFeature("preferred_ear");
    }

    /** The device's adapt-sound features are named in its adapt-sound version string. */
    private static boolean hasFeature(String name) {
        FeatureManager features = FeatureManager.getInstance();
        return !features.isFeatureMissing() && features.adaptSoundVersion.contains(name);
    }
}
