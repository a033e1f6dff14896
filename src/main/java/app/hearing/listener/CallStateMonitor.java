/*
 * Reacts to telephony call-state changes in one of several ways, chosen by the mode given at
 * construction. Mode 1 releases the shared preview tracks when a call rings or is answered, and
 * rebuilds them on idle. Mode 2 stops or resumes the hearing-test tone, but only while a test is
 * running. Mode 0 ignores every change. Any other mode remembers the last state under
 * CALL_LISTENER_STATE to drop repeats, then pushes call parameters through
 * HearingConfig.applyCallParameters. On idle this happens at once; on offhook it happens at once
 * or after 600 ms on the main looper, depending on feature support.
 */
package app.hearing.listener;

import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyCallback;
import android.telephony.TelephonyManager;
import android.util.Log;

import app.audio.DefaultConfig;
import app.audio.FeatureManager;
import app.audio.FeatureManagerHolder;
import app.audio.HearingSettings;
import app.audio.HearingTest;
import app.audio.HearingTestHolder;
import app.audio.ModelHolder;
import app.audio.PreviewManager;
import app.audio.ToneManager;
import app.audio.ToneManagerHolder;
import app.receiver.DelayedCallParamTask;
import com.google.android.material.datepicker.HearingConfig;

public final class CallStateMonitor extends TelephonyCallback implements TelephonyCallback.CallStateListener {
    /**
     * Picks the behaviour in onCallStateChanged: 0 no-op, 1 preview screen, 2 hearing test,
     * anything else the background call-parameter handling.
     */
    public final int mode;

