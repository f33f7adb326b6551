package com.bradevio.cldevicedata;

/**
 * Fields shared by the request params subclasses. They are package-private, so code in
 * com.bradevio.cldevicedata can read or write them directly, bypassing the accessors. Unset values
 * default to 0, null and false.
 */
public class VIoTGeneralRequestParams {
    int cloudDid;
    String deviceId;
    boolean isEnterprise;
    String thirdToken;
    String timeZone;
    int webcamDid;

    public int getCloudDid() {
        return cloudDid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public int getWebcamDid() {
        return webcamDid;
    }

    public boolean isEnterprise() {
        return isEnterprise;
    }

    public void setCloudDid(int cloudDid) {
        this.cloudDid = cloudDid;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEnterprise(boolean enterprise) {
        isEnterprise = enterprise;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setWebcamDid(int webcamDid) {
        this.webcamDid = webcamDid;
    }
}
