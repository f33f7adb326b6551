/*
 * Holds one shared timeline state: a roster of archive records (events and sections) and a set of
 * string markers. It also passes timeline updates to listeners that it holds weakly. Producers
 * merge rosters in through addRoster and then push change, progress and completion notices through
 * the notify methods. Views query the roster by timestamp through the find and get methods. The
 * roster lookups and updates lock on the class object, the same monitor that getInstance uses.
 * Notifications go out only while status is at least 2.
 */
package app.device.preview;

import android.util.Log;

import com.priberio.main.data.ArchiveRecord;
import com.priberio.main.data.ObjectsRoster;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.model.EventInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class TimelineDataManager {
    public static String TAG = "TimelineDataManager";

    /**
     * Each listener is wrapped in a WeakReference, so registering it does not keep it alive.
     * Cleared references stay queued and the notify loops skip them. The concurrent queue lets
     * add, remove and iteration overlap without a ConcurrentModificationException.
     */
    private ConcurrentLinkedQueue<WeakReference<TimelineListener>> listeners = new ConcurrentLinkedQueue<>();
    /**
     * Only whether a key is present matters; mark always stores 1.
     */
    private HashMap<String, Integer> markers = new HashMap<>();
    /**
     * The current merged roster. It is null until the first non-null addRoster and again after
     * reset.
     */
    private ObjectsRoster roster;
    // Listeners are only notified while this is at least 2
    private AtomicInteger status = new AtomicInteger(2);

    private boolean enabled;

    private static TimelineDataManager instance;

    private TimelineDataManager() {
        listeners = new ConcurrentLinkedQueue<>();
        Log.i(TAG, "TimelineDataManager: init");
    }

    /**
     * Lazily creates the singleton. Being static synchronized, it holds the same class monitor as
     * the roster methods.
     */
    public synchronized static TimelineDataManager getInstance() {
        if (instance == null) {
            instance = new TimelineDataManager();
        }

        return instance;
    }

    /**
     * Empties the outgoing roster before swapping it out. Anyone who got it from getRoster sees it
     * cleared. reset passes null here to drop the roster entirely.
     */
    private void replaceRoster(ObjectsRoster objectsRoster) {
        synchronized (TimelineDataManager.class) {
            if (roster != null) {
                roster.objectClearAll();
            }

            this.roster = objectsRoster;
        }
    }

    public void addListener(TimelineListener l) {
        Log.i(TAG, "TimelineDataManager: addListener");
        listeners.add(new WeakReference<>(l));
    }

    /**
     * The first non-null roster is adopted as is. Later rosters are merged into it through
     * objectsAdd, with lock and replace passed along. A null argument merges nothing but still
     * sets the SD-section flag on the current roster from replace.
     */
    public void addRoster(ObjectsRoster objectsRoster, boolean lock, boolean replace) {
        synchronized (TimelineDataManager.class) {
            if (objectsRoster != null) {
                // roster != null
                if (this.roster != null) {
                    ObjectsRoster roster = this.roster;
                    roster.objectsAdd(objectsRoster, lock, replace);
                } else {
                    // roster == null
                    this.roster = objectsRoster;
                }
            }

            if (this.roster != null) {
                this.roster.setIsSdSection(replace);
            }
        }
    }

    /**
     * Holds this instance's monitor, while replaceRoster inside reset also takes the class
     * monitor. All markers are dropped along with the roster.
     */
    public synchronized void clear() {
        if (instance != null) {
            instance.reset();
            markers.clear();
            Log.i(TAG, "TimelineDataManager: clear");
        }
    }

    /**
     * The onReset hook runs first, while the old roster is still in place. Then the roster is
     * emptied and released.
     */
    public void reset() {
        onReset();
        replaceRoster(null);
    }

    /**
     * The event flag picks which callback runs, and the list is cast without a check. Any
     * exception from a listener or a cast ends the loop, so later listeners miss this notice; it
     * is logged only.
     */
    public <T> void notifyDataChanged(List<T> objectList, boolean event, boolean replace, boolean isTimePoistChanged) {
        if (status.get() < 2) {
            return;
        }

        try {
            Log.d(TAG, "notifyTimelineDataChange: size = " + listeners.size());
            for (WeakReference<TimelineListener> ref : listeners) {
                if (ref != null && ref.get() != null) {
                    if (event) {
                        ref.get().onEventsChanged((List<TimelineEventInfo>) objectList, replace, isTimePoistChanged);
                    } else {
                        ref.get().onSectionsChanged((List<TimelineSectionInfo>) objectList, replace, isTimePoistChanged);
                    }
                }
            }
        } catch (Exception e) {
            CLLog.d(TAG, "cast exception");
        }
    }

    /**
     * Unlike notifyDataChanged, nothing is caught here, so an exception from a listener reaches
     * the caller.
     */
    public void notifyDataCompleted(long endTime, long curTime, boolean isEvent, boolean isSplitSection) {
        if (status.get() < 2) {
            return;
        }

        Log.d(TAG, "notifyTimelineDataCompleted: size = " + listeners.size());
        for (WeakReference<TimelineListener> ref : listeners) {
            if (ref != null && ref.get() != null) {
                if (isEvent) {
                    ref.get().onEventCompleted(endTime, curTime, isSplitSection);
                } else {
                    ref.get().onSectionCompleted(endTime, curTime, isSplitSection);
                }
            }
        }
    }

    /**
     * The two callbacks take different arguments. The event callback gets isSplitSection but not
     * endTime. The section callback gets endTime but not isSplitSection.
     */
    public void notifyProgress(long startTime, long endTime, int count, boolean isEvent, boolean isSplitSection) {
        if (status.get() < 2) {
            return;
        }

        for (WeakReference<TimelineListener> ref : listeners) {
            if (ref != null && ref.get() != null) {
                if (isEvent) {
                    ref.get().onEventProgress(startTime, count, isSplitSection);
                } else {
                    ref.get().onSectionProgress(startTime, endTime, count);
                }
            }
        }
    }

    /**
     * A linear scan over all events. Each event type whose record covers currentTime is added
     * once, in order of first appearance. The result is an empty list when there is no roster.
     */
    public List<Integer> getEventTypesAt(long currentTime) {
        synchronized (TimelineDataManager.class) {
            List<Integer> types = new ArrayList<>();
            if (roster != null) {
                for (int i = 0, count = roster.objectEventCount(); i < count; i++) {
                    ArchiveRecord ar = roster.objectEventAt(i);
                    if (ar.includes(currentTime) && !types.contains(ar.getEventInfo().getTimelineEventInfoEventType())) {
                        types.add(ar.getEventInfo().getTimelineEventInfoEventType());
                    }
                }
            }
            return types;
        }
    }

    /**
     * The first event in roster order that covers targetTime yields a new record that starts at
     * targetTime and keeps only the remaining length. For example, start 1000, duration 500 and
     * target 1200 give a record at 1200 with duration 300.
     */
    public ArchiveRecord findEventAt(long targetTime) {
        synchronized (TimelineDataManager.class) {
            if (roster != null && roster.objectEventCount() > 0) {
                for (int i = 0, count = roster.objectEventCount(); i < count; i++) {
                    ArchiveRecord ar = roster.objectEventAt(i);
                    if (ar.includes(targetTime)) {
                        return new ArchiveRecord(
                                targetTime,
                                (ar.startsAt() + ar.duration()) - targetTime,
                                ar.getEventInfo(),
                                ar.getDownloadServer());

                    }
                }
            }

            return null;
        }
    }

    /**
     * Same trimming as findEventAt, but the event must also match eventType through getEventType,
     * not the timeline event type used by getEventTypesAt.
     */
    public ArchiveRecord findEventOfType(long targetTime, EventInfo.EventType eventType) {
        synchronized (TimelineDataManager.class) {
            if (roster != null && roster.objectEventCount() > 0) {
                for (int i = 0, count = roster.objectEventCount(); i < count; i++) {
                    ArchiveRecord ar = roster.objectEventAt(i);
                    if (ar.includes(targetTime) && ar.getEventInfo().getEventType() == eventType) {
                        return new ArchiveRecord(
                                targetTime,
                                (ar.startsAt() + ar.duration()) - targetTime,
                                ar.getEventInfo(),
                                ar.getDownloadServer());
                    }
                }
            }

            return null;
        }
    }

    /**
     * Unlike the event lookups, this returns the stored section record itself, untrimmed.
     */
    public ArchiveRecord findSectionAt(long targetTime) {
        synchronized (TimelineDataManager.class) {
            if (roster != null && roster.objectSectionCount() > 0) {
                for (int i = 0, count = roster.objectSectionCount(); i < count; i++) {
                    ArchiveRecord ar = roster.objectSectionAt(i);
                    if (ar.includes(targetTime)) {
                        return ar;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns the end of the record at index 0: start 1000 with duration 500 gives 1500. Returns
     * -1 when there is no roster or it holds no events.
     */
    public long getFirstEventEnd() {
        synchronized (TimelineDataManager.class) {
            if (roster != null && roster.objectEventCount() > 0) {
                ArchiveRecord ar = roster.objectEventAt(0);
                return ar.startsAt() + ar.duration();
            }

            return -1;
        }
    }

    public long getFirstSectionEnd() {
        synchronized (TimelineDataManager.class) {
            if (roster != null && roster.objectSectionCount() > 0) {
                ArchiveRecord ar = roster.objectSectionAt(0);
                return ar.startsAt() + ar.duration();
            }

            return -1;
        }
    }

    /**
     * Not locked, and hands out the live roster object.
     */
    public ObjectsRoster getRoster() {
        return roster;
    }

    /**
     * Scans from the last event to the first, so when ids repeat, the one nearest the end wins.
     * Ids are compared ignoring case, and ar.getId() is dereferenced, so it must be non-null.
     */
    public synchronized ArchiveRecord findSameEvent(ArchiveRecord ar) {
        synchronized (TimelineDataManager.class) {
            if (roster != null && ar != null) {
                for (int i = roster.objectEventCount() - 1; i >= 0; --i) {
                    ArchiveRecord target = roster.objectEventAt(i);
                    if (target != null && ar.getId().equalsIgnoreCase(target.getId())) {
                        return target;
                    }
                }
            }

            return null;
        }
    }

    /**
     * Matches by identity against the referent and removes only the first match.
     */
    public void removeListener(TimelineListener l) {
        for (Iterator<WeakReference<TimelineListener>> itt = listeners.iterator(); itt.hasNext(); ) {
            WeakReference<TimelineListener> ref = itt.next();
            if (ref.get() == l) {
                itt.remove();
                Log.i(TAG, "removeListener");
                break;
            }
        }
    }

    /**
     * Does nothing here; reset calls it before the roster is dropped.
     */
    public void onReset() {

    }

    public void mark(String key) {
        markers.put(key, 1);
    }

    public boolean hasMarker(String key) {
        Integer ret = markers.get(key);
        if (ret != null) {
            return true;
        }

        return false;
    }

    /**
     * Only stored and returned in this class; nothing here reads it.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Callbacks run on whichever thread calls the matching notify method.
     */
    public interface TimelineListener {

        void onEventsChanged(List<TimelineEventInfo> values, boolean replace, boolean isPointChange);

        void onSectionsChanged(List<TimelineSectionInfo> values, boolean replace, boolean isPointChange);

        void onSectionProgress(long startTime, long endTime, int progress);

        void onSectionCompleted(long endTime, long curTime, boolean isSplitSection);

        void onEventProgress(long startTime, int progress, boolean isSplitSection);

        void onEventCompleted(long endTime, long curTime, boolean isSplitSection);
    }
}
