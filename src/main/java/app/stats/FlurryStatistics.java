/*
 * Forwards analytics calls to FlurryAgent. Event attributes arrive as a flat key, value, key,
 * value list, which each logging method turns into a map. An odd-length list is logged and the
 * event dropped. isEnabled and reset delegate to an EventReportTracker held for the life of this
 * object.
 */
package app.stats;

import android.util.Log;

import com.flurry.android.FlurryAgent;

import analytics.TrackerHandler;

import java.util.HashMap;
import java.util.Map;

public class FlurryStatistics implements TrackerHandler {

    private EventReportTracker filter = new EventReportTracker();

    @Override
    public void setUserProperty(String property, String facebook_video_trigger_duration) {
        FlurryAgent.UserProperties.set(property, facebook_video_trigger_duration);
    }

    @Override
    public boolean isEnabled(String eventId) {
        // Returns whatever the tracker reports for this id; the event itself is not logged here.
        return filter.tryMarkReported(eventId);
    }

    @Override
    public void logCustomEvent(String eventId, String... attributes) {
        int len = attributes.length;
        // An odd count means a key has no value, so nothing is sent; for example ("a", "1", "b")
        // is rejected, while ("a", "1", "b", "2") yields the map {a=1, b=2}.
        if (len % 2 != 0) {
            Log.i("FlurryStatistic", "onStartStatistic eventId = " + eventId + " params size is odd");
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (attributes.length != 0) {
            // Pairs are read at indexes 2i and 2i+1. A repeated key keeps the value of its last
            // pair because HashMap.put overwrites.
            for (int i = 0; i < len / 2; ++i) {
                String key = attributes[2*i];
                String value = attributes[2*i + 1];
                map.put(key, value);
            }
            FlurryAgent.logEvent(eventId, map, true);
        } else {
            FlurryAgent.logEvent(eventId, true);
        }
    }

    @Override
    public void logTimedEvent(String eventId, String... attributes) {
        int len = attributes.length;
        if (len % 2 != 0) {
            Log.i("FlurryStatistic", "onEndStatistic eventId = " + eventId + " params size is odd");
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (attributes.length != 0) {
            for (int i = 0; i < len / 2; ++i) {
                String key = attributes[2*i];
                String value = attributes[2*i + 1];
                map.put(key, value);
            }
            FlurryAgent.endTimedEvent(eventId, map);
        } else {
            FlurryAgent.endTimedEvent(eventId);
        }
    }

    @Override
    public void logEvent(String eventId, String... attributes) {
        int len = attributes.length;
        if (len % 2 != 0) {
            Log.i("FlurryStatistic", "onCountTimes eventId = " + eventId + " params size is odd");
            return;
        }
        Map<String, String> map = new HashMap<>();
        if (attributes.length != 0) {
            for (int i = 0; i < len / 2; ++i) {
                String key = attributes[2*i];
                String value = attributes[2*i + 1];
                map.put(key, value);
            }
            FlurryAgent.logEvent(eventId, map);
        } else {
            FlurryAgent.logEvent(eventId);
        }
    }

    @Override
    public void reset() {
        // Clears the tracker's state, so isEnabled starts again from an empty record.
        filter.resetReported();
    }
}
