/*
 * Static helpers for hearing presets, theme checks and audio output. Presets 0 to 3 are built in:
 * their names come from string resources, and their parameters come from stored preferences or a
 * default table. Higher numbers map to the user preset at index preset - 4, stored as a name
 * before the last "@" and parameters up to "::timestamp::". The other helpers read the UI night
 * mode, the SDK level and the audio path, or request music focus.
 */
package app.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import common.AppContextHolder;

import app.audio.HearingSettings;
import log.sender.util.AudioPathUtils;
import media.AudioManagerHolder;
import presets.PresetDefaults;

public abstract class SettingsUtils {

	public static String getProfileName(int preset) {
		Context context = AppContextHolder.context;
		String tag = "PresetUtil";
		// Preset 0 logs an error but still returns a name.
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

	public static String getPresetParameter(int preset) {
		String PRESET_DEFAULT_VALUE[] = PresetDefaults.VALUES;
		// Built-in presets read keys such as "PRESET_2_PARAM"; an empty value, whether missing or
		// from unavailable preferences, gives the default table entry at the same index.
		if (preset < 4) {
			HearingSettings settings = HearingSettings.getInstance();
			String key = "PRESET_" + preset + "_PARAM";
			String stored = "";
			if (!settings.isPreferencesUnavailable()) {
				stored = settings.preferences.getString(key, "");
			}
			if (TextUtils.isEmpty(stored)) {
				Log.i("PresetUtil", "extractDHAParameter() : default preset data is empty, so return clear data");
				return PRESET_DEFAULT_VALUE[preset];
			}
			return stored;
		}
		String presetValue = HearingSettings.getInstance().getUserPreset(preset - 4);
		try {
			// If either marker is missing, substring throws, and the first default entry is
			// returned.
			return presetValue.substring(presetValue.lastIndexOf("@") + 1, presetValue.lastIndexOf(
					"::timestamp::"));
		} catch (Exception e) {
			Log.e("PresetUtil",
					"extractDHAParameter() : exception has occurred, " + e + ", data is " + presetValue);
			return PRESET_DEFAULT_VALUE[0];
		}
	}

	/** Takes the audio focus before the test's tones, so that other music pauses. */
	public static void prepare() {
		AudioManagerHolder.instance.audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
	}

	public static boolean isDarkTheme() {
		// Masking keeps only the night bits of uiMode, so other mode flags do not affect the
		// result.
		int night = AppContextHolder.context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
		return night == Configuration.UI_MODE_NIGHT_YES;
	}

	public static boolean isDefaultTheme() {
		return !isDarkTheme();
	}

	/** The newer look comes with Android 12 and later. */
	public static boolean isNewThemeEnabled() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
	}

	/** The preview plays only through earphones. */
	public static boolean canPlayPreview() {
		return AudioPathUtils.isWiredPath() || AudioPathUtils.isBluetoothPath();
	}

	/**
	 * A saved profile "name@l1,..,l6,r1,..,r6::timestamp::time" holds six levels per ear, left
	 * first; an empty profile gives six zeros.
	 */
	public static int[] getEarResults(String profile, int ear) {
		int[] results = new int[6];
		if (TextUtils.isEmpty(profile)) {
			return results;
		}
		// Ear 0 reads values 0 to 5 and ear 1 reads values 6 to 11; a non-numeric value throws
		// NumberFormatException, which is not caught here.
		String[] values = profile.substring(profile.lastIndexOf("@") + 1, profile.lastIndexOf("::timestamp::")).split(",");
		for (int i = 0; i < 6; i++) {
			results[i] = Integer.parseInt(values[ear * 6 + i].trim());
		}
		return results;
	}
}
