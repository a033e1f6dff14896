/* Stand-in for the Samsung analytics service, which can't be had here: keeps what the app hands it in memory. */
package statuslog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StatusStore {
    public final Map<String, Set<String>> preferences = new HashMap<>();
    public int level;
}
