/*
 * Contract that each analytics backend implements, so a dispatcher can filter events per backend
 * and then forward them.
 */
package analytics;

public interface TrackerHandler {
    void setUserProperty(String key, String value);
    boolean isEnabled(String event);

    void logCustomEvent(String key, String... values);
    void logTimedEvent(String key, String... values);
    void logEvent(String key, String... values);

    void reset();

}
