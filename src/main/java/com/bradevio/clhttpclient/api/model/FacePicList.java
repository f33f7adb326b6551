/*
 * Wraps a response with a numeric code, a message, a memo and a data payload kept as a raw Gson
 * JsonObject, so its contents stay unparsed until a caller reads them. The nested PicInfo is a
 * flat holder for one face picture's fields. No method here converts data into PicInfo objects, so
 * that step lies with callers.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonObject;

public class FacePicList {

    public int code;

    public String msg;

    /**
     * Any JSON object is kept as it is; reading fields from it is up to callers, and it is null
     * until set.
     */
    public JsonObject data;

    public String memo;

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

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject data) {
        this.data = data;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * All fields are public, so the getters and setters are only one way of reaching them;
     * modifyTime is the only numeric field, and score is kept as a string.
     */
    public static class PicInfo {
        public String appearDate;
        public String deviceId;
        public String featureId;
        public String label;
        public long modifyTime;
        public String personId;
        /**
         * Plain text despite the plural name; nothing here splits or parses it.
         */
        public String personList;
        public String personName;
        public String score;
        public String url;

        public String getAppearDate() {
            return appearDate;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getFeatureId() {
            return featureId;
        }

        public String getLabel() {
            return label;
        }

        public long getModifyTime() {
            return modifyTime;
        }

        public String getPersonId() {
            return personId;
        }

        public String getPersonList() {
            return personList;
        }

        public String getPersonName() {
            return personName;
        }

        public String getScore() {
            return score;
        }

        public String getUrl() {
            return url;
        }

        public void setAppearDate(String appearDate) {
            this.appearDate = appearDate;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setFeatureId(String featureId) {
            this.featureId = featureId;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setModifyTime(long modifyTime) {
            this.modifyTime = modifyTime;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public void setPersonList(String personList) {
            this.personList = personList;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
