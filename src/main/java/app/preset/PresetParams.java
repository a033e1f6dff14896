package app.preset;

import presets.PresetDefaults;

/**
 * The built-in presets' two parameter sets, chosen by the sound preference: the primary set is
 * the presets' own; the secondary set raises every level by two, so preset n's string begins with
 * the digit n + 1.
 */
public final class PresetParams {
    public static final String[] primaryParams = PresetDefaults.VALUES;
    public static final String[] secondaryParams = {
            "0,0,0,0,0,0,0,0,0,0,0,0",
            "2,3,4,5,4,3,2,3,4,5,4,3",
            "3,3,4,4,5,5,3,3,4,4,5,5",
            "4,4,4,4,4,4,4,4,4,4,4,4",
    };
}