    @Override
    public final void onCallStateChanged(int state) {
        switch (mode) {
            case 0 -> {
            }
            case 1 -> {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        Log.i("HearingPreviewActivity", "onCallStateChanged() : call state is idle, so initialize threads for preview");
                        final PreviewManager model = ModelHolder.model;
                        // Rebuilds the preview playback using the model's own current mode, so
                        // playback returns to whichever track was active.
                        model.setup(model.mode);
                        return;
                    case TelephonyManager.CALL_STATE_RINGING:
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        Log.i("HearingPreviewActivity", "onCallStateChanged() : call state is ringing or offhook, so release threads for preview");
                        PreviewManager previewModel = ModelHolder.model;
                        // The preview tracks share the single ModelHolder.model, which the preview
                        // buttons also drive.
                        previewModel.releaseTracks();
                        return;
                    default:
                        Log.e("HearingPreviewActivity", "onCallStateChanged() : undefined call state, " + state);
                        return;
                }
            }
            case 2 -> {
                HearingTest test = HearingTestHolder.state;
                // Outside an active test, call changes are ignored entirely in this mode.
                if (test.testing) {
                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            Log.i("HearingTestActivity", "onCallStateChanged() : call state is idle, so resume playing test tone");
                            final ToneManager tone = ToneManagerHolder.instance;
                            // Playback resumes at the threshold the test had reached, not from the
                            // start.
                            tone.play(test.getCurrentThreshold());
                            return;
                        case TelephonyManager.CALL_STATE_RINGING:
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            Log.i("HearingTestActivity", "onCallStateChanged() : call state is ringing or offhook, so stop playing test tone");
                            ToneManager toneManager = ToneManagerHolder.instance;
                            // The tone is stopped only if music is reported active; otherwise
                            // nothing is done.
                            if (ToneManager.isMusicActive()) {
                                toneManager.stop();
                            }
                            return;
                        default:
                            Log.e("HearingTestActivity", "onCallStateChanged() : undefined call state, " + state);
                            return;
                    }
                }
            }
            default -> {
                // The default of -1 matches none of the TelephonyManager states, so the first
                // callback is always treated as a change.
                int callState = HearingSettings.getInstance().getInt("CALL_LISTENER_STATE", -1);

                Log.i("AndroidMediaReceiver", "onCallStateChanged() : current state is " + HearingConfig.callStateName(state) + " (" + state + ")");
                Log.i("AndroidMediaReceiver", "onCallStateChanged() : previous state is " + HearingConfig.callStateName(callState) + " (" + callState + ")");

                // Duplicate callbacks for the same state are filtered here, so parameters are sent
                // once per transition.
                if (state != callState) {
                    HearingSettings s = HearingSettings.getInstance();
                    s.putInt("CALL_LISTENER_STATE", state);
                    Log.i("AndroidMediaReceiver", "onCallStateChanged() : set call state as " + HearingConfig.callStateName(state) + " (" + state + ")");

                    int adaptSoundForMode = HearingSettings.getInstance().getAdaptSoundForMode();
                    HearingConfig hearingConfig = DefaultConfig.config;
                    // hearing_revision is read as the engine state; the log below treats 1 as
                    // enabled and any other value as disabled.
                    int adaptSoundState = hearingConfig.getInt("hearing_revision", 0);
                    int userPreferredPreset = HearingSettings.getInstance().getSelectedPreset();
                    int userPreferredEar = hearingConfig.getInt("hearing_direction", 0);
                    String userPreferredEarStart = hearingConfig.getParameters();

                    Log.i("AndroidMediaReceiver", "onCallStateChanged() : mode for adaptsoundfor is " + HearingConfig.adaptSoundForName(adaptSoundForMode) + " (" + adaptSoundForMode + ")");
                    Log.i("AndroidMediaReceiver", "onCallStateChanged() : engine state is " + (adaptSoundState == 1 ? "enable" : "disable") + " (" + adaptSoundState + ")");
                    Log.i("AndroidMediaReceiver", "onCallStateChanged() : selected preset is " + userPreferredPreset);
                    Log.i("AndroidMediaReceiver", "onCallStateChanged() : ear is " + HearingConfig.earName(userPreferredEar) + " (" + userPreferredEar + ")");
                    Log.i("AndroidMediaReceiver", "onCallStateChanged() : parameter is " + userPreferredEarStart);

                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            // With call-param support, idle sends parameters itself. Without it,
                            // idle always sends engine value 0 regardless of settings.
                            if (FeatureManagerHolder.featureManager.supportsCallParam) {
                                Log.i("AndroidMediaReceiver", "onCallStateChanged() : AP or CP call is idle");
                                // Adapt-sound-for mode 1 leaves parameters untouched on idle.
                                if (adaptSoundForMode != 1) {
                                    int adaptSoundRevision;
                                    // The engine flag comes from the selected preset: any non-zero
                                    // preset gives 1, and preset 0 gives 0.
                                    if (userPreferredPreset != 0) {
                                        adaptSoundRevision = 1;
                                    } else {
                                        adaptSoundRevision = 0;
                                    }
                                    HearingConfig.applyCallParameters(adaptSoundRevision, userPreferredEar, userPreferredEarStart, true);
                                    Log.i("AndroidMediaReceiver", "onCallStateChanged() : call parameter is set for AP or CP call");
                                }
                            } else {
                                HearingConfig.applyCallParameters(0, userPreferredEar, userPreferredEarStart, true);
                                Log.i("AndroidMediaReceiver", "onCallStateChanged() : engine is disabled for idle state");
                            }
                            return;
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            FeatureManager manager = FeatureManagerHolder.featureManager;
                            // With call-param support, offhook sends nothing; parameters are only
                            // pushed on idle in that configuration.
                            if (manager.supportsCallParam) {
                                Log.i("AndroidMediaReceiver", "onCallStateChanged() : call param is supported, so skip to process");
                                return;
                            }
                            boolean paramChangeSupported;
                            // When the feature information is missing, param change is treated as
                            // unsupported, which leads to the delayed path below.
                            if (manager.isFeatureMissing()) {
                                Log.e("FeatureManager", "isSupportParamChange() : can't decide supporting param change");
                                paramChangeSupported = false;
                            } else {
                                paramChangeSupported = manager.adaptSoundVersion.contains("param_change");
                            }

                            if (paramChangeSupported) {
                                // Adapt-sound-for mode 1 forces the engine off (0) for the call;
                                // other modes pass the stored engine state.
                                HearingConfig.applyCallParameters(adaptSoundForMode != 1 ? adaptSoundState : 0, userPreferredEar, userPreferredEarStart, true);
                                Log.i("AndroidMediaReceiver", "onCallStateChanged() : set call parameter without delay");
                                return;
                            }

                            // Without param-change support, the same values captured now are
                            // applied 600 ms later on the main thread by DelayedCallParamTask.
                            Handler handler = new Handler(Looper.getMainLooper());
                            DelayedCallParamTask r = new DelayedCallParamTask(adaptSoundForMode, adaptSoundState, userPreferredEar, userPreferredEarStart);
                            handler.postDelayed(r, 600L);
                            return;
                        // Ringing and any unlisted state only log, but the new state has already
                        // been saved above.
                        case TelephonyManager.CALL_STATE_RINGING:
                        default:
                            Log.i("AndroidMediaReceiver", "onCallStateChanged() : call state is ringing or undetermined, so do nothing");
                            return;
                    }
                } else {
                    Log.i("AndroidMediaReceiver", "onCallStateChanged() : call state is not changed");
                }
            }
        }
    }

    private final void handleState(int state) {
    }

    /**
     * The mode is fixed for the lifetime of the callback; register separate instances for
     * different behaviours.
     */
    public CallStateMonitor(int mode) {
        super();
        this.mode = mode;
    }
}
