/*
 * Bundles the filters for a timeline event query: channel, event and face types, person ids, a
 * CLXTimeSection, paging through pageSize and lastTime, and inherited device and token fields.
 * Each field starts at a preset default or null and changes only through setters, none of which
 * validate.
 */
package com.bradevio.cldevicedata;

import org.json.JSONArray;
import org.json.JSONObject;

public class VIoTEventRequestParams extends VIoTGeneralRequestParams {

    /**
     * No setter exists, so getChannelId returns 2 for every instance.
     */
    private int channelId = 2;
    private String eventType;
    private JSONObject extra;
    private String faceType;
    private String gbFlag;
    private boolean filterResult = false;
    /**
     * Defaults to 20000, and setPageSize accepts any int, including zero or negative.
     */
    private int pageSize = 20000;
    private long lastTime = -1;
    private String packageType = "2";
    private JSONArray personIdArray;
    private String personIds;
    private String personRelation;
    private String shareId;
    /**
     * May hold a forward section whose end time is -1, so readers must not treat getEndTime as a
     * real bound.
     */
    private CLXTimeSection timeSection;


    public int getChannelId() {
        return channelId;
    }

    public String getEventType() {
        return eventType;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public String getFaceType() {
        return faceType;
    }

    public String getGbFlag() {
        return gbFlag;
    }

    public long getLastTime() {
        return lastTime;
    }

    public String getPackageType() {
        return packageType;
    }

    public int getPageSize() {
        return pageSize;
    }

    public JSONArray getPersonIdArray() {
        return personIdArray;
    }

    public String getPersonIds() {
        return personIds;
    }

    public String getPersonRelation() {
        return personRelation;
    }

    public String getShareId() {
        return shareId;
    }

    public CLXTimeSection getTimeSection() {
        return timeSection;
    }

    public boolean isFilterResult() {
        return filterResult;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public void setFaceType(String faceType) {
        this.faceType = faceType;
    }

    public void setFilterResult(boolean filterResult) {
        this.filterResult = filterResult;
    }

    public void setGbFlag(String gbFlag) {
        this.gbFlag = gbFlag;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public void setPackageType(String packageType) {
        this.packageType = packageType;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Writes personIds only; personIdArray keeps its old value.
     */
    public void setPersonIds(String personIds) {
        this.personIds = personIds;
    }

    /**
     * Shares the name with the String overload but writes personIdArray; a bare setPersonIds(null)
     * does not compile because both overloads match, so a cast must pick the target.
     */
    public void setPersonIds(JSONArray personIdArray) {
        this.personIdArray = personIdArray;
    }

    public void setPersonRelation(String personRelation) {
        this.personRelation = personRelation;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setTimeSection(CLXTimeSection timeSection) {
        this.timeSection = timeSection;
    }
}
