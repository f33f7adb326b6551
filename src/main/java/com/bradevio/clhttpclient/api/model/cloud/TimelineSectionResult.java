/*
 * Wraps one page of timeline sections. data carries a next flag, a region and a list of
 * BeanSection entries, each with a long sectionId, start and end times and a gopMetaStore string
 * that nothing here parses.
 */
package com.bradevio.clhttpclient.api.model.cloud;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TimelineSectionResult {

    private int code;
    /**
     * data has no default, so getData() returns null when nothing sets it.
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

        /**
         * Reads false when never set, the same as an explicit false.
         */
        private boolean next;
        private String region;
        /**
         * Gson fills this from either the sections or the section key. The field stays a List, so
         * the value under either key must be a JSON array. A single object there makes parsing
         * fail.
         */
        @SerializedName(value = "sections", alternate = "section")
        private List<BeanSection> sections = new ArrayList<>();

        public String getRegion() {
            return region;
        }

        public List<BeanSection> getSections() {
            return sections;
        }

        public boolean isNext() {
            return next;
        }

        public void setNext(boolean next) {
            this.next = next;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setSections(List<BeanSection> sections) {
            this.sections = sections;
        }
    }

    public static class BeanSection {

        private long endTime;
        private String gopMetaStore;
        /**
         * sectionId is a long, unlike the int ids in the other models, so storing it in an int
         * would cut off large values.
         */
        private long sectionId;
        private long startTime;

        public long getEndTime() {
            return endTime;
        }

        public String getGopMetaStore() {
            return gopMetaStore;
        }

        public long getSectionId() {
            return sectionId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setGopMetaStore(String gopMetaStore) {
            this.gopMetaStore = gopMetaStore;
        }

        public void setSectionId(long sectionId) {
            this.sectionId = sectionId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
