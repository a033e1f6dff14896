package com.sec.hearingadjust.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.sec.hearingadjust.R;

import app.audio.HearingSettings;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A device whose adapt-sound features list "adaptsoundfor". The feature table is read once per
 * class loader, so this class gets a sandbox of its own (its own instrumentation setting).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.sec.hearingadjust.activity")
public class AdaptSoundForTest {
    private static final String FEATURE = "SEC_FLOATING_FEATURE_AUDIO_CONFIG_ADAPTSOUND_VERSION";

    @BeforeClass
    public static void describeDevice() {
        System.setProperty(FEATURE, "adaptsoundfor");
    }

    @AfterClass
    public static void forgetDevice() {
        System.clearProperty(FEATURE);
    }

    @Test
    public void theRowOpensTheModeListAndSavesTheChoice() {
        HearingSettings.getInstance().setSelectedPreset(2);
        AdaptSoundMainActivity activity = Robolectric.buildActivity(AdaptSoundMainActivity.class).setup().get();
        TextView label = activity.findViewById(R.id.prop_option_sensitivity_label);
        assertEquals(activity.getStateText(0), label.getText().toString());

        activity.findViewById(R.id.adaptsound_wear_battery_settings).performClick();
        ListView list = activity.dialog.getListView();
        list.performItemClick(list, 2, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(2, HearingSettings.getInstance().getAdaptSoundForMode());
        assertEquals(activity.getStateText(2), label.getText().toString());
        // The preset in use is applied again for the new mode.
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        assertEquals("2", shadowOf(audio).getParameter("dha_preset"));
    }
}
