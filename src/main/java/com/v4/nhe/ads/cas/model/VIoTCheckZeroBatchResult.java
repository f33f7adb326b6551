/*
 * Holds a batch result of per-device records: the model wraps one BeanData, and its
 * deviceZeroInfos list carries, for each device, ids for the act and goods configuration, a record
 * setting and day counts. The classes only store and return values.
 */
package com.v4.nhe.ads.cas.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

public class VIoTCheckZeroBatchResult extends NHEBaseModel {
    private VIoTCheckZeroBatchResult.BeanData data;

    public VIoTCheckZeroBatchResult.BeanData getData() {
        return data;
    }

    public void setData(VIoTCheckZeroBatchResult.BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        private List<DeviceZeroInfo> deviceZeroInfos;

        public List<DeviceZeroInfo> getDeviceZeroInfos() {
            return deviceZeroInfos;
        }

        public void setDeviceZeroInfos(List<DeviceZeroInfo> deviceZeroInfos) {
            this.deviceZeroInfos = deviceZeroInfos;
        }
    }

    public static class DeviceZeroInfo {
        /**
         * The ids, dvrDay and trialAllow are strings, while seq and serviceDays are ints, so
         * comparing dvrDay "30" with serviceDays 30 needs parsing, which throws
         * NumberFormatException on non-numeric text.
         */
        private String actId;
        private String deviceId;
        private String dvrDay;
        private String goodsConfId;
        private String recordModel;
        private int seq;
        /**
         * Defaults to 0 when never set, the same value as an explicit zero.
         */
        private int serviceDays;
        /**
         * Stored as text and never turned into a boolean here, so callers decide which strings
         * count as allowed.
         */
        private String trialAllow;

        public String getActId() {
            return actId;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDvrDay() {
            return dvrDay;
        }

        public String getGoodsConfId() {
            return goodsConfId;
        }

        public String getRecordModel() {
            return recordModel;
        }

        public int getSeq() {
            return seq;
        }

        public int getServiceDays() {
            return serviceDays;
        }

        public String getTrialAllow() {
            return trialAllow;
        }

        public void setActId(String actId) {
            this.actId = actId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDvrDay(String dvrDay) {
            this.dvrDay = dvrDay;
        }

        public void setGoodsConfId(String goodsConfId) {
            this.goodsConfId = goodsConfId;
        }

        public void setRecordModel(String recordModel) {
            this.recordModel = recordModel;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public void setServiceDays(int serviceDays) {
            this.serviceDays = serviceDays;
        }

        public void setTrialAllow(String trialAllow) {
            this.trialAllow = trialAllow;
        }
    }
}
