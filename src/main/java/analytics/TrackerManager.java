/*
 * Fans analytics calls out to the backends registered on one shared instance. Event calls reach
 * only the trackers whose isEnabled accepts the key, while reset and user properties reach every
 * tracker. Until addTracker succeeds, every call loops over an empty list and does nothing.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.stats.FlurryStatistics;
import stats.StatsManager;

public class TrackerManager {

    /**
     * Dispatch follows insertion order, and nothing here removes entries, so each successful
     * addTracker call adds one more tracker.
     */
    private List<TrackerHandler> trackers = new ArrayList<>();

    public static TrackerManager getInstance() {
        return ManagerHolder.INSTANCE;
    }

    /**
     * A null or empty key skips both the stats init and the registration.
     */
    public void addTracker(Context context, String key) {
        if (!TextUtils.isEmpty(key)) {
            StatsManager.getInstance().init(context, key);
            trackers.add(new FlurryStatistics());
        }
    }

    /**
     * Routes to each enabled tracker's logEvent, while the public logEvent below routes to
     * logCustomEvent, so the caller's choice maps to the other tracker method.
     */
    public void logCustomEvent(String key, String... values) {
        for (TrackerHandler tracker : trackers) {
            if (tracker.isEnabled(key)) {
                tracker.logEvent(key, values);
            }
        }
    }

    public void logTimedEvent(String key, String... values) {
        for (TrackerHandler tracker : trackers) {
            if (tracker.isEnabled(key)) {
                tracker.logTimedEvent(key, values);
            }
        }
    }

    public void logEvent(String key, String... values) {
        for (TrackerHandler tracker : trackers) {
            if (tracker.isEnabled(key)) {
                tracker.logCustomEvent(key, values);
            }
        }
    }

    public void resetAll() {
        for (TrackerHandler tracker : trackers) {
            tracker.reset();
        }
    }

    public void setUserProperty(String key, String value) {
        for (TrackerHandler tracker : trackers) {
            tracker.setUserProperty(key, value);
        }
    }

    private TrackerManager() {

    }

    private static class ManagerHolder {
        private static final TrackerManager INSTANCE = new TrackerManager();
    }

}
