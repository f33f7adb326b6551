/*
 * A timeline entry covering the closed interval from a start time to start plus duration, built
 * from an event, a section or bare times, with a download server string carried along. Event and
 * section constructors prefix the id with "event" or "section" so the two kinds keep distinct ids.
 * Event constructors also derive the turn-off flags from the event type and a person id list from
 * the event's JSON. distance, includes and the comparators all work from start time and duration,
 * so setStart and setDuration change how a record sorts and matches timestamps.
 */
package com.priberio.main.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.v2.nhe.model.EventInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;

import app.util2.TimelineIdHelper;

import java.util.ArrayList;
import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ArchiveRecord implements Comparable<ArchiveRecord>, Cloneable {

    private static final String EVENT_TITLE = "event";
    private static final String SECTION_TITLE = "section";

    private String mId;
    private Long mStartTime;
    private Long mDuration;
    private String mDownloadServer;
    private TimelineEventInfo mEventInfo;
    private TimelineSectionInfo mSectionInfo;
    /**
     * Defaults to true, so a record built from bare times counts as an event; only the section
     * constructors set it false.
     */
    private boolean isEvent = true;

    private boolean isFREvent = false;
    private boolean isDontRecordFaceEvent = false;
    private boolean isDontRecordManualTurnOff = false;
    private boolean isDontRecordScheduleTurnOff = false;
    private boolean isLastEventWithoutEndTime = false;

    /**
     * Stays null unless the event's person JSON holds a non-empty faceList array.
     */
    private ArrayList<String> personIdList;

    /**
     * Leaves the id empty and both info objects null.
     */
    public ArchiveRecord(long startTime, long duration, String downloadServer) {
        this.mId = "";
        this.mDownloadServer = downloadServer;
        this.mStartTime = startTime;
        this.mDuration = duration;
    }

    public ArchiveRecord(long startTime, long duration, TimelineEventInfo eventInfo, String downloadServer) {
        this.mId = EVENT_TITLE + TimelineIdHelper.getEventId(eventInfo);
        this.mDownloadServer = downloadServer;
        this.mStartTime = startTime;
        this.mDuration = duration;
        this.mEventInfo = eventInfo;
        this.isEvent = true;
        // The two turn-off flags are set from the event type; for any other type both stay false.
        this.isDontRecordManualTurnOff = eventInfo.getEventType() == EventInfo.EventType.OffByManaul;
        this.isDontRecordScheduleTurnOff = eventInfo.getEventType() == EventInfo.EventType.OffBySchedule;

        // The person id string is parsed as a JSON object whose faceList array holds objects with
        // an id; each id is read with optString, so a missing id adds an empty string. Any
        // exception while parsing is swallowed, leaving isFREvent and personIdList as they stood
        // when it was thrown.
        if (!TextUtils.isEmpty(eventInfo.getPersonIds())) {
            try {
                JSONObject jsonObject = new JSONObject(eventInfo.getPersonIds());
                JSONArray personJSONArray = jsonObject.optJSONArray("faceList");
                if (personJSONArray != null && personJSONArray.length() > 0) {
                    int size = personJSONArray.length();
                    isFREvent = true;
                    personIdList = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        JSONObject personObject = personJSONArray.optJSONObject(i);
                        personIdList.add(personObject.optString("id"));
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    public ArchiveRecord(long startTime, long duration, TimelineSectionInfo sectionInfo, String downloadServer) {
        this.mId = SECTION_TITLE + TimelineIdHelper.getSectionId(sectionInfo);
        this.mDownloadServer = downloadServer;
        this.mStartTime = startTime;
        this.mDuration = duration;
        this.mSectionInfo = sectionInfo;
        this.isEvent = false;
    }

    /**
     * Takes start and duration from the event itself; for start 100 and end 160 the duration is
     * 60.
     */
    public ArchiveRecord(TimelineEventInfo eventInfo, String downloadServer) {
        this.mId = EVENT_TITLE + TimelineIdHelper.getEventId(eventInfo);
        this.mDownloadServer = downloadServer;
        this.mStartTime = eventInfo.getStartTime();
        this.mDuration = eventInfo.getEndTime() - eventInfo.getStartTime();
        this.mEventInfo = eventInfo;
        this.isEvent = true;
        this.isDontRecordManualTurnOff = eventInfo.getEventType() == EventInfo.EventType.OffByManaul;
        this.isDontRecordScheduleTurnOff = eventInfo.getEventType() == EventInfo.EventType.OffBySchedule;

        // Same person id parsing as the four-argument event constructor.
        if (!TextUtils.isEmpty(eventInfo.getPersonIds())) {
            try {
                JSONObject jsonObject = new JSONObject(eventInfo.getPersonIds());
                JSONArray personJSONArray = jsonObject.optJSONArray("faceList");
                if (personJSONArray != null && personJSONArray.length() > 0) {
                    int size = personJSONArray.length();
                    isFREvent = true;
                    personIdList = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        JSONObject personObject = personJSONArray.optJSONObject(i);
                        personIdList.add(personObject.optString("id"));
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Duration is the section's end minus its start, as in the event version.
     */
    public ArchiveRecord(TimelineSectionInfo sectionInfo, String downloadServer) {
        this.mId = SECTION_TITLE + TimelineIdHelper.getSectionId(sectionInfo);
        this.mDownloadServer = downloadServer;
        this.mStartTime = sectionInfo.getStartTime();
        this.mDuration = sectionInfo.getEndTime() - sectionInfo.getStartTime();
        this.mSectionInfo = sectionInfo;
        this.isEvent = false;
    }

    /**
     * Returns 0 when the timestamp lies inside the closed interval, otherwise the gap to the
     * nearer end. For start 1000 and duration 500, timestamp 1200 gives 0 and 1700 gives min(700,
     * 200) = 200.
     */
    public long distance(long timestamp) {
        if (timestamp >= mStartTime && timestamp <= mStartTime + mDuration) {
            return 0;
        }
        return Math.min(Math.abs(timestamp - mStartTime), Math.abs(timestamp - mStartTime - mDuration));
    }

    /**
     * Orders by start time only, so records starting at the same time compare equal whatever their
     * duration or kind.
     */
    @Override
    public int compareTo(@NonNull ArchiveRecord another) {
        Long anotherSoTime = another.startsAt();
        if (this.mStartTime.compareTo(anotherSoTime) > 0) {
            return 1;
        } else if (this.mStartTime.compareTo(anotherSoTime) == 0) {
            return 0;
        } else {
            return -1;
        }
    }

    public boolean isEvent() {
        return isEvent;
    }

    public Long startsAt() {
        return this.mStartTime;
    }

    public Long duration() {
        return this.mDuration;
    }

    /**
     * Section info is checked first, so a record holding both reports the section's edge flag;
     * with neither it is false.
     */
    public boolean isEdge() {
        if (mSectionInfo != null) {
            return mSectionInfo.isEdge();
        }
        if (mEventInfo != null) {
            return mEventInfo.isEdge();
        }

        return false;
    }

    /**
     * isEvent is checked first so section records return false without touching mEventInfo.
     */
    public boolean isUpdatingEvent() {
        return isEvent() && mEventInfo.getEventType() == EventInfo.EventType.Updating;
    }

    public TimelineEventInfo getEventInfo() {
        return mEventInfo;
    }

    public TimelineSectionInfo getSectionInfo() {
        return mSectionInfo;
    }

    /**
     * Both ends are inclusive, matching the zero case of distance.
     */
    public boolean includes(long timestamp) {
        return timestamp >= mStartTime && timestamp <= mStartTime + mDuration;
    }

    public void setSectionInfo(TimelineSectionInfo sectionInfo) {
        mSectionInfo = sectionInfo;
    }

    /**
     * Along with setStart, changes the interval used by includes, distance and sorting; the id is
     * not recomputed.
     */
    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setStart(long start) {
        mStartTime = start;
    }

    public String getId() {
        return mId;
    }

    public String getDownloadServer() {
        return mDownloadServer;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Built through the three-argument constructor, so the clone's id is the empty string; the
        // info objects and person list are shared with this record rather than copied.
        ArchiveRecord cloneRecord = new ArchiveRecord
                (
                        this.mStartTime,
                        this.mDuration,
                        this.mDownloadServer
                );
        cloneRecord.mEventInfo = this.mEventInfo;
        cloneRecord.mSectionInfo = this.mSectionInfo;
        cloneRecord.isEvent = this.isEvent;
        cloneRecord.isFREvent = this.isFREvent;
        cloneRecord.isDontRecordFaceEvent = this.isDontRecordFaceEvent;
        cloneRecord.isDontRecordManualTurnOff = this.isDontRecordManualTurnOff;
        cloneRecord.isDontRecordScheduleTurnOff = this.isDontRecordScheduleTurnOff;
        cloneRecord.personIdList = this.personIdList;
        return cloneRecord;
    }

    /**
     * Ascending by start time, the same order as compareTo.
     */
    public static class AscRecordComparator implements Comparator<ArchiveRecord> {
        @Override
        public int compare(ArchiveRecord lhs, ArchiveRecord rhs) {
            if (lhs.startsAt().longValue() == rhs.startsAt().longValue()) {
                return 0;
            } else if (lhs.startsAt() > rhs.startsAt()) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    /**
     * Descending by start time; visible only inside this package.
     */
    static class DesRecordComparator implements Comparator<ArchiveRecord> {
        @Override
        public int compare(ArchiveRecord lhs, ArchiveRecord rhs) {
            if (lhs.startsAt().longValue() == rhs.startsAt().longValue()) {
                return 0;
            } else if (lhs.startsAt() > rhs.startsAt()) {
                return -1;
            } else {
                return 1;
            }
        }
    }

    public ArrayList<String> getPersonIdList() {
        return personIdList;

    }

    public boolean isFREvent() {
        return isFREvent;
    }

    public boolean isDontRecordFaceEvent() {
        return isDontRecordFaceEvent;
    }

    public boolean isDontRecordManualTurnOff() {
        return isDontRecordManualTurnOff;
    }

    public boolean isDontRecordScheduleTurnOff() {
        return isDontRecordScheduleTurnOff;
    }

    public boolean isLastEventWithoutEndTime() {
        return isLastEventWithoutEndTime;
    }
}
