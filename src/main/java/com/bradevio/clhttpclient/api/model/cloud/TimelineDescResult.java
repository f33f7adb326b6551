/*
 * Reports a device's recorded span as its own int code and msg plus a nested BeanData, and extends
 * no shared result base.
 */
package com.bradevio.clhttpclient.api.model.cloud;

/**
 * Descriptions of the recorded timeline of a device.
 */
public class TimelineDescResult {
    int code;
    String msg;
    BeanData data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    /**
     * Both ends of the span are longs that read 0 until set, so a BeanData that has never been
     * filled reports a span from 0 to 0.
     */
    public static class BeanData {
        /**
         * Nothing here checks that earliestTime is at most latestTime; each setter stores any
         * value it is given.
         */
        long earliestTime;
        long latestTime;

        public long getEarliestTime() {
            return earliestTime;
        }

        public void setEarliestTime(long earliestTime) {
            this.earliestTime = earliestTime;
        }

        public long getLatestTime() {
            return latestTime;
        }

        public void setLatestTime(long latestTime) {
            this.latestTime = latestTime;
        }
    }
}
