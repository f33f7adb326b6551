/*
 * Holds a list of device and service id pairs: the model wraps one BeanData, and its
 * activeZeroServiceResp list holds entries with both ids as strings. Only getters and setters
 * exist, and the list is null until set.
 */
package com.v4.nhe.ads.cas.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

public class VIoTTrailServiceModel extends NHEBaseModel {

    private VIoTTrailServiceModel.BeanData data;

    public VIoTTrailServiceModel.BeanData getData() {
        return data;
    }

    public void setData(VIoTTrailServiceModel.BeanData data) {
        this.data = data;
    }

    public static class BeanData {
        private List<TrailServiceInfo> activeZeroServiceResp;

        public List<TrailServiceInfo> getActiveZeroServiceResp() {
            return activeZeroServiceResp;
        }

        public void setActiveZeroServiceResp(List<TrailServiceInfo> activeZeroServiceResp) {
            this.activeZeroServiceResp = activeZeroServiceResp;
        }
    }

    /**
     * Carries the same two string ids as VIoTDeviceServiceInfo but no actId, so building one of
     * those from an entry needs the act id from another source.
     */
    public static class TrailServiceInfo {
        private String deviceId;
        private String serviceId;

        public String getDeviceId() {
            return deviceId;
        }

        public String getServiceId() {
            return serviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

    }
}
