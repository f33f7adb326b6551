/*
 * Wraps the result of a batch request. data splits the entries into ErrorEvents, each with its own
 * code and message, and SuccessEvents, each with a file URL. Gson annotations let the same fields
 * read either the event-named keys or the special-named keys. Both entry types build their id the
 * same way: abnormalId and specialId joined when abnormalId is present, otherwise eventId.
 */
package com.bradevio.clhttpclient.api.model.cloud;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventThumbnailBatchResult {

    private int code;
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

    public static class ErrorEvents {
        /**
         * abnormalId and specialId have no getters or setters. Inside this file they are read only
         * by getEventId.
         */
        private String abnormalId;
        private int code;
        private String eventId;
        private String msg;
        private String specialId;

        public int getCode() {
            return code;
        }

        public String getEventId() {
            // For example, abnormalId "a1" with specialId "s9" gives "a1_s9", while a null or
            // empty abnormalId returns eventId as it is. A null specialId is joined as the text
            // "null".
            if (!TextUtils.isEmpty(abnormalId)) {
                return abnormalId + "_" + specialId;
            } else {
                return eventId;
            }
        }

        public String getMsg() {
            return msg;
        }

        public void setCode(int code) {
            this.code = code;
        }

        /**
         * This writes only eventId, so while abnormalId is set, getEventId keeps returning the
         * joined id.
         */
        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public static class BeanData {
        /**
         * Gson fills these lists from either the errorEvents or errorSpecials key, and from either
         * successEvents or successSpecials. Neither list has a default, so either can be null.
         */
        @SerializedName(value = "errorEvents", alternate = "errorSpecials")
        private List<ErrorEvents> errorEvents;
        @SerializedName(value = "successEvents", alternate = "successSpecials")
        private List<SuccessEvents> successEvents;

        public List<ErrorEvents> getErrorEvents() {
            return errorEvents;
        }

        public List<SuccessEvents> getSuccessEvents() {
            return successEvents;
        }

        public void setErrorEvents(List<ErrorEvents> errorEvents) {
            this.errorEvents = errorEvents;
        }

        public void setSuccessEvents(List<SuccessEvents> successEvents) {
            this.successEvents = successEvents;
        }
    }

    public static class SuccessEvents {

        private String abnormalId;
        private String eventId;
        /**
         * Filled from either the fileUrl or the content key, so for some responses this field can
         * hold content rather than a URL.
         */
        @SerializedName(value = "fileUrl", alternate = "content")
        private String fileUrl;
        private String specialId;

        public String getEventId() {
            // Same rule as ErrorEvents.getEventId, so ids from the two lists take the same form.
            // TextUtils comes from Android, so this needs the Android runtime classes.
            if (!TextUtils.isEmpty(abnormalId)) {
                return abnormalId + "_" + specialId;
            } else {
                return eventId;
            }
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
