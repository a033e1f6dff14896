package com.sec.hearingadjust.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.view.KeyEvent;

import com.sec.hearingadjust.R;

import app.audio.HearingTest;
import app.audio.HearingTestHolder;
import app.audio.ToneManagerHolder;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class HearingTestFlowTest {

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Before
    public void connectEarphones() {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        AudioDeviceInfo headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build();
        shadowOf(audio).setOutputDevices(List.of(headset));
    }

    /** Opens the test screen and waits for its first tone. */
    private static ActivityController<HearingTestActivity> startTest() {
        ActivityController<HearingTestActivity> controller = Robolectric.buildActivity(HearingTestActivity.class).setup();
        idle(2100);
        assertTrue(HearingTestHolder.state.testing);
        return controller;
    }

    @Test
    public void instructionStartsTheTestThatEndsOnTheResultScreen() {
        HearingInstructionActivity instruction = Robolectric.buildActivity(HearingInstructionActivity.class).setup().get();
        instruction.findViewById(R.id.start_button).performClick();
        assertEquals(HearingTestActivity.class.getName(),
                shadowOf(instruction).getNextStartedActivity().getComponent().getClassName());
        assertTrue(instruction.isFinishing());

        HearingTestActivity activity = startTest().get();
        HearingTest test = HearingTestHolder.state;
        // Every left-ear tone is heard and no right-ear tone is.
        for (int step = 0; step < 36; step++) {
            int tone = test.diagnosisOrder[test.orderIndex];
            activity.findViewById(tone < 6 ? R.id.button_yes : R.id.button_no).performClick();
            idle(10);
        }
        assertArrayEquals(new int[] {5, 5, 5, 5, 5, 5}, test.leftResults);
        assertArrayEquals(new int[] {40, 40, 40, 40, 40, 40}, test.rightResults);
        assertFalse(test.testing);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(HearingResultActivity.class.getName(), result.getComponent().getClassName());

        // Levels 20, 10, 5 were played for the left ear and 20, 30, 35 for the right one.
        SoundPool pool = ToneManagerHolder.instance.soundPool;
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.l_250_3));
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.r_8000_8));
        assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.r_8000_9));
    }

    @Test
    public void levelsStepDownWhenHeardAndUpWhenNot() {
        HearingTest test = HearingTestHolder.state;
        test.diagnosisOrder[0] = 0;
        test.diagnosisOrder[1] = 0;
        test.diagnosisOrder[2] = 0;
        test.diagnosisOrder[3] = 6;
        test.diagnosisOrder[4] = 6;
        test.diagnosisOrder[5] = 6;
        test.orderIndex = 0;
        test.leftResults[0] = 20;
        test.rightResults[0] = 20;
        test.setTestResult(false);
        test.setTestResult(true);
        test.setTestResult(false);
        test.setTestResult(true);
        test.setTestResult(false);
        test.setTestResult(true);
        assertEquals(30, test.leftResults[0]);
        assertEquals(15, test.rightResults[0]);
    }

    @Test
    public void backOffersToStopAndStoppingEndsTheTest() {
        HearingTestActivity activity = startTest().get();
        activity.findViewById(R.id.button_yes).performClick();
        idle(10);
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.stopDialog.isShowing());
        // Cancel keeps testing at the same step.
        activity.stopDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(HearingTestHolder.state.testing);
        assertEquals(1, HearingTestHolder.state.orderIndex);

        // Back on the dialog, a key-down and a key-up, resumes the test once: one tone replays.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        SoundPool pool = ToneManagerHolder.instance.soundPool;
        shadowOf(pool).clearPlayed();
        activity.stopDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.stopDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle(10);
        assertTrue(HearingTestHolder.state.testing);
        int played = 0;
        for (int tone = 0; tone < 108; tone++) {
            String name = (tone < 54 ? "l_" : "r_") + new int[] {250, 500, 1000, 2000, 4000, 8000}[tone / 9 % 6] + "_" + (tone % 9 + 1);
            played += shadowOf(pool).getResourcePlaybacks(activity.getResources().getIdentifier(name, "raw", activity.getPackageName())).size();
        }
        assertEquals(1, played);

        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.stopDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertFalse(HearingTestHolder.state.testing);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void returningToAStartedTestAsksToContinue() {
        ActivityController<HearingTestActivity> controller = startTest();
        HearingTestActivity activity = controller.get();
        activity.findViewById(R.id.button_no).performClick();
        idle(10);
        controller.pause();
        assertFalse(HearingTestHolder.state.testing);
        controller.resume();
        AlertDialog dialog = activity.resumeDialog;
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(2100);
        assertTrue(HearingTestHolder.state.testing);
        assertEquals(1, HearingTestHolder.state.orderIndex);

        controller.pause().resume();
        activity.resumeDialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertTrue(activity.isFinishing());
    }
}
