/*
 * Holds the parameters for a vIoT query of a device's segmented video list, on top of the general
 * vIoT request fields. Callers fill it through the setters and read it back through the getters;
 * values are stored as given, with no checks or copies made here.
 */
package com.bradevio.cldevicedata;

import org.json.JSONObject;

/**
 * vIoT 查询分片视频列表参数
 */
public class VIoTSectionRequestParams extends VIoTGeneralRequestParams {
    private CLXTimeSection timeSection;
    private int channelId;
    private String region;
    private String shareId;
    private String gbFlag;
    private JSONObject extra;
    private int pageSize;

    /**
     * Defaults channelId to 2 and pageSize to 20000; the object fields stay null until set.
     */
    public VIoTSectionRequestParams() {
        this.channelId = 2;
        this.pageSize = 20000;
    }

    public CLXTimeSection getTimeSection() {
        return timeSection;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getRegion() {
        return region;
    }

    public String getShareId() {
        return shareId;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public int getPageSize() {
        return pageSize;
    }

    public String getGbFlag() {
        return gbFlag;
    }

    public void setTimeSection(CLXTimeSection timeSection) {
        this.timeSection = timeSection;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setGbFlag(String gbFlag) {
        this.gbFlag = gbFlag;
    }
}
