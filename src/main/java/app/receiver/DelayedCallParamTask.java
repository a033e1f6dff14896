package app.receiver;

import com.google.android.material.datepicker.HearingConfig;

/** Sends the call parameters later: mode 1 ("adapt sound for" media only) turns the engine off. */
public final class DelayedCallParamTask implements Runnable {
    private final int adaptSoundForMode;
    private final int adaptSoundState;
    private final int ear;
    private final String parameters;

    public DelayedCallParamTask(int adaptSoundForMode, int adaptSoundState, int ear, String parameters) {
        this.adaptSoundForMode = adaptSoundForMode;
        this.adaptSoundState = adaptSoundState;
        this.ear = ear;
        this.parameters = parameters;
    }

    @Override
    public void run() {
        HearingConfig.applyCallParameters(adaptSoundForMode != 1 ? adaptSoundState : 0, ear, parameters, true);
    }
}
