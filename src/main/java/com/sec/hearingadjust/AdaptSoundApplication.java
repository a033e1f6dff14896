/*
 * Application startup that stores the app context, enables HearingSettings and prepares analytics
 * status logging. It builds a map from one preference name to a set holding one setting key, logs
 * that map, and hands it with the analytics status store to a task on the background executor. It
 * then opens the status preferences from user storage or device-protected storage, depending on
 * whether the user is unlocked. Next it sets a status level derived from HearingSettings, and
 * finally passes false to AppContextHolder.setStatusLoggingEnabled.
 */
package com.sec.hearingadjust;

import analytics.AnalyticsManager;

import android.app.Application;
import android.content.Context;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.material.datepicker.HearingConfig;

import common.AppContextHolder;

import executor.BackgroundExecutor;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.audio.SamsungAnalyticsInitializer;
import app.audio.HearingSettings;

import statuslog.StatusLogTask;
import statuslog.StatusStore;

import log.sender.util.AudioPathUtils;

public class AdaptSoundApplication extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        Log.i("AdaptSoundApplication", "onCreate()");
        // Stored first because the context is read back from AppContextHolder further down to
        // reach system services.
        AppContextHolder.context = this;
        HearingSettings.getInstance();
        HearingSettings.enabled = true;
        HearingConfig analyticsConfig = SamsungAnalyticsInitializer.config;
        AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
        // Setting preferences to register: preference name -> setting keys
        HashMap<String, Set<String>> map = new HashMap<>();
        if (TextUtils.isEmpty("9641")) {
            AudioPathUtils.failIfUserBuild("Failure to build logs [setting preference] : Setting key cannot be null.");
        }
        if (!map.containsKey("AdaptSound_Settings_Status") && !TextUtils.isEmpty("AdaptSound_Settings_Status")) {
            map.put("AdaptSound_Settings_Status", new HashSet<>());
        } else if (TextUtils.isEmpty("AdaptSound_Settings_Status")) {
            AudioPathUtils.failIfUserBuild("Failure to build logs [setting preference] : Preference name cannot be null.");
        }
        // The branch above has just created the set for this name, so get returns a set here
        // rather than null.
        map.get("AdaptSound_Settings_Status").add("9641");
        AppContextHolder.logDebug(map.toString());
        try {
            StatusStore statusStore = analyticsManager.statusStore;
            BackgroundExecutor.getInstance();
            StatusLogTask task = new StatusLogTask(statusStore, map, 1);
            BackgroundExecutor.execute(task);
        } catch (NullPointerException e) {
            AppContextHolder.logError(AnalyticsManager.class, e);
        }
        Context context = AppContextHolder.context;
        UserManager userManager = (UserManager) context.getSystemService("user");
        // If the user service is unavailable, the preferences and status level are left unset, but
        // startup still completes.
        if (userManager == null) {
            Log.e("SamsungAnalyticsManager", "initStatusLogging() : user manager is null");
        } else {
            boolean isUserUnlocked = userManager.isUserUnlocked();
            Log.i("SamsungAnalyticsManager", "initStatusLogging() : user unlocked is " + isUserUnlocked);
            // Credential-encrypted storage cannot be read until the user unlocks, so before that
            // the preferences come from device-protected storage.
            analyticsConfig.held = (isUserUnlocked ? context : context.createDeviceProtectedStorageContext()).getSharedPreferences("AdaptSound_Settings_Status", 0);
            int statusLevel = HearingSettings.getInstance().getStatusLevel();
            // The level is raised by one and capped at 5. For example, 2 becomes 3, while 4 or any
            // higher value becomes 5.
            analyticsConfig.setStatusLevel(statusLevel < 4 ? statusLevel + 1 : 5);
        }
        Log.i("AdaptSoundApplication", "onCreate() : initializing AdaptSound status logging is done");
        AppContextHolder.setStatusLoggingEnabled(false);
    }
}
