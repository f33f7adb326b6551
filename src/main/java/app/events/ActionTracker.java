package app.events;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ActionTracker {
    private static ActionTracker instance = new ActionTracker();
    /**
     * Guarded by the synchronized methods. Duplicates are kept, and a lookup scans the whole list.
     */
    private List<String> records = new ArrayList();
    private Map<String, Long> timestamps = new ConcurrentHashMap();

    public static ActionTracker getInstance() {
        return instance;
    }

    /**
     * Keys can collide: ("a", "b_c") and ("a_b", "c") both give a_b_c.
     */
    private String joinKey(String str, String str2) {
        return str + "_" + str2;
    }

    public synchronized void addRecord(String str, String str2) {
        this.records.add(joinKey(str, str2));
    }

    public synchronized boolean hasRecord(String str, String str2) {
        return this.records.contains(joinKey(str, str2));
    }

    /**
     * A later call for the same key overwrites the earlier time.
     */
    public void recordTime(String str) {
        this.timestamps.put(str, Long.valueOf(System.currentTimeMillis()));
    }
}
