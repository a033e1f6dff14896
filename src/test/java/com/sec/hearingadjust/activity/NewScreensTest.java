package com.sec.hearingadjust.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import com.sec.hearingadjust.R;

import app.audio.HearingSettings;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;

@RunWith(RobolectricTestRunner.class)
public class NewScreensTest {

    private static Activity open(Class<? extends Activity> screen, Intent intent, int viewId) {
        Activity activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        assertNotNull(screen.getSimpleName(), activity.findViewById(viewId));
        assertFalse(screen.getSimpleName(), activity.isFinishing());
        return activity;
    }

    @Test
    public void eachScreenBuildsFromItsIntent() {
        // The preview needs earphones.
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        AudioDeviceInfo headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build();
        shadowOf(audio).setOutputDevices(List.of(headset));

        open(AdaptSoundMainActivity.class, new Intent(Intent.ACTION_MAIN), R.id.presets_recycler_view);
        open(HearingInstructionActivity.class, new Intent(), R.id.start_button);
        open(HearingTestActivity.class, new Intent(), R.id.button_yes);
        open(HearingResultActivity.class, new Intent(), R.id.btn_confirm);
        open(HearingPreviewActivity.class, new Intent().putExtra("preview_type", 0), R.id.btn_preview_left);
        // The settings screen shows the preset in use; 0 is "off".
        HearingSettings.getInstance().setSelectedPreset(1);
        open(HearingSettingActivity.class, new Intent(), R.id.viewProfileButton);
    }
}
