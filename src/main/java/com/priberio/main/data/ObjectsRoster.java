/*
 * Keeps three timeline lists of ArchiveRecord: events, cloud sections and SD-card sections. The
 * constructor fills one of them from a pre-sorted input list, and the flags passed to it decide
 * the element type. For events, the TimelineDataManager singleton is used to extend a record
 * already seen instead of adding it again. objectsAdd merges another roster's list into this one.
 * It picks append, prepend or insert by comparing boundary times, then re-sorts. The isSDSection
 * flag, changed only through setIsSdSection, decides which section list the section accessors,
 * objectClearAll and sortSection use.
 */
package com.priberio.main.data;

import android.util.Log;

import com.bradevio.clhttpclient.api.model.SectionInfo;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import ap.util.DisplayUtils;

import app.device.preview.TimelineDataManager;

@SuppressWarnings("unused")
public class ObjectsRoster {

    private static final String TAG = "ObjectsRoster";
    // 当前是否为sd卡视频，默认为云视频
    private boolean isSDSection;
    /**
     * Event records. Each single read or write on a CopyOnWriteArrayList is atomic, but the code
     * still locks on the list itself around compound steps such as check-then-add, merge and sort.
     */
    private List<ArchiveRecord> mObjEventRoster = new CopyOnWriteArrayList<>();
    /**
     * Cloud section records, filled by the constructor when both isSD and isEvent are false.
     */
    private List<ArchiveRecord> mCloudSectionRoster = new CopyOnWriteArrayList<>();
    /**
     * SD-card section records. Section accessors, objectClearAll and sortSection choose between
     * this list and the cloud list by isSDSection.
     */
    private List<ArchiveRecord> mSDSectionRoster = new CopyOnWriteArrayList<>();

