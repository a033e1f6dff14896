package com.sec.hearingadjust.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Looper;
import android.widget.Button;

import com.sec.hearingadjust.R;

import app.audio.HearingSettings;
import app.audio.HearingTestHolder;
import app.audio.ModelHolder;
import app.audio.PreviewManager;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PreviewScreenTest {

    private static void earphones() {
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        AudioDeviceInfo headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build();
        shadowOf(audio).setOutputDevices(List.of(headset));
    }

    private static ActivityController<HearingPreviewActivity> open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HearingPreviewActivity.class).putExtra("preview_type", type);
        ActivityController<HearingPreviewActivity> controller = Robolectric.buildActivity(HearingPreviewActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return controller;
    }

    @Test
    public void buttonsSwitchBetweenOriginalAndPersonalizedSound() throws Exception {
        earphones();
        HearingTestHolder.state.leftResults = new int[] {5, 10, 15, 20, 25, 30};
        HearingTestHolder.state.rightResults = new int[] {40, 35, 30, 25, 20, 15};
        // The result screen's preview button opens the preview of the test just taken.
        HearingResultActivity result = Robolectric.buildActivity(HearingResultActivity.class).setup().get();
        result.findViewById(R.id.btn_play).performClick();
        Intent intent = shadowOf(result).getNextStartedActivity();
        assertEquals(0, intent.getIntExtra("preview_type", -1));

        ActivityController<HearingPreviewActivity> controller = open(0);
        HearingPreviewActivity activity = controller.get();
        PreviewManager model = ModelHolder.model;
        assertArrayEquals(new short[] {5, 10, 15, 20, 25, 30, 40, 35, 30, 25, 20, 15}, model.toneLevels);
        Button original = activity.findViewById(R.id.btn_preview_left);
        Button personalized = activity.findViewById(R.id.btn_preview_balanced);

        original.performClick();
        assertFalse(original.isEnabled());
        assertTrue(personalized.isEnabled());
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, model.primaryTrack.getPlayState());
        Thread originalThread = model.primaryThread;

        personalized.performClick();
        assertTrue(original.isEnabled());
        assertFalse(personalized.isEnabled());
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, model.secondaryTrack.getPlayState());
        // The original sound's thread stops once the personalized one starts.
        originalThread.join(5000);
        assertFalse(originalThread.isAlive());
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, model.primaryTrack.getPlayState());

        Thread personalizedThread = model.secondaryThread;
        controller.pause();
        personalizedThread.join(5000);
        assertNull(model.secondaryTrack);
    }

    @Test
    public void aSavedPresetPreviewsItsLevels() {
        earphones();
        HearingSettings settings = HearingSettings.getInstance();
        settings.setUserPreset("Home@1,2,3,4,5,6,7,8,9,10,11,12::timestamp::1", 0);
        settings.putInt("USER_PRESET_COUNT", 1);
        settings.setSelectedPreset(4);
        ActivityController<HearingPreviewActivity> controller = open(1);
        assertArrayEquals(new short[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12}, ModelHolder.model.toneLevels);
        controller.pause();
    }

    @Test
    public void withoutEarphonesThePreviewClosesWithAMessage() {
        HearingPreviewActivity activity = open(0).get();
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(R.string.no_audio_path_available), ShadowToast.getTextOfLatestToast());
    }
}
