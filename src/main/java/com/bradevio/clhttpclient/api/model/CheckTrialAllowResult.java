/*
 * Models a trial-eligibility reply: a failflag/failmsg status pair plus a ResultData payload that
 * lists TrialItem entries per device. The trailService parts are kept as raw Gson JsonObject
 * trees, so callers read their members by key.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.JsonObject;

import java.util.List;

public class CheckTrialAllowResult {
    ResultData data;
    String failmsg;
    /**
     * Starts at -1, so an instance whose failflag is never set reports -1 rather than 0.
     */
    int failflag = -1;

    public ResultData getData() {
        return data;
    }

    public int getFailflag() {
        return failflag;
    }

    public String getFailmsg() {
        return failmsg;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    public void setFailflag(int failflag) {
        this.failflag = failflag;
    }

    public void setFailmsg(String failmsg) {
        this.failmsg = failmsg;
    }

    public static class ResultData {
        List<TrialItem> deviceList;
        /**
         * The payload carries this top-level trailService beside each TrialItem's own; nothing
         * here merges the two.
         */
        JsonObject trailService;

        public List<TrialItem> getDeviceList() {
            return deviceList;
        }

        public JsonObject getTrailService() {
            return trailService;
        }

        public void setDeviceList(List<TrialItem> deviceList) {
            this.deviceList = deviceList;
        }

        public void setTrailService(JsonObject trailService) {
            this.trailService = trailService;
        }
    }

    public static class TrialItem {
        String deviceId;
        JsonObject trailService;
        /**
         * Kept as a String, so callers compare its text rather than a boolean.
         */
        String trialAllow;

        public String getDeviceId() {
            return deviceId;
        }

        public JsonObject getTrailService() {
            return trailService;
        }

        public String getTrialAllow() {
            return trialAllow;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setTrailService(JsonObject trailService) {
            this.trailService = trailService;
        }

        public void setTrialAllow(String trialAllow) {
            this.trialAllow = trialAllow;
        }
    }
}
