/* Stand-in for the Samsung analytics service, which can't be had here: keeps what the app hands it in memory. */
package dispatch;

import analytics.Analytics;

public final class EventDispatcher {
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    public static Analytics dispatched;

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public static void dispatch(Analytics analytics) {
        dispatched = analytics;
    }
}
