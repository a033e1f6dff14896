/* Stand-in for the Samsung analytics service, which can't be had here: keeps what the app hands it in memory. */
package statuslog;

import java.util.Map;
import java.util.Set;

/** Registers the setting preferences whose values the status log reports. */
public class StatusLogTask implements Runnable {
    private final StatusStore store;
    private final Map<String, Set<String>> preferences;
    private final int level;

    public StatusLogTask(StatusStore store, Map<String, Set<String>> preferences, int level) {
        if (store == null) {
            throw new NullPointerException("status store");
        }
        this.store = store;
        this.preferences = preferences;
        this.level = level;
    }

    @Override
    public void run() {
        synchronized (store) {
            store.preferences.putAll(preferences);
            store.level = level;
        }
    }
}
