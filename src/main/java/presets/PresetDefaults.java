package presets;

/**
 * The built-in presets' parameters: twelve comma-separated levels, the six test frequencies
 * (250 Hz to 8 kHz) of the left ear and then of the right. Preset 0 is off (flat).
 */
public final class PresetDefaults {
    public static final String[] VALUES = {
            "0,0,0,0,0,0,0,0,0,0,0,0",
            "0,1,2,3,2,1,0,1,2,3,2,1",
            "1,1,2,2,3,3,1,1,2,2,3,3",
            "2,2,2,2,2,2,2,2,2,2,2,2",
    };
}
