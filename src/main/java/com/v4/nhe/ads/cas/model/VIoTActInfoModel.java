/*
 * Carries act listings per device: the model wraps one BeanData, and its deviceInfos list holds,
 * for each camera id, a list of ActList entries naming an act, a service and a sequence number.
 * The types only hold values; reference fields start null and int fields start at 0, so an absent
 * id reads as 0.
 */
package com.v4.nhe.ads.cas.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

public class VIoTActInfoModel extends NHEBaseModel {
    private VIoTActInfoModel.BeanData data;

    public VIoTActInfoModel.BeanData getData() {
        return data;
    }

    public void setData(VIoTActInfoModel.BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        private List<VIoTActInfoModel.DeviceInfo> deviceInfos;

        public List<VIoTActInfoModel.DeviceInfo> getDeviceInfos() {
            return deviceInfos;
        }

        public void setDeviceInfos(List<VIoTActInfoModel.DeviceInfo> deviceInfos) {
            this.deviceInfos = deviceInfos;
        }
    }

    public static class DeviceInfo {
        /**
         * Returned as stored by getActList and null until set, so iterate only after a null check.
         */
        private List<ActList> actList;
        private int webCamId;

        public List<ActList> getActList() {
            return actList;
        }

        public int getWebCamId() {
            return webCamId;
        }

        public void setActList(List<ActList> actList) {
            this.actList = actList;
        }

        public void setWebCamId(int webCamId) {
            this.webCamId = webCamId;
        }
    }

    public static class ActList {
        private int actId;
        /**
         * Plain int; nothing here sorts entries by it.
         */
        private int seq;
        private int serviceId;

        public int getActId() {
            return actId;
        }

        public int getSeq() {
            return seq;
        }

        public int getServiceId() {
            return serviceId;
        }

        public void setActId(int actId) {
            this.actId = actId;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }
    }
}
