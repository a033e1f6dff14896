package app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import common.AppContextHolder;

import app.audio.HearingSettings;
import presets.PresetDefaults;

public abstract class SettingsUtils {

	/**
	 * Presets 0-3 map to fixed string resources. From 4 up, preset - 4 indexes the user presets,
	 * and the profile name is the text before the last '@'. A stored value with no '@' makes
	 * substring(0, -1) throw.
	 */
	public static String getProfileName2(int preset) {
		Context context = AppContextHolder.context;
		String tag = "PresetUtil";
		if (preset == 0) {
			Log.e(tag, "getProfileName() : preset is off, but it is not normal case to occur");
			return context.getString(2131886103);
		} else if (preset == 1) {
			return context.getString(2131886107);
		} else if (preset == 2) {
			return context.getString(2131886098);
		} else if (preset != 3) {
			String s = HearingSettings.getInstance().getUserPreset(preset - 4);
			return s.substring(0, s.lastIndexOf("@"));
		} else {
			return context.getString(2131886106);
		}
	}

	/**
	 * Presets below 4 read "PRESET_<n>_PARAM" from preferences, falling back to the built-in
	 * default at the same index when the value is empty or preferences are unavailable. User
	 * presets are stored as name@values::timestamp::..., so "Mine@1,2,3::timestamp::x" yields
	 * "1,2,3".
	 */
	public static String getPresetParameter(int preset) {
		String PRESET_DEFAULT_VALUE[] = PresetDefaults.VALUES;
		if (preset < 4) {
			HearingSettings settings = HearingSettings.getInstance();
			String key = "PRESET_" + preset + "_PARAM";
			String stored = "";
			if (!settings.isPreferencesUnavailable()) {
				stored = ((SharedPreferences) settings.preferences).getString(key, "");
			}
			if (TextUtils.isEmpty(stored)) {
				Log.i("PresetUtil", "extractDHAParameter() : default preset data is empty, so return clear data");
				return PRESET_DEFAULT_VALUE[preset];
			}
			return stored;
		}
		String presetValue = HearingSettings.getInstance().getUserPreset(preset - 4);
		try {
			return presetValue.substring(presetValue.lastIndexOf("@") + 1, presetValue.lastIndexOf(
					"::timestamp::"));
		} catch (Exception e) {
			Log.e("PresetUtil",
					"extractDHAParameter() : exception has occurred, " + e + ", data is " + presetValue);
			return PRESET_DEFAULT_VALUE[0];
		}
	}
}
