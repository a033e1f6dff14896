/* Stand-in for the Samsung analytics service, which can't be had here: keeps what the app hands it in memory. */
package analytics;

import statuslog.StatusStore;

public final class AnalyticsManager {
    private static final AnalyticsManager INSTANCE = new AnalyticsManager();
    public final StatusStore statusStore = new StatusStore();

    public static AnalyticsManager getInstance() {
        return INSTANCE;
    }
}