    /**
     * isSD wins over isEvent. Elements must be SDCardSectionInfo when isSD is true,
     * TimelineEventInfo when isEvent is true, and TimelineSectionInfo otherwise, or the cast
     * throws ClassCastException. A null list leaves every list empty. isDoorbell matters only on
     * the event path, and isSDSection is not set here.
     */
    @SuppressWarnings("unchecked")
    public <T> ObjectsRoster(boolean isDoorbell, List<T> sortedList, boolean isEvent,
                             boolean isSD) {
        TimelineEventInfo timelineEventInfo = null;
        if(isSD) {
            if(sortedList != null) {
                for(int i = 0; i < sortedList.size(); i++) {
                    // Null entries are skipped on both section paths.
                    SDCardSectionInfo sectionInfo = (SDCardSectionInfo) sortedList.get(i);
                    if(sectionInfo == null) {
                        continue;
                    }
                    // 构造section属性
                    SectionInfo sectionInfoV2 = new SectionInfo();
                    sectionInfoV2.setStartTime(sectionInfo.getStartTime());
                    sectionInfoV2.setEndTime(sectionInfo.getEndTime());
                    sectionInfoV2.setC_key(sectionInfo.getC_Key());
                    // The section id must parse as a decimal long; otherwise Long.valueOf throws
                    // NumberFormatException and construction fails.
                    sectionInfoV2.setSectionId(Long.valueOf(sectionInfo.getSectionId()));
                    TimelineSectionInfo section = new TimelineSectionInfo(sectionInfoV2,
                                                                          sectionInfo.getServer());
                    // Closed sections are kept. A section whose end time is 0 is treated as still
                    // open and is kept only at index 0 of the sorted input; elsewhere, and for any
                    // section with end before start, it is dropped.
                    if(section.getStartTime() < section.getEndTime()) {
                        synchronized(mSDSectionRoster) {
                            mSDSectionRoster.add(new ArchiveRecord(section, section.getServer()));
                        }
                    } else if(section.getEndTime() == 0 && i == 0) {
                        synchronized(mSDSectionRoster) {
                            // An open section lasts until now: start 1000 and now 61000 give a
                            // duration of 60000.
                            long duration = System.currentTimeMillis() - section.getStartTime();
                            mSDSectionRoster.add(new ArchiveRecord(section.getStartTime(), duration,
                                                                   section, section.getServer()));
                        }
                    }
                }
            }
        } else {
            if(isEvent) {
                if(sortedList != null) {
                    for(int i = 0; i < sortedList.size(); i++) {
                        // Unlike the section paths, there is no null check here, so a null element
                        // throws NullPointerException.
                        timelineEventInfo = (TimelineEventInfo) sortedList.get(i);
                        ArchiveRecord eventRecord = new ArchiveRecord(timelineEventInfo,
                                                                      timelineEventInfo.getServer());
                        @SuppressWarnings("all")
                        final String format = String.format(Locale.getDefault(),
                                                            "eventInfo startTime = %s, eventInfo endTime = %s",
                                                            DisplayUtils.formatDateTime(timelineEventInfo.getStartTime()),
                                                            DisplayUtils.formatDateTime(timelineEventInfo.getEndTime()));
                        Log.i(TAG, format);

                        ArchiveRecord eventRecordTmp = null;
                        // The id is marked the first time it is seen. On a later sighting the
                        // stored record is looked up so it can be extended rather than duplicated.
                        // If findSameEvent returns null, the event is handled as new below.
                        if(TimelineDataManager.getInstance()
                                                .hasMarker(eventRecord.getId())) {
                            eventRecordTmp =
                                    TimelineDataManager.getInstance().findSameEvent(eventRecord);
                        } else {
                            TimelineDataManager.getInstance().mark(eventRecord.getId());
                        }
                        if(timelineEventInfo.getStartTime() < timelineEventInfo.getEndTime()) {
                            if(eventRecordTmp == null) {
                                CLLog.d(TAG, "mObjEventRoster eventId not exist, id is " +
                                             eventRecord.getId());
                                synchronized(mObjEventRoster) {
                                    // For a doorbell, a new event less than 30 s old is left out.
                                    // For any other device, each new closed event is added.
                                    if(!isDoorbell || isEventOutThirtySeconds(timelineEventInfo)) {
                                        CLLog.i(TAG, "isDoorbell = " + isDoorbell);
                                        mObjEventRoster.add(eventRecord);
                                    }
                                }
                            } else {
                                CLLog.d(TAG, "mObjEventRoster eventId exist, update end time , " +
                                             "id is " + eventRecord.getId());
                                // The stored record is extended only if it ends before the new end
                                // time. The new duration is measured from this event's start, not
                                // the stored start: stored start 100, duration 20, new start 100
                                // and end 150 give duration 50.
                                if(eventRecordTmp.startsAt() + eventRecordTmp.duration() <
                                   timelineEventInfo.getEndTime()) {
                                    eventRecordTmp.setDuration(timelineEventInfo.getEndTime() -
                                                               timelineEventInfo.getStartTime());
                                }
                            }
                        } else if(timelineEventInfo.getEndTime() == 0 && i == 0) {
                            // Holds the current time, not a duration; a new or stored record is
                            // made to end now.
                            long duration = System.currentTimeMillis();
                            if(eventRecordTmp == null) {
                                CLLog.d(TAG, "mObjEventRoster eventId not exist, id is " +
                                             eventRecord.getId());
                                synchronized(mObjEventRoster) {
                                    if(!isDoorbell || isEventOutThirtySeconds(timelineEventInfo)) {
                                        CLLog.i(TAG, "isDoorbell = " + isDoorbell);
                                        // Start 40000 and now 100000 give a duration of 60000.
                                        eventRecord.setDuration(duration -
                                                                timelineEventInfo.getStartTime());
                                        mObjEventRoster.add(eventRecord);
                                    }
                                }
                            } else {
                                CLLog.d(TAG, "mObjEventRoster eventId exist, update end time , " +
                                             "id is " + eventRecord.getId());

                                // The stored record is stretched to end now only if it currently
                                // ends earlier.
                                if(eventRecordTmp.startsAt() + eventRecordTmp.duration() <
                                   duration) {
                                    eventRecordTmp.setDuration(duration -
                                                               timelineEventInfo.getStartTime());
                                }
                            }
                        }
                    }
                }
            } else {
                if(sortedList != null) {
                    for(int i = 0; i < sortedList.size(); i++) {
                        TimelineSectionInfo sectionInfo = (TimelineSectionInfo) sortedList.get(i);
                        if(sectionInfo == null) {
                            continue;
                        }
                        synchronized(mCloudSectionRoster) {
                            // A closed section takes getSectionServer, while the open first
                            // section takes getServer.
                            if(sectionInfo.getStartTime() < sectionInfo.getEndTime()) {
                                mCloudSectionRoster.add(new ArchiveRecord(sectionInfo,
                                                                          sectionInfo.getSectionServer()));
                            } else if(sectionInfo.getEndTime() == 0 && i == 0) {
                                long duration = System.currentTimeMillis() - sectionInfo.getStartTime();
                                mCloudSectionRoster.add(new ArchiveRecord(sectionInfo.getStartTime(),
                                                                          duration, sectionInfo, sectionInfo.getServer()));
                            }
                        }
                    }
                }
                CLLog.i(TAG, "ObjectsRoster init size : " + mCloudSectionRoster.size());
            }
        }
    }


