/*
 * Extends NHEBaseModel with a BeanData holding a serviceId, an extraMsg string, and start and end
 * times as longs, each available as a public field and through a getter and setter.
 */
package com.bradevio.v4.http.api.model;

public class NHEDevicePackageResult extends NHEBaseModel {

    public BeanData data;

    public BeanData getData() {
        return data;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public static class BeanData {

        /**
         * Longs here, so an absent time reads 0; NHEDeviceListResult.PackageInfo carries the same
         * time names as Strings.
         */
        public long endTime;

        public String extraMsg;

        public String serviceId;

        /**
         * Nothing here checks that startTime comes before endTime.
         */
        public long startTime;

        public long getEndTime() {
            return endTime;
        }

        public String getExtraMsg() {
            return extraMsg;
        }

        public String getServiceId() {
            return serviceId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setExtraMsg(String extraMsg) {
            this.extraMsg = extraMsg;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }

}
