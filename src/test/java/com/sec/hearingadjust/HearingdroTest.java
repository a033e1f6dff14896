package com.sec.hearingadjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = HearingdroTest.LenientAudioManager.class)
public class HearingdroTest {

    /** Android takes parameters without a closing ';' as the old screens send them; Robolectric's shadow does not. */
    @Implements(AudioManager.class)
    public static class LenientAudioManager extends ShadowAudioManager {
        @Implementation
        @Override
        protected void setParameters(String keyValuePairs) {
            super.setParameters(keyValuePairs.endsWith(";") ? keyValuePairs : keyValuePairs + ";");
        }
    }

    @Test
    public void shortcutDescribesItselfAndOpensTheOldTest() {
        Activity widget = Robolectric.buildActivity(HearingdroWidget.class,
                new Intent(Intent.ACTION_CREATE_SHORTCUT)).setup().get();
        assertEquals(Activity.RESULT_OK, shadowOf(widget).getResultCode());
        Intent result = shadowOf(widget).getResultIntent();
        assertEquals("Adapt Sound", result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent shortcut = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(HearingdroWidget.class.getName(), shortcut.getComponent().getClassName());
        Intent.ShortcutIconResource icon = result.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
        assertEquals("com.sec.hearingadjust:drawable/mycallsound_icon_96x96", icon.resourceName);

        Activity fromShortcut = Robolectric.buildActivity(HearingdroWidget.class, shortcut).setup().get();
        assertEquals(Hearingdro.class.getName(), shadowOf(fromShortcut).getNextStartedActivity().getComponent().getClassName());
        assertTrue(fromShortcut.isFinishing());
    }

    @Test
    public void testRunsToResultWithLeftHeardAndRightNot() throws Exception {
        Activity activity = Robolectric.buildActivity(Hearingdro.class).setup().get();
        assertEquals("1. " + activity.getString(R.string.inst_step_1),
                ((TextView) activity.findViewById(R.id.inst_1)).getText().toString());
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // Without earphones the test does not start.
        activity.findViewById(R.id.buttonInstStart).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutInstruct).getVisibility());
        audio.setWiredHeadsetOn(true);
        activity.findViewById(R.id.buttonInstStart).performClick();
        // The help dialog's OK starts the test.
        tapLabelled(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK");
        for (int i = 0; i < 400 && activity.findViewById(R.id.buttonAnalysisYes).isEnabled() == false; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        assertTrue(activity.findViewById(R.id.buttonAnalysisYes).isEnabled());

        int answers = 0;
        while (activity.findViewById(R.id.buttonAnalysisYes).isEnabled() && answers < 100) {
            boolean left = playedEar(activity).equals("l");
            activity.findViewById(left ? R.id.buttonAnalysisYes : R.id.buttonAnalysisNo).performClick();
            answers++;
        }
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        // 36 answers, plus one retest of each left frequency when it is heard at level 5.
        assertEquals(42, answers);
        assertEquals("0,0,0,0,0,0,40,40,40,40,40,40",
                Settings.System.getString(activity.getContentResolver(), "hearing_parameters"));
        assertEquals(40, activity.getSharedPreferences("DHA_PREF", 0).getInt("Result_R1000", -1));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutResult).getVisibility());
    }

    @Test
    public void analysisResumesAtTheTestVolumeAndSavesItsPresets() throws Exception {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        ActivityController<HearingdroAnalysis> controller = Robolectric.buildActivity(HearingdroAnalysis.class).setup();
        HearingdroAnalysis activity = controller.get();
        View yes = activity.findViewById(R.id.buttonAnalysisYes);
        for (int i = 0; i < 400 && !yes.isEnabled(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        }
        assertTrue(yes.isEnabled());

        // Leaving restores the user's volume; back on the resume prompt applies the test volume
        // again, as its OK does.
        controller.pause().resume();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        prompt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(9, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // Every tone heard: each level steps 20, 10, 5.
        for (int i = 0; i < 36; i++) {
            yes.performClick();
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SharedPreferences saved = activity.getSharedPreferences("DHA_PREF", 0);
        assertEquals("5,5,5,5,5,5,5,5,5,5,5,5", saved.getString("Pre0", ""));
        assertEquals(saved.getString("Pre0", ""), saved.getString("Pre1", ""));
        assertEquals(HearingdroResult_noactionbar.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Once the screen is gone, its signal animation stops with it.
        controller.pause().stop().destroy();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void pickingAPresetThatWasNeverSavedKeepsTheShownLevels() {
        SharedPreferences saved = RuntimeEnvironment.getApplication().getSharedPreferences("DHA_PREF", 0);
        saved.edit().putString("Pre1", "5,10,15,20,25,30,35,30,25,20,15,10").putInt("isPreset", 1).commit();
        Activity activity = Robolectric.buildActivity(HearingdroResult_noactionbar.class).setup().get();
        ListView presets = activity.findViewById(R.id.lvPreset);
        presets.performItemClick(null, 0, 0);
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals(2, saved.getInt("isPreset", 0));
        activity.findViewById(R.id.buttonDone).performClick();
        assertEquals("5,10,15,20,25,30,35,30,25,20,15,10", saved.getString("Pre2", ""));
    }

    @Test
    public void tuningButtonsStepTheLabelledBandOfTheSelectedEar() {
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        context.getSharedPreferences("DHA_PREF", 0).edit().putString("Pre0", "20,20,20,20,20,20,20,20,20,20,20,20").commit();
        Activity activity = Robolectric.buildActivity(HearingdroTuning.class).setup().get();
        View root = activity.getWindow().getDecorView();
        activity.findViewById(R.id.buttonTabRight).performClick();
        tapLabelled(root, "500 Hz +");
        tapLabelled(root, "1 kHz \u2212");
        activity.findViewById(R.id.buttonDone).performClick();
        assertEquals("20,20,20,20,20,20,20,25,15,20,20,20",
                Settings.System.getString(activity.getContentResolver(), "hearing_parameters"));
    }

    /** Clicks the one view under root whose text is exactly label. */
    private static void tapLabelled(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !label.equals(((TextView) view).getText().toString()));
        assertEquals(1, found.size());
        found.get(0).performClick();
    }

    /** The ear of the tone now playing, read from the sound pool's playbacks. */
    private static String playedEar(Activity activity) throws ReflectiveOperationException {
        java.lang.reflect.Field player = Hearingdro.class.getDeclaredField("smTonePlayer");
        player.setAccessible(true);
        java.lang.reflect.Field soundPool = SoundManager.class.getDeclaredField("mSoundPool");
        soundPool.setAccessible(true);
        ShadowSoundPool pool = Shadow.extract(soundPool.get(player.get(activity)));
        String found = null;
        for (String ear : new String[] {"l", "r"}) {
            for (int freq : new int[] {250, 500, 1000, 2000, 4000, 8000}) {
                for (int level = 1; level <= 9; level++) {
                    int id = activity.getResources().getIdentifier(ear + "_" + freq + "_" + level, "raw", activity.getPackageName());
                    if (pool.wasResourcePlayed(id)) {
                        found = ear;
                    }
                }
            }
        }
        pool.clearPlayed();
        assertNotNull(found);
        return found;
    }
}
