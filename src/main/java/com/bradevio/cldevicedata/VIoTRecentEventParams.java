/*
 * Carries inputs for a recent-events query: a device id string, channel, event type and event
 * count.
 */
package com.bradevio.cldevicedata;

public class VIoTRecentEventParams extends VIoTGeneralRequestParams {
    /**
     * channelId is a String here, unlike the int in VIoTEventRequestParams.
     */
    private String channelId;
    private String deviceIds;
    private int eventNum;
    private String eventType;
    /**
     * These two private fields hide the inherited thirdToken and isEnterprise; the getters and
     * setters here override the base ones and use them, so calls through these methods leave the
     * base fields untouched.
     */
    private String thirdToken;
    private boolean isEnterprise;


    public String getChannelId() {
        return channelId;
    }

    public String getDeviceIds() {
        return deviceIds;
    }

    public int getEventNum() {
        return eventNum;
    }

    public String getEventType() {
        return eventType;
    }

    public String getThirdToken() {
        return thirdToken;
    }

    public boolean isEnterprise() {
        return isEnterprise;
    }


    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setDeviceIds(String deviceIds) {
        this.deviceIds = deviceIds;
    }

    public void setEnterprise(boolean enterprise) {
        isEnterprise = enterprise;
    }

    public void setEventNum(int eventNum) {
        this.eventNum = eventNum;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setThirdToken(String thirdToken) {
        this.thirdToken = thirdToken;
    }
}
