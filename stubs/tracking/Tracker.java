/* Stand-in for the Samsung analytics service, which can't be had here: keeps what the app hands it in memory. */
package tracking;

import java.util.ArrayList;
import java.util.List;

public class Tracker {
    public final String trackingId;
    public final List<String> sent = new ArrayList<>();

    public Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public synchronized void sendEvent(String screenId, String eventId, String detail) {
        sent.add(screenId + ":" + eventId + ":" + detail);
    }

    public synchronized void sendScreen(String screenId) {
        sent.add(screenId);
    }
}
