/*
 * Drives the hearing test through Handler messages. With step 0 it is the state machine reached
 * through testStartHandler. Message 0 prepares the tone order and shows the test layout, 1 starts
 * the test, and 2 plays the tone at the current order index or, at the end marker, sends 3.
 * Message 3 ends the test and opens the result activity. With any other step it handles what step
 * 0 sends to progressHandler: 0 and 1 enable and disable the yes and no buttons, and 2 and 3 set
 * the state text. Both branches share HearingTestHolder.state and ToneManagerHolder.instance.
 */
package app.hearing.listener;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.audio.FeatureManager;
import app.audio.FeatureManagerHolder;
import app.audio.HearingTest;
import app.audio.HearingTestHolder;
import app.audio.DefaultConfig;
import app.audio.ToneManager;
import app.audio.ToneManagerHolder;
import common.AppContextHolder;
import app.utils.SettingsUtils;
import hearing.util.WindowUtils;
import com.sec.hearingadjust.activity.HearingResultActivity;
import com.sec.hearingadjust.activity.HearingTestActivity;

import java.security.SecureRandom;
import java.util.Random;

public final class TestStepHandler extends Handler {

    private final int step;

    private final HearingTestActivity activity;

    public TestStepHandler(HearingTestActivity hearingTestActivity, Looper looper, int step) {
        super(looper);
        this.step = step;
        this.activity = hearingTestActivity;
    }