    /**
     * End of the record at index 0, or Long.MAX_VALUE when the list is empty. objectsAddEvent uses
     * it as the bound for its prepend branch.
     */
    private long getEventEndTime() {
        return mObjEventRoster.size() > 0 ? (mObjEventRoster.get(0).startsAt() +
                                             mObjEventRoster.get(0).duration()) : Long.MAX_VALUE;
    }

    /**
     * Start of the last record, or Long.MAX_VALUE when empty. With an empty list every incoming
     * start is smaller, so objectsAddEvent takes its first branch and appends everything.
     */
    private long getEventStartTime() {
        return mObjEventRoster.size() > 0 ? mObjEventRoster.get(mObjEventRoster.size() -
                                                                1).startsAt() : Long.MAX_VALUE;

    }

    /**
     * Searches the event list or the cloud list, by record.isEvent(), and never the SD list. A
     * null record gives -1.
     */
    private int getInsertPostion(ArchiveRecord record) {
        if(record == null) {
            return -1;
        }
        List<ArchiveRecord> roster = record.isEvent() ? mObjEventRoster : mCloudSectionRoster;
        return roster == null ? -1 : getInsertPostion(record, roster);
    }

    /**
     * Uses the same list choice as getInsertPostion, then searches by id.
     */
    private int getPostion(ArchiveRecord record) {
        if(record == null) {
            return -1;
        }
        List<ArchiveRecord> roster = record.isEvent() ? mObjEventRoster : mCloudSectionRoster;
        return roster == null ? -1 : getPostion(record, roster);
    }

    /**
     * Section versions of the event bounds, read from the given list, with Long.MAX_VALUE for an
     * empty list.
     */
    private long getSectionEndTime(List<ArchiveRecord> roster) {
        return roster.size() > 0 ? (roster.get(0).startsAt() +
                                    roster.get(0).duration()) : Long.MAX_VALUE;
    }

    private long getSectionStartTime(List<ArchiveRecord> roster) {
        return roster.size() > 0 ? roster.get(roster.size()
                - 1).startsAt() : Long.MAX_VALUE;

    }

