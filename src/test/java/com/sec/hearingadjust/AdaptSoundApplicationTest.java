package com.sec.hearingadjust;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.SharedPreferences;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import analytics.AnalyticsManager;
import app.audio.HearingSettings;
import app.audio.SamsungAnalyticsInitializer;
import common.AppContextHolder;
import executor.BackgroundExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdaptSoundApplicationTest {

    private static void drainBackground() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.execute(done::countDown);
        done.await(20, TimeUnit.SECONDS);
    }

    @Test
    public void startRegistersStatusPreferencesAndSetsStatusLevel() throws Exception {
        AdaptSoundApplication app = (AdaptSoundApplication) RuntimeEnvironment.getApplication();
        assertSame(app, AppContextHolder.context);
        drainBackground();
        assertEquals(Collections.singletonMap("AdaptSound_Settings_Status", Collections.singleton("9641")),
                AnalyticsManager.getInstance().statusStore.preferences);
        SharedPreferences status = (SharedPreferences) SamsungAnalyticsInitializer.config.held;
        // Adapt sound is off (preset 0) on a new install: level 1.
        assertEquals("1", status.getString("9641", null));
        assertSame(status, app.getSharedPreferences("AdaptSound_Settings_Status", 0));
        assertFalse(AppContextHolder.statusLoggingEnabled);
    }

    @Test
    public void statusLevelIsPresetPlusOneCappedAtFive() {
        AdaptSoundApplication app = (AdaptSoundApplication) RuntimeEnvironment.getApplication();
        SharedPreferences status = app.getSharedPreferences("AdaptSound_Settings_Status", 0);
        HearingSettings.getInstance().putInt("PRESET_MODE", 2);
        app.onCreate();
        assertEquals("3", status.getString("9641", null));
        HearingSettings.getInstance().putInt("PRESET_MODE", 6);
        app.onCreate();
        assertEquals("5", status.getString("9641", null));
    }
}
