/*
 * Wraps one page of timeline events. data holds the event list, a next flag and a region string.
 * Each BeanEvent carries an id, a type, person ids, start and end times and a package type. Gson
 * reads the list and the type from either event-named or special-named keys. getEventId joins
 * abnormalId and specialId the same way EventThumbnailBatchResult does, so ids from both take the
 * same form.
 */
package com.bradevio.clhttpclient.api.model.cloud;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TimelineEventResult {

    private int code;
    /**
     * data is not defaulted, so getData() can be null even though eventList inside it starts
     * empty.
     */
    private BeanData data;
    private String msg;

    public int getCode() {
        return code;
    }

    public BeanData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class BeanData {
        @SerializedName(value = "eventList", alternate = "specialList")
        private List<BeanEvent> eventList = new ArrayList<>();
        /**
         * Reads false when never set, so a missing flag looks the same as a last page.
         */
        private boolean next;
        private String region;

        public List<BeanEvent> getEventList() {
            return eventList;
        }

        public String getRegion() {
            return region;
        }

        public boolean isNext() {
            return next;
        }

        public void setEventList(List<BeanEvent> eventList) {
            this.eventList = eventList;
        }

        public void setNext(boolean next) {
            this.next = next;
        }

        public void setRegion(String region) {
            this.region = region;
        }
    }

    public static class BeanEvent {

        private String eventId;
        @SerializedName(value = "eventType", alternate = "specialType")
        private int eventType;
        /**
         * A single String here, not a list as in EventDetailResult. Nothing in this file splits
         * it.
         */
        private String personIds;
        private long startTime;
        private long endTime;
        private int packageType;
        /**
         * abnormalId and specialId have no accessors here. They only steer getEventId.
         */
        private String abnormalId;
        private String specialId;

        public long getEndTime() {
            return endTime;
        }

        public String getEventId() {
            // For example, abnormalId "a1" with specialId "s9" returns "a1_s9". A null or empty
            // abnormalId returns eventId unchanged, and a null specialId is joined as "null".
            if (!TextUtils.isEmpty(abnormalId)) {
                return abnormalId + "_" + specialId;
            } else {
                return eventId;
            }
        }

        public int getEventType() {
            return eventType;
        }

        public int getPackageType() {
            return packageType;
        }

        public String getPersonIds() {
            return personIds;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        /**
         * Writes only eventId. While abnormalId is set, getEventId ignores this value.
         */
        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setEventType(int eventType) {
            this.eventType = eventType;
        }

        public void setPackageType(int packageType) {
            this.packageType = packageType;
        }

        public void setPersonIds(String personIds) {
            this.personIds = personIds;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
