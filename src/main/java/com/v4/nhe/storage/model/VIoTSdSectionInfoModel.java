/*
 * Response model for querying recorded sections over a time range. Its data payload holds the
 * start and end times, a completion flag and the list of TimelineDef.SectionInfo entries.
 */
package com.v4.nhe.storage.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.ts.fullrelayjni.TimelineDef;

import java.util.List;

/**
 * 录像分段信息查询
 *
 */

public class VIoTSdSectionInfoModel extends NHEBaseModel {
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
         * The field is named data, while only its accessors use the SectionInfoList name.
         */
        private List<TimelineDef.SectionInfo> data;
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

        public List<TimelineDef.SectionInfo> getSectionInfoList() {
            return data;
        }

        public void setSectionInfoList(List<TimelineDef.SectionInfo> sectionInfoList) {
            this.data = sectionInfoList;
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
