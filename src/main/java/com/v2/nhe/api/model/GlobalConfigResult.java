/*
 * Holds a parsed answer: code and msg at the top, and under data.list one BeanList per attribute.
 * Each getter returns its field as it was set, or null when the answer lacked it.
 */
package com.v2.nhe.api.model;

import java.util.List;

/**
 * Answer of /global/attr/get: the requested global attributes as key and (JSON) value pairs.
 */
public class GlobalConfigResult {
    int code;
    BeanData data;
    String msg;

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
         * Null when the answer had no list; it may also be empty.
         */
        List<BeanList> list;

        public List<BeanList> getList() {
            return list;
        }

        public void setList(List<BeanList> list) {
            this.list = list;
        }
    }

    /**
     * One attribute. Its value stays a String even when it holds JSON, so the caller must parse it
     * with its own parser.
     */
    public static class BeanList {
        String key;
        String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
