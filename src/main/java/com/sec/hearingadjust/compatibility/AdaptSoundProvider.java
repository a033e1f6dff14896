/*
 * Exposes the hearing preset settings to other apps through a content provider with one fixed
 * authority. insert reads up to five known keys from a single ContentValues, in a fixed order:
 * switch, mode, selected preset, fitting info, buds flag. Each key writes HearingSettings and
 * usually reapplies a preset through HearingConfig, and observers of AUTHORITY_URI are notified
 * when at least one key was handled. query returns a one-column "Result" cursor with one row per
 * recognised projection name. Selected preset values 4 and above point to custom slot value - 4;
 * delete and update change nothing.
 */
package com.sec.hearingadjust.compatibility;

import logging.Logger;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.utils.SettingsUtils;

import common.AppContextHolder;

import app.audio.SamsungAnalyticsInitializer;
import app.audio.HearingSettings;
import com.google.android.material.datepicker.HearingConfig;

public class AdaptSoundProvider extends ContentProvider {
    /**
     * Used both by insert's notifyChange and as the cursor's notification URI, so cursors from
     * query are told when insert changes data.
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://com.sec.hearingadjust.compatibility.AdaptSoundProvider");

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public final String getType(Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        if (values == null) {
            Log.e("AdaptSoundProvider", "insert() : content values are null");
            return null;
        }
        Context context;
        try {
            context = getContext(); // obtain context from the provider
        } catch (Exception e) {
            Logger.error("insert() : context is null, ", e, "AdaptSoundProvider");
            return null;
        }
        if (context == null) {
            return null;
        }
        // Decides both whether observers are notified and whether the call returns uri or null.
        boolean hasInsertedAny = false;

        // ADAPT_SOUND_SWITCH
        Boolean switchVal = values.getAsBoolean("ADAPT_SOUND_SWITCH");
        if (switchVal != null) {
            Log.i("AdaptSoundProvider", "insertForAdaptSoundSwitch() : " + switchVal);
            boolean switchEnabled = switchVal;
            int uheTurnOn = 0;
            if (switchEnabled) { // restore the preset saved when the switch was turned off
                Log.i("AdaptSoundProvider", "insertForAdaptSoundSwitch() : switch turns on");
                // Defaults to preset 1 when no preset was saved by an earlier switch-off.
                uheTurnOn = HearingSettings.getInstance().getInt("PRESET_MODE_OLD", 1);
            } else { // save the selected preset before turning off
                Log.i("AdaptSoundProvider", "insertForAdaptSoundSwitch() : switch turns off");
                int selectedPreset = HearingSettings.getInstance().getSelectedPreset();
                // Saving only a nonzero preset keeps a second switch-off from overwriting the
                // saved preset with 0.
                if (selectedPreset != 0) {
                    HearingSettings.getInstance().putInt("PRESET_MODE_OLD", selectedPreset);
                }
            }
            HearingSettings.getInstance().setSelectedPreset(uheTurnOn); // 0: off
            HearingConfig.applyPreset(uheTurnOn);
            int logStatus = uheTurnOn; // log value is different from turn on value
            // Worked values: preset 0 logs 1, preset 3 logs 4, and any custom preset, for example
            // 7, logs 5.
            if (uheTurnOn < 4) {
                logStatus = uheTurnOn + 1;
            } else {
                logStatus = 5; // custom presets share one value
            }
            SamsungAnalyticsInitializer.config.setStatusLevel(logStatus);
            // Uses the requested switch state, even when switching on restores a saved preset.
            AppContextHolder.setAdaptSoundEnabled(switchEnabled);
            hasInsertedAny = true;
        }

        // ADAPT_SOUND_FOR_MODE
        Integer callMode = values.getAsInteger("ADAPT_SOUND_FOR_MODE");
        if (callMode != null) {
            Log.i("AdaptSoundProvider", "insertForAdaptSoundForMode() : " + callMode);
            int callMode2 = callMode;
            // Modes 0 to 2 are accepted; with in_sync_buds_connected equal to 1 and mode 2, the
            // value goes to adapt_sound_for_mode_for_supported_buds instead of
            // ADAPT_SOUND_FOR_MODE. Reapplying the current preset afterwards puts the new mode
            // into effect.
            if (callMode2 >= 0 && callMode2 <= 2) {
                if (HearingSettings.getInstance().getInt("in_sync_buds_connected", 0) == 1) { // check supported buds connected
                    HearingSettings.getInstance().putInt("adapt_sound_for_mode_for_supported_buds", callMode2);
                } else {
                    HearingSettings.getInstance().putInt("ADAPT_SOUND_FOR_MODE", callMode2);
                }
                HearingConfig.applyPreset(HearingSettings.getInstance().getSelectedPreset());
                hasInsertedAny = true;
            } else {
                Log.e("AdaptSoundProvider", "insertForAdaptSoundForMode() : invalid mode, " + callMode2);
            }
        }

        // ADAPT_SOUND_SELECTED_PRESET
        Integer presetIndex = values.getAsInteger("ADAPT_SOUND_SELECTED_PRESET");
        if (presetIndex != null) {
            Log.i("AdaptSoundProvider", "insertForAdaptSoundSelectedPreset() : " + presetIndex);
            int index = presetIndex;
            // Only 0 to 3 are accepted here; custom presets (4 and above) can be selected only
            // through PSAP_FITTING_INFO.
            if (index >= 0 && index <= 3) {
                HearingSettings.getInstance().setSelectedPreset(index);
                HearingConfig.applyPreset(index);
                hasInsertedAny = true;
            } else {
                Log.e("AdaptSoundProvider", "insertForAdaptSoundSelectedPreset() : invalid preset, " + index);
            }
        }

        // PSAP_FITTING_INFO
        Object fittingInfo = values.get("PSAP_FITTING_INFO");
        if (fittingInfo != null) {
            Log.i("AdaptSoundProvider", "insertForPSAPFittingInfo() : " + fittingInfo);
            String fittingStr = fittingInfo.toString();
            // The name used for matching is everything before the last '@', so "a@b@c" matches
            // stored presets whose own base is "a@b".
            int separatorIndex = fittingStr.lastIndexOf("@");
            if (!TextUtils.isEmpty(fittingStr) && separatorIndex >= 0) {
                String baseName = fittingStr.substring(0, separatorIndex); // part before the last '@'
                int totalCount = HearingSettings.getInstance().getUserPresetCount();
                int userCount = HearingSettings.getInstance().getUserPresetCount(); // means custom preset count
                int existingIndex = -1;
                if (userCount != 0) {
                    // Stored presets that are null or have no '@' are skipped; the first base-name
                    // match wins.
                    for (int i = 0; i < userCount; i++) {
                        String preset = HearingSettings.getInstance().getUserPreset(i);
                        int presetSeparator = preset == null ? -1 : preset.lastIndexOf("@");
                        if (presetSeparator < 0) {
                            continue;
                        }
                        String presetBase = preset.substring(0, presetSeparator);
                        if (baseName.equals(presetBase)) {
                            existingIndex = i;
                            break;
                        }
                    }
                    if (existingIndex == -1) {
                        Log.i("PresetUtil", "getPresetForPASP() : there is no preset with given name");
                    }
                } else {
                    Log.i("PresetUtil", "getPresetForPASP() : there is no custom preset");
                }

                // At most 30 custom presets: when full, a new name is dropped, but an existing
                // name is still overwritten, and either way the key counts as handled.
                if (totalCount >= 30 && existingIndex == -1) {
                    Log.i("PresetUtil", "addPSAPFittingInfoAsPreset() : preset is already full");
                } else {
                    // The stored string is the whole fitting string, "::timestamp::" and the
                    // current time in milliseconds.
                    String newPresetWithTime = fittingStr + "::timestamp::" + String.valueOf(System.currentTimeMillis());
                    // A new preset is appended; with 2 custom presets it goes to slot 2, the count
                    // becomes 3, and selected preset 6 is applied.
                    if (existingIndex == -1) {
                        HearingSettings.getInstance().setUserPreset(newPresetWithTime, totalCount);
                        HearingSettings.getInstance().putInt("USER_PRESET_COUNT", totalCount + 1);
                        HearingSettings.getInstance().setSelectedPreset(totalCount + 4);
                        HearingConfig.applyPreset(totalCount + 4);
                    } else {
                        // Overwrites the matching slot without changing the count.
                        HearingSettings.getInstance().setUserPreset(newPresetWithTime, existingIndex);
                        HearingSettings.getInstance().setSelectedPreset(existingIndex + 4);
                        HearingConfig.applyPreset(existingIndex + 4);
                    }
                }
                hasInsertedAny = true;
            } else {
                Log.e("AdaptSoundProvider", "insertForPSAPFittingInfo() : fitting info is empty or has no '@' separator");
            }
        }

        // PSAP_SUPPORTED_BUDS_CONNECTED
        Integer budsState = values.getAsInteger("PSAP_SUPPORTED_BUDS_CONNECTED");
        if (budsState != null) {
            int budsConn = budsState;
            // Any value other than 0 or 1 is stored as 0.
            if (budsConn < 0 || budsConn > 1) {
                budsConn = 0;
            }
            Log.i("AdaptSoundProvider", "insertForPSAPSupportedBudsConnected() : connection is " + budsConn);
            HearingSettings.getInstance().putInt("in_sync_buds_connected", budsConn);
            // The current preset is applied again only on disconnection; connecting just stores
            // the flag.
            if (budsConn == 0) {
                HearingConfig.applyPreset(HearingSettings.getInstance().getSelectedPreset());
            }
            hasInsertedAny = true;
        }

        if (hasInsertedAny) {
            // If the resolver is missing, null is returned even though the settings above were
            // already written.
            if (context.getContentResolver() != null) {
                context.getContentResolver().notifyChange(AUTHORITY_URI, null); // notify outside that data has changed
                return uri;
            }
            Log.e("AdaptSoundProvider", "ContentResolver() : content resolver is null");
            return null;
        }
        Log.i("AdaptSoundProvider", "insert() : nothing has inserted");
        return null;
    }

    @Override
    public final boolean onCreate() {
        return false;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (projection != null && projection.length != 0) {
            Context context;
            try {
                context = getContext();
            } catch (Exception e) {
                Logger.error("query() : context is null, ", e, "AdaptSoundProvider");
                return null;
            }
            if (context == null) {
                return null;
            }
            MatrixCursor cursor = new MatrixCursor(new String[]{"Result"}); // define result column name
            // An unknown projection resets result, so it adds no row.
            Object result = null; // string or boolean value of the last handled projection
            for (String proj : projection) {
                switch (proj) {
                    case "ADAPT_SOUND_SWITCH":
                        // The row is a Boolean, not a string.
                        result = HearingSettings.getInstance().getSelectedPreset() != 0; // False: turn off, True: turn on
                        break;
                    case "ADAPT_SOUND_SELECTED_PRESET":
                        int preset = HearingSettings.getInstance().getSelectedPreset();
                        // Below 4, an empty string row is still added. At 4 and above, the custom
                        // slot preset - 4 is read; preset 5 reads slot 1, and a null slot adds no
                        // row.
                        if (preset < 4) {
                            result = "";
                            Log.i("AdaptSoundProvider", "queryForAdaptSoundSelectedPreset() : custom preset is not selected");
                        } else {
                            result = HearingSettings.getInstance().getUserPreset(preset - 4);
                            Log.i("AdaptSoundProvider", "queryForAdaptSoundSelectedPreset() : selected preset is " + result);
                        }
                        break;
                    case "ADAPT_SOUND_PRESET_NAME":
                        result = SettingsUtils.getProfileName(HearingSettings.getInstance().getSelectedPreset());
                        break;
                    default:
                        Log.e("AdaptSoundProvider", "query() : undefined projection : " + proj);
                        result = null;
                        break;
                }
                if (result != null) {
                    cursor.addRow(new Object[]{result});
                }
            }
            // Logs only the value from the last projection name.
            Log.i("AdaptSoundProvider", "query() : result is " + result);
            // Lets the caller's cursor observe the notifyChange issued by insert.
            cursor.setNotificationUri(context.getContentResolver(), AUTHORITY_URI); // set notification uri for outside that data has changed
            return cursor;
        }
        Log.e("AdaptSoundProvider", "query() : projection is null or empty");
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