    public final void handleMessage(Message message) {
        HearingTestActivity activity = this.activity;
        switch (this.step) {
            case 0:
                switch (message.what) {
                    case 0: {
                        Log.i("HearingTestActivity", "processStepPrepare()");
                        View testLayout = activity.findViewById(2131296548);
                        View progressBar = activity.findViewById(2131296720);
                        // If either view is missing, preparation only logs and message 1 is never
                        // sent, so the test does not start.
                        if (testLayout != null && progressBar != null) {
                            FeatureManager featureManager = FeatureManagerHolder.featureManager;
                            boolean linearOrder;
                            // When the feature information is missing, the shuffled order is used.
                            if (featureManager.isFeatureMissing()) {
                                Log.e("FeatureManager",
                                        "isSupportLinearDiagnosisOrder() : can't decide supporting linear diagnosis order");
                                linearOrder = false;
                            } else {
                                // A substring match on the version text selects the fixed order.
                                linearOrder = featureManager.adaptSoundVersion.contains("linear_diagnosis_order");
                            }
                            // Each of the 12 tones is tested three times; -10 marks the end of the order
                            if (linearOrder) {
                                HearingTest test = HearingTestHolder.state;
                                int[] order = test.diagnosisOrder;
                                // Example: the order becomes 0 to 11, then 0 to 11 twice more, and
                                // the tones are played in that sequence.
                                for (int i = 0; i < 12; i++) {
                                    order[i] = i;
                                    order[i + 12] = i;
                                    order[i + 24] = i;
                                }
                                // Slot 36 holds the -10 end marker, so test.diagnosisOrder needs at least
                                // 37 entries.
                                order[36] = -10;
                                test.orderIndex = 0;
                            } else {
                                HearingTest test = HearingTestHolder.state;
                                int[] order = test.diagnosisOrder;
                                for (int i = 0; i < 12; i++) {
                                    order[i] = i;
                                    order[i + 12] = i;
                                    order[i + 24] = i;
                                }
                                order[36] = -10;
                                Random random = new SecureRandom();
                                // Each of slots 0 to 35 swaps with a random slot in the same
                                // range, so every tone still appears three times and slot 36 keeps
                                // the end marker.
                                for (int i = 0; i < 36; i++) {
                                    int value = order[i];
                                    int swapIndex = random.nextInt(36);
                                    order[i] = order[swapIndex];
                                    order[swapIndex] = value;
                                }
                                // Every prepared test reads its order from slot 0.
                                test.orderIndex = 0;
                            }
                            // Settings, the fixed volume and the active flag are all set before
                            // message 1 starts the test.
                            SettingsUtils.prepare();
                            ToneManagerHolder.instance.fixVolume();
                            AppContextHolder.setTestActive(true);
                            progressBar.setVisibility(View.GONE);
                            testLayout.setVisibility(View.VISIBLE);
                            Handler stepHandler = activity.testStartHandler;
                            // An arg1 of 1 makes message 1 reset the graphs.
                            stepHandler.sendMessage(stepHandler.obtainMessage(1, 1, 0));
                        } else {
                            Log.e("HearingTestActivity", "processStepPrepare() : some resources are  null");
                        }
                        break;
                    }
                    case 1: {
                        boolean reset = message.arg1 == 1;
                        Log.i("HearingTestActivity", "processStepStart()");
                        activity.graphManager.updateGraphs(reset);
                        Handler uiHandler = activity.progressHandler;
                        // Removing any pending message 3 before queuing a new one restarts the
                        // 1200 ms timer. The state text shows the first string at once and
                        // switches to the second only if no new tone starts within 1.2 s.
                        uiHandler.removeMessages(3);
                        uiHandler.sendEmptyMessage(2);
                        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(3), 1200L);
                        activity.updateTestProgress();
                        uiHandler.sendEmptyMessage(0);
                        // Testing is set before message 2 is sent, so the answer listeners accept
                        // taps for the first tone.
                        HearingTestHolder.state.setTesting(true);
                        Handler stepHandler = activity.testStartHandler;
                        stepHandler.sendMessage(stepHandler.obtainMessage(2, 0, 0));
                        break;
                    }
                    case 2: {
                        HearingTest test = HearingTestHolder.state;
                        Log.i("HearingTestActivity",
                                "processStepTest() : order index is " + (!test.isInvalidOrderIndex() ? test.orderIndex : 0));
                        activity.graphManager.refreshResults();
                        // test.orderIndex is read without a range check here, so it must point inside
                        // the order array; the end marker stops play before the index runs past
                        // it.
                        int tone = test.diagnosisOrder[test.orderIndex];
                        Handler uiHandler = activity.progressHandler;
                        // At the end marker, any playing tone is stopped, message 1 disables the
                        // answer buttons and message 3 ends the test.
                        if (tone == -10) {
                            Log.i("HearingTestActivity",
                                    "processStepTest() : it means end of diagnosis, so exit hearing test");
                            ToneManager toneManager = ToneManagerHolder.instance;
                            if (ToneManager.isMusicActive()) {
                                toneManager.stop();
                            }
                            uiHandler.sendEmptyMessage(1);
                            Handler stepHandler = activity.testStartHandler;
                            stepHandler.sendMessage(stepHandler.obtainMessage(3, 0, 0));
                        } else {
                            uiHandler.removeMessages(3);
                            uiHandler.sendEmptyMessage(2);
                            uiHandler.sendMessageDelayed(uiHandler.obtainMessage(3), 1200L);
                            ToneManager toneManager = ToneManagerHolder.instance;
                            // When music is reported active, the tone manager is stopped before
                            // the next tone plays.
                            if (ToneManager.isMusicActive()) {
                                toneManager.stop();
                            }
                            // The level played is the current threshold taken from the shared test
                            // state.
                            toneManager.play(test.getCurrentThreshold());
                        }
                        break;
                    }
                    case 3: {
                        Log.i("HearingTestActivity", "processStepEnd()");
                        // Resets the preferred ear to -1 before leaving the test.
                        DefaultConfig.config.setPreferredEar(-1);
                        // Tablet mode selects a different toast string.
                        if (WindowUtils.isTabletMode()) {
                            Toast.makeText(activity, 2131886129, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity, 2131886117, Toast.LENGTH_SHORT).show();
                        }
                        // Testing is cleared before the result activity starts, so late answer
                        // taps record nothing.
                        HearingTestHolder.state.setTesting(false);
                        activity.startActivity(new Intent(activity.getApplicationContext(), HearingResultActivity.class));
                        break;
                    }
                    default:
                        Log.e("HearingTestActivity", "handleMessage() : undefined message, " + message.what);
                        break;
                }
                // Handler's own handleMessage is empty, so this call adds nothing for any message,
                // defined or not.
                super.handleMessage(message);
                break;
            default:
                switch (message.what) {
                    case 0:
                        activity.enableYesOrNoButtons(true);
                        break;
                    case 1:
                        activity.enableYesOrNoButtons(false);
                        break;
                    case 2: {
                        // Messages 2 and 3 differ only in the string shown, and a missing text
                        // view is logged instead of throwing.
                        String text = activity.getString(2131886145);
                        TextView stateView = activity.findViewById(2131296994);
                        if (stateView == null) {
                            Log.e("HearingTestActivity", "displayTestState() : textview is null");
                        } else {
                            stateView.setText(text);
                        }
                        break;
                    }
                    case 3: {
                        String text = activity.getString(2131886121);
                        TextView stateView = activity.findViewById(2131296994);
                        if (stateView == null) {
                            Log.e("HearingTestActivity", "displayTestState() : textview is null");
                        } else {
                            stateView.setText(text);
                        }
                        break;
                    }
                    default:
                        Log.e("HearingTestActivity", "handleMessage() : undefined message, " + message.what);
                        break;
                }
                super.handleMessage(message);
                break;
        }
    }

}
