/*
 * Keeps one shared instance with a list of joined id-detail keys, guarded by synchronized methods,
 * and a concurrent map stamping keys with the current time in milliseconds.
 */
package app.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionTracker {
    private static ActionTracker instance = new ActionTracker();
    private List<String> records = new ArrayList();
    private Map<String, Long> timestamps = new ConcurrentHashMap();

    public static ActionTracker getInstance() {
        return instance;
    }

    /**
     * Joins with an underscore, so id "a_b" with detail "c" and id "a" with detail "b_c" give the
     * same key.
     */
    private String joinKey(String id, String detail) {
        return id + "_" + detail;
    }

    public synchronized void addRecord(String id, String detail) {
        this.records.add(joinKey(id, detail));
    }

    public synchronized boolean hasRecord(String id, String detail) {
        return this.records.contains(joinKey(id, detail));
    }

    public void recordTime(String key) {
        this.timestamps.put(key, Long.valueOf(System.currentTimeMillis()));
    }
}
