package com.sec.hearingadjust.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.function.Supplier;

import app.audio.CallManagerHolder;
import app.audio.DefaultConfig;
import app.audio.HearingSettings;
import media.AudioManagerHolder;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.AudioDeviceInfoBuilder;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    private Application app;
    private AudioManager audio;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        DefaultConfig.config.openPreferences();
    }

    /** Receivers hand their work to a thread: wait for its result. */
    private static String await(Supplier<String> value) throws InterruptedException {
        for (int i = 0; i < 400 && value.get() == null; i++) {
            Thread.sleep(50);
        }
        return value.get();
    }

    private void storeProfileState() {
        DefaultConfig.config.putInt("hearing_diagnosis", 1);
        DefaultConfig.config.setPreferredEar(1);
        DefaultConfig.config.putString("hearing_parameters", "1,2,3");
        HearingSettings.getInstance().setSelectedPreset(2);
    }

    private void assertReset() {
        assertEquals(0, DefaultConfig.config.getInt("hearing_diagnosis", 9));
        assertEquals(-1, DefaultConfig.config.getInt("hearing_direction", 9));
        assertEquals("", DefaultConfig.config.getParameters());
        assertEquals(0, HearingSettings.getInstance().getSelectedPreset());
    }

    @Test
    public void softResetClearsSettings() {
        storeProfileState();
        app.sendBroadcast(new Intent("com.samsung.intent.action.SETTINGS_SOFT_RESET").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertReset();
    }

    @Test
    public void retailResetOnlyInRetailMode() {
        storeProfileState();
        new RetailResetReceiver().onReceive(app, new Intent("com.samsung.sea.rm.DEMO_RESET_STARTED"));
        assertEquals(2, HearingSettings.getInstance().getSelectedPreset());
        Settings.Secure.putInt(app.getContentResolver(), "shopdemo", 1);
        app.sendBroadcast(new Intent("com.samsung.sea.rm.DEMO_RESET_COMPLETED").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertReset();
    }

    @Test
    public void unknownActionOrNullIntentIsIgnored() {
        storeProfileState();
        new SoftResetReceiver().onReceive(app, new Intent("other.ACTION"));
        new SoftResetReceiver().onReceive(app, null);
        new SoftResetReceiver().onReceive(app, new Intent());
        new AndroidMediaReceiver().onReceive(app, new Intent("other.ACTION"));
        assertEquals(2, HearingSettings.getInstance().getSelectedPreset());
        assertEquals(1, DefaultConfig.config.getInt("hearing_diagnosis", 9));
        assertNull(shadowOf(audio).getParameter("dha"));
    }

    /** The call path is read from the audio manager the app holds since its first use. */
    private static void callPath(AudioDeviceInfo device) {
        AudioManager held = AudioManagerHolder.instance.audioManager;
        shadowOf(held).setAvailableCommunicationDevices(List.of(device));
        held.setCommunicationDevice(device);
    }

    @Test
    public void streamDeviceChangeAppliesCallPathState() throws Exception {
        storeProfileState();
        // The receiver also registers its call-state callback; while ringing that callback leaves
        // the parameters alone.
        shadowOf((TelephonyManager) CallManagerHolder.callManager.held).setCallState(TelephonyManager.CALL_STATE_RINGING);
        AudioDeviceInfo headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build();
        callPath(headset);
        Intent sameDevices = new Intent("android.media.STREAM_DEVICES_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 3);
        new AndroidMediaReceiver().onReceive(app, sameDevices);
        Intent otherStream = new Intent("android.media.STREAM_DEVICES_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 2)
                .putExtra("android.media.EXTRA_VOLUME_STREAM_DEVICES", 4);
        new AndroidMediaReceiver().onReceive(app, otherStream);
        Thread.sleep(300);
        assertNull(shadowOf(audio).getParameter("dha"));

        Intent changed = new Intent("android.media.STREAM_DEVICES_CHANGED_ACTION")
                .putExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 3)
                .putExtra("android.media.EXTRA_VOLUME_STREAM_DEVICES", 4);
        app.sendBroadcast(changed.setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals("1", await(() -> shadowOf(audio).getParameter("dha")));
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals("1", shadowOf(audio).getParameter("dha"));
        assertEquals("1", shadowOf(audio).getParameter("dha_ear"));
        assertEquals("1,2,3", shadowOf(audio).getParameter("dha_params"));
    }

    @Test
    public void callPathWithoutAdaptSoundOrMediaOnlyModeDisables() {
        storeProfileState();
        // The speaker is no path for adapt sound.
        AudioDeviceInfo speaker = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_BUILTIN_SPEAKER).build();
        callPath(speaker);
        AndroidMediaReceiver.handleCallPathChanged();
        assertEquals("0", shadowOf(audio).getParameter("dha"));
        HearingSettings.getInstance().putInt("ADAPT_SOUND_FOR_MODE", 1);
        AudioDeviceInfo headset = AudioDeviceInfoBuilder.newBuilder().setType(AudioDeviceInfo.TYPE_WIRED_HEADSET).build();
        callPath(headset);
        AndroidMediaReceiver.handleCallPathChanged();
        assertEquals("0", shadowOf(audio).getParameter("dha"));
    }

    @Test
    public void bootAppliesSelectedPresetAgain() throws Exception {
        HearingSettings.getInstance().setSelectedPreset(3);
        app.sendBroadcast(new Intent("com.samsung.intent.action.LAZY_BOOT_COMPLETE").setPackage(app.getPackageName()));
        ShadowLooper.idleMainLooper();
        assertEquals("3", await(() -> shadowOf(audio).getParameter("dha_preset")));
        assertTrue(HearingSettings.getInstance().getSelectedPreset() == 3);
    }
}
