/*
 * Holds a timeline reply as a status code, a message and a list of time ranges. The accessors read
 * and write the same public fields, so setting a value through either route gives the same result.
 */
package com.bradevio.clsdk.model;

import java.util.List;

public class VIoTTimelineSection {
    public int code;
    public String msg;
    public List<VIoTTimelineSection.TimelineInfo> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<VIoTTimelineSection.TimelineInfo> getData() {
        return data;
    }

    public void setData(List<VIoTTimelineSection.TimelineInfo> data) {
        this.data = data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * One range given as a start and an end time; the camelCase accessors map onto the snake_case
     * fields, and nothing checks that start comes before end.
     */
    public static class TimelineInfo {
        public long start_time;
        public long end_time;

        public long getEndTime() {
            return end_time;
        }

        public long getStartTime() {
            return start_time;
        }

        public void setEndTime(long end_time) {
            this.end_time = end_time;
        }

        public void setStartTime(long start_time) {
            this.start_time = start_time;
        }
    }
}
