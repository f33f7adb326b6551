/*
 * Carries the inputs for making a clip: device, an int did, a time range, a file name and a sync
 * flag. It declares its own deviceId, thirdToken and isEnterprise rather than extending
 * VIoTGeneralRequestParams.
 */
package com.bradevio.cldevicedata;

public class VIoTMakeClipParams {
    /**
     * Fields are package-private, so code in this package can bypass the setters.
     */
    String deviceId;
    int did;
    long endTime;
    String fileName;
    boolean isEnterprise;
    long startTime;
    String thirdToken;
    /**
     * Starts true; the other fields start at 0, null or false.
     */
    boolean sync = true;

    public String getDeviceId() {
        return deviceId;
    }

    public int getDid() {
        return did;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getFileName() {
        return fileName;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public boolean isEnterprise() {
        return isEnterprise;
    }

    public boolean isSync() {
        return sync;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDid(int did) {
        this.did = did;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setEnterprise(boolean enterprise) {
        isEnterprise = enterprise;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * No check ties startTime to endTime.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSync(boolean sync) {
        this.sync = sync;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }
}