    /**
     * Linear scan comparing ids with equals. It returns the first matching index or -1, and throws
     * if the record's id is null.
     */
    private int getPostion(ArchiveRecord record, List<ArchiveRecord> roster) {
        for(int i = 0; i < roster.size(); i++) {
            if(record.getId().equals(roster.get(i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Gives one past the last index whose start is later than the record's end, or -1 if none is.
     * For starts [100, 50, 10] and a record starting at 20 for 5 (end 25), indices 0 and 1
     * qualify, so the result is 2.
     */
    private int getInsertPostion(ArchiveRecord record, List<ArchiveRecord> roster) {
        int position = -1;
        final int size = roster.size();
        for(int i = 0; i < size; i++) {
            if(record.startsAt() + record.duration() < roster.get(i).startsAt()) {
                position = (i + 1);
            }
        }
        return position;
    }

    /**
     * 事件距当前时间是否大于等于30秒
     *
     * @param eventInfo 事件信息
     * @return true：距当前时间大于等于30秒，false:小于30秒
     */
    private boolean isEventOutThirtySeconds(TimelineEventInfo eventInfo) {
        long curTime = System.currentTimeMillis();
        long eventStartTime = eventInfo.getStartTime();
        // Now 100000 and start 75000 give 25000, which is under 30000, so the result is false.
        return curTime - eventStartTime >= 30000L;
    }

    /**
     * Merges the other roster's events into this one under this list's lock; the other list is
     * read without locking. Returns false for a null or empty source, and also when an exception
     * is swallowed before result is set.
     */
    private boolean objectsAddEvent(ObjectsRoster mObjectsRoster) {
        synchronized(mObjEventRoster) {
            if(mObjectsRoster == null) {
                return false;
            }
            int targetSize = mObjectsRoster.mObjEventRoster.size();
            if(targetSize == 0) {
                return false;
            }
            boolean result = false;
            try {
                CLLog.i(TAG, "ObjectsRoster add event size : " + mObjectsRoster.mObjEventRoster.size());
                long currentStartTime = getEventStartTime();
                long currentEndTime = getEventEndTime();
                ArchiveRecord currentFirstEventRecord = mObjectsRoster.mObjEventRoster.get(0);
                ArchiveRecord currentEndEventRecord = mObjectsRoster.mObjEventRoster.get(targetSize - 1);
                CLLog.i(TAG, "ObjectsRoster add event currentStartTime : " + currentStartTime + " " +
                             "currentEndTime : " + currentEndTime);
                CLLog.i(TAG, "ObjectsRoster add event first record time : " +
                             currentFirstEventRecord.startsAt() + " end record time : " +
                             (currentEndEventRecord.startsAt() + currentEndEventRecord.duration()));
                int pos;
                // The incoming first record starts before this list's last start: the incoming
                // records are appended, and sorting places them afterwards.
                if(currentFirstEventRecord.startsAt() < currentStartTime) {
                    pos = getPostion(currentFirstEventRecord);
                    if(pos >= 0) {
                        // The incoming first record already exists by id, so it is skipped. The
                        // remaining incoming records are not checked for duplicates.
                        result = mObjEventRoster.addAll(mObjectsRoster.mObjEventRoster.subList(1,
                                                                                               targetSize));
                    } else {
                        result = mObjEventRoster.addAll(mObjectsRoster.mObjEventRoster);
                    }
                    CLLog.i(TAG, "ObjectsRoster add event end pos : " + pos);
                } else if(currentEndEventRecord.startsAt() + currentEndEventRecord.duration() >=
                          currentEndTime) {
                    // Walking backwards while inserting at 0 keeps the incoming order at the
                    // front: [a,b,c] ends as [a,b,c,...]. Ids already present are replaced in
                    // place. result is not assigned here, so this branch returns false.
                    for (int i = targetSize - 1; i >= 0; i--) {
                        currentFirstEventRecord = mObjectsRoster.mObjEventRoster.get(i);
                        pos = getPostion(currentFirstEventRecord);
                        if (pos >= 0) {
                            mObjEventRoster.set(pos, currentFirstEventRecord);
                        } else {
                            mObjEventRoster.add(0, currentFirstEventRecord);
                        }
                    }
                } else {
                    // Otherwise the block goes at the position from getInsertPostion.
                    pos = getInsertPostion(currentFirstEventRecord);
                    if(pos >= 0 && pos < mObjEventRoster.size()) {
                        result = mObjEventRoster.addAll(pos, mObjectsRoster.mObjEventRoster);
                    } else if(pos == mObjEventRoster.size()) {
                        result = mObjEventRoster.addAll(mObjectsRoster.mObjEventRoster);
                    } else {
                        // pos is -1 when no current record starts after the incoming first record
                        // ends, so the block is prepended.
                        result = mObjEventRoster.addAll(0, mObjectsRoster.mObjEventRoster);
                    }
                }
                // Re-sorts after every branch. Any exception from the merge or the sort is caught
                // and ignored.
                sortEvent();
            } catch(Exception e) {
            }
            return result;
        }
    }

    private boolean objectsAddSection(ObjectsRoster mObjectsRoster) {
        // Uses the other roster's isSDSection to choose the lists.
        return objectsAddSection(mObjectsRoster, mObjectsRoster.isSDSection);
    }

    /**
     * Same three-way merge as objectsAddEvent, on the SD or cloud pair chosen by isSD. Only this
     * roster's list is locked.
     */
    private boolean objectsAddSection(ObjectsRoster mObjectsRoster, boolean isSD) {
        List<ArchiveRecord> currentSectionRoster =
                isSD ? mSDSectionRoster : mCloudSectionRoster;
        List<ArchiveRecord> targetSectionRoster =
                isSD ? mObjectsRoster.mSDSectionRoster : mObjectsRoster.mCloudSectionRoster;
        // Logs the flag with a full stack trace on every call.
        final String format = String.format(Locale.getDefault(),
                                            "264 --- isSDSection = %b%s", isSD,
                                            Log.getStackTraceString(new Throwable()));
        Log.i(TAG, format);
        synchronized(currentSectionRoster) {
            int targetSize = targetSectionRoster.size();
            if(targetSize == 0) {
                return false;
            }
            boolean result = false;
            try {
                CLLog.i(TAG, "ObjectsRoster add section size : " + targetSectionRoster.size());
                long currentStartTime = getSectionStartTime(currentSectionRoster);
                long currentEndTime = getSectionEndTime(currentSectionRoster);
                ArchiveRecord currentFirstEventRecord = targetSectionRoster.get(0);
                ArchiveRecord currentEndEventRecord = targetSectionRoster.get(targetSize - 1);
                CLLog.i(TAG, "ObjectsRoster add section currentStartTime : " + currentStartTime +
                             " " + "currentEndTime : " + currentEndTime);
                CLLog.i(TAG, "ObjectsRoster add section first record time : " +
                             currentFirstEventRecord.startsAt() + " end record time : " +
                             (currentEndEventRecord.startsAt() + currentEndEventRecord.duration()));
                int pos;
                // The incoming first record starts before this list's last start: append, skipping
                // the first record if its id already exists.
                if(currentFirstEventRecord.startsAt() < currentStartTime) {
                    pos = getPostion(currentFirstEventRecord, currentSectionRoster);
                    if(pos >= 0) {
                        result = currentSectionRoster.addAll(targetSectionRoster.subList(1,
                                                                                         targetSize));
                    } else {
                        result = currentSectionRoster.addAll(targetSectionRoster);
                    }
                    CLLog.i(TAG, "ObjectsRoster add section end pos : " + pos);
                } else if(currentEndEventRecord.startsAt() + currentEndEventRecord.duration() >=
                          currentEndTime) {
                    // Only the incoming last record is matched by id. If found, it replaces the
                    // stored one and the other incoming records are prepended unchecked; if not
                    // found, all of them are prepended.
                    pos = getPostion(currentEndEventRecord, currentSectionRoster);
                    if(pos >= 0) {
                        currentSectionRoster.set(pos, currentEndEventRecord);
                        result = currentSectionRoster.addAll(0,
                                                             targetSectionRoster.subList(0,
                                                                                         targetSize -
                                                                                         1));
                    } else {
                        result = currentSectionRoster.addAll(0, targetSectionRoster);
                    }
                    CLLog.i(TAG, "ObjectsRoster add section first pos : " + pos);
                } else {
                    // Same insert rule as the event merge: -1 prepends, size appends, anything
                    // else inserts there.
                    pos = getInsertPostion(currentFirstEventRecord, currentSectionRoster);
                    if(pos >= 0 && pos < currentSectionRoster.size()) {
                        result = currentSectionRoster.addAll(pos, targetSectionRoster);
                    } else if(pos == currentSectionRoster.size()) {
                        result = currentSectionRoster.addAll(targetSectionRoster);
                    } else {
                        result = currentSectionRoster.addAll(0, targetSectionRoster);
                    }
                }
                // sortSection chooses the list by this roster's isSDSection, not by the isSD
                // argument.
                sortSection();
            } catch(Exception e) {
            }
            return result;
        }
    }

    private void sortEvent() {
        synchronized(mObjEventRoster) {
            // The property is set on every call before sorting. An IllegalArgumentException thrown
            // by the sort is caught and ignored.
            System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
            try {
                Collections.sort(mObjEventRoster, new ArchiveRecord.DesRecordComparator());
            } catch(IllegalArgumentException e) {
            }
        }
    }

    private void sortSection() {
        if(isSDSection) {
            synchronized(mSDSectionRoster) {
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                // There is no catch here; inside objectsAddSection the surrounding try absorbs any
                // exception.
                Collections.sort(mSDSectionRoster, new ArchiveRecord.DesRecordComparator());
            }
        } else {
            synchronized(mCloudSectionRoster) {
                System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
                Collections.sort(mCloudSectionRoster, new ArchiveRecord.DesRecordComparator());
            }
        }
    }

    public boolean isEmpty(boolean isEvent) {
        if(isEvent) {
            // With isEvent false, only the cloud list is checked, whatever isSDSection says.
            return mObjEventRoster.isEmpty();
        } else {
            return mCloudSectionRoster.isEmpty();
        }
    }

    public boolean isSDSection() {
        return isSDSection;
    }

    public void objectClearAll() {
        // Events are always cleared; only the section list matching isSDSection is cleared with
        // them.
        mObjEventRoster.clear();
        if(isSDSection) {
            mSDSectionRoster.clear();
        } else {
            mCloudSectionRoster.clear();
        }
    }

    public ArchiveRecord objectEventAt(int index) {
        ArchiveRecord record = null;
        synchronized(mObjEventRoster) {
            try {
                // An out-of-range index yields null instead of an exception.
                record = mObjEventRoster.get(index);
            } catch(IndexOutOfBoundsException e) {
            }
        }
        return record;
    }

    public int objectEventCount() {
        // When isSDSection is set this reports 0, even if events are stored.
        if(isSDSection) {
            return 0;
        } else {
            synchronized(mObjEventRoster) {
                return mObjEventRoster != null ? mObjEventRoster.size() : 0;
            }
        }
    }

    public List<ArchiveRecord> objectEvents() {
        // Returns the roster's own list, so changes made by the caller reach the roster.
        return mObjEventRoster;
    }

    public ArchiveRecord objectSectionAt(int index) {
        ArchiveRecord record = null;
        if(isSDSection) {
            synchronized(mSDSectionRoster) {
                // Unlike objectEventAt, a bad index throws IndexOutOfBoundsException here.
                record = mSDSectionRoster.get(index);
            }
        } else {
            synchronized(mCloudSectionRoster) {
                record = mCloudSectionRoster.get(index);
            }
        }
        return record;
    }

    public int objectSectionCount() {
        if(isSDSection) {
            synchronized(mSDSectionRoster) {
                return mSDSectionRoster != null ? mSDSectionRoster.size() : 0;
            }
        } else {
            synchronized(mCloudSectionRoster) {
                return mCloudSectionRoster != null ? mCloudSectionRoster.size() : 0;
            }
        }
    }

    public List<ArchiveRecord> objectSections() {
        return isSDSection ? mSDSectionRoster : mCloudSectionRoster;
    }

    public List<ArchiveRecord> objectValidEvents() {
        synchronized(mObjEventRoster) {
            // The lock is held only while returning the reference, so callers use the same list as
            // objectEvents without it.
            return mObjEventRoster;
        }
    }

    public boolean objectsAdd(ObjectsRoster obj, boolean isEvent, boolean isSD) {
        // isSD is used only for section merges; event merges ignore it.
        return isEvent ? objectsAddEvent(obj) : objectsAddSection(obj, isSD);
    }

    public void setIsSdSection(boolean isSDSection) {
        // Logs the new value with a stack trace of the caller.
        Log.i(TAG, "isSD = " + isSDSection + Log.getStackTraceString(new Throwable()));
        this.isSDSection = isSDSection;
    }

    public List<ArchiveRecord> objectSections(boolean isSD) {
        // Chooses by the argument alone, ignoring isSDSection.
        return isSD ? mSDSectionRoster : mCloudSectionRoster;
    }
}
