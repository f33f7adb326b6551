/*
 * Built like the v5 event reply, with int code, msg, memo and a BeanData page, but the page holds
 * SectionInfo entries for the recorded sections of a device. Its snake_case field names match the
 * reply's keys, and has_more drives paging. A caller reaches sections through
 * getData().getSection_list(), where either step may return null.
 */
package com.bradevio.clhttpclient.api.model;

import java.util.List;

/**
 * Reply of the v3 timeline section list.
 */
public class GetTimelineSectionListV3Result {
    int code;
    String msg;
    /**
     * A text field beside msg that the class does not interpret.
     */
    String memo;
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

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    /**
     * The page of sections, with its time span and paging flags.
     */
    public static class BeanData {
        String device_id;
        /**
         * start_time and end_time are longs copied as given; 0 when absent.
         */
        long start_time;
        long end_time;
        /**
         * False when missing, which reads the same as the last page.
         */
        boolean has_more;
        long page_size;
        /**
         * Null rather than empty when the reply has no section_list key.
         */
        List<SectionInfo> section_list;

        public String getDevice_id() {
            return device_id;
        }

        public void setDevice_id(String device_id) {
            this.device_id = device_id;
        }

        public long getStart_time() {
            return start_time;
        }

        public void setStart_time(long start_time) {
            this.start_time = start_time;
        }

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public boolean isHas_more() {
            return has_more;
        }

        public void setHas_more(boolean has_more) {
            this.has_more = has_more;
        }

        public long getPage_size() {
            return page_size;
        }

        public void setPage_size(long page_size) {
            this.page_size = page_size;
        }

        public List<SectionInfo> getSection_list() {
            return section_list;
        }

        public void setSection_list(List<SectionInfo> section_list) {
            this.section_list = section_list;
        }
    }
}
