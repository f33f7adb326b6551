/*
 * Groups one device id, service id and act id as strings; the constructor sets all three together,
 * and the setters can change them later.
 */
package com.v4.nhe.ads.cas.model;

public class VIoTDeviceServiceInfo {
    private String deviceId;
    private String serviceId;
    private String actId;

    /**
     * All three parameters are Strings, so passing them in the wrong order still compiles; pass
     * deviceId, serviceId, then actId.
     */
    public VIoTDeviceServiceInfo(String deviceId, String serviceId, String actId) {
        this.deviceId = deviceId;
        this.serviceId = serviceId;
        this.actId = actId;
    }

    public String getActId() {
        return actId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
