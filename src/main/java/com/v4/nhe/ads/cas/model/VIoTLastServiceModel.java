package com.v4.nhe.ads.cas.model;

import com.bradevio.v4.http.api.model.NHEBaseModel;

import java.util.List;

/**
 * Answer of /cygnet/behavior/record/last: the last cloud service record of each asked device.
 */
public class VIoTLastServiceModel extends NHEBaseModel {

    private List<ServiceInfo> data;

    public List<ServiceInfo> getData() {
        return data;
    }

    public void setData(List<ServiceInfo> data) {
        this.data = data;
    }

    /**
     * createTime is an epoch in milliseconds, as text.
     */
    public static class ServiceInfo {
        private int deviceId;
        private int serviceId;
        private String status;
        private String createTime;

        public int getDeviceId() {
            return deviceId;
        }

        public int getServiceId() {
            return serviceId;
        }

        public String getStatus() {
            return status;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
