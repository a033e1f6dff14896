/* Stand-in for the Samsung analytics service, which can't be had here: keeps what the app hands it in memory. */
package analytics;

public class AnalyticsConfig {
    public String trackingId;
    public int mode;
    public String version;
    public boolean enabled;
}
