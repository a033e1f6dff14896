/* Stand-in for the Samsung analytics service, which can't be had here: keeps what the app hands it in memory. */
package analytics;

import android.app.Application;

import tracking.Tracker;

public class Analytics {
    private static Analytics instance;
    public final Tracker tracker;

    public Analytics(Tracker tracker) {
        this.tracker = tracker;
    }

    public static void init(Application application, AnalyticsConfig config) {
        if (application == null || config.trackingId == null) {
            throw new IllegalArgumentException("analytics needs an application and a tracking id");
        }
        instance = new Analytics(new Tracker(config.trackingId));
    }

    public static Analytics getInstance() {
        return instance;
    }
}
