/*
 * Response model for querying recording events over a time range. Its data payload holds the
 * range's start and end times, a completion flag and the list of TimelineDef.EventInfo entries.
 */
package com.v4.nhe.storage.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.ts.fullrelayjni.TimelineDef;

import java.util.List;

/**
 * 录像事件查询
 *
 */
public class VIoTSdEventInfoModel extends NHEBaseModel {
    private BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        private long endTime;
        /**
         * The field is named data, while only its accessors use the EventInfoList name.
         */
        private List<TimelineDef.EventInfo> data;
        /**
         * Read through isComplete() and written through setComplete().
         */
        private boolean isComplete;
        private long startTime;

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public List<TimelineDef.EventInfo> getEventInfoList() {
            return data;
        }

        public void setEventInfoList(List<TimelineDef.EventInfo> eventInfoList) {
            this.data = eventInfoList;
        }

        public boolean isComplete() {
            return isComplete;
        }

        public void setComplete(boolean complete) {
            isComplete = complete;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
