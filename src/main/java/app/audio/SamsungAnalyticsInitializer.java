package app.audio;

import android.util.Log;

import com.google.android.material.datepicker.HearingConfig;
import com.sec.hearingadjust.AdaptSoundApplication;

import analytics.Analytics;
import analytics.AnalyticsConfig;
import common.AppContextHolder;
import dispatch.EventDispatcher;
import logging.Logger;
import tracking.Tracker;

public abstract class SamsungAnalyticsInitializer {
  private static String TAG = "SamsungAnalyticsManager";
  public static final HearingConfig config;

  static {
    // Failure here is logged, not thrown, so a setup error never breaks loading of this class.
    AdaptSoundApplication context;
    config = new HearingConfig(16);
    config.held = null;
    try {
      context = AppContextHolder.context;
      AnalyticsConfig samsungAnalyticsConfig = new AnalyticsConfig();
      samsungAnalyticsConfig.trackingId = "YOUR-TRACKING-ID";
      samsungAnalyticsConfig.mode = -1;
      samsungAnalyticsConfig.version = "2.0";
      samsungAnalyticsConfig.enabled = true;
      Analytics.init(context, samsungAnalyticsConfig);
      Analytics samsungAnalyticsInstance = Analytics.getInstance();
      // A NullPointerException from the tracker or dispatcher is reported on its own and still
      // counts as initialized below.
      try {
        Tracker samsungAnalyticsTracker = samsungAnalyticsInstance.tracker;
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        Analytics modelData = new Analytics(samsungAnalyticsTracker);
        EventDispatcher.dispatch(modelData);
      } catch (NullPointerException e) {
        AppContextHolder.logError(Analytics.class, e);
      }
      Log.i(TAG, "SamsungAnalyticsManager() : samsung analytics is initialized successfully");
    } catch (Exception e) {
      Logger.error("SamsungAnalyticsManager() : failed to initialize samsung analytics, ", e, TAG);
    }
  }
}
