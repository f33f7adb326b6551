/*
 * Carries one camera event record: its identifiers, start and end times, type, status, person ids,
 * tag and download server. It is a Serializable bean, so instances can be written with Java object
 * serialization. Fields are package-private, and every accessor is a plain get or set with no
 * validation or conversion.
 */
package com.bradevio.clhttpclient.api.model;

import java.io.Serializable;

public class CameraEventInfo implements Serializable {
    /**
     * Accessors for this field keep its underscore, as getC_key and setC_key.
     */
    String c_key;
    String deviceId;
    String downloadServer;
    /**
     * Start and end times are each stored twice, as startTime/endTime and startTimeStr/endTimeStr,
     * all as strings. Nothing here converts one form into the other or checks that the two agree.
     */
    String endTime;
    String endTimeStr;
    String eventId;
    /**
     * eventType is an int here, while EventDetailEachDay stores its eventType as a String, so
     * moving a value between them needs an explicit conversion.
     */
    int eventType;
    String name;
    /**
     * A single string rather than a list; any splitting into separate ids happens outside this
     * class.
     */
    String personIds;
    String startTime;
    String startTimeStr;
    String status;
    String tag;

    public String getC_key() {
        return c_key;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDownloadServer() {
        return downloadServer;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getEventId() {
        return eventId;
    }

    public int getEventType() {
        return eventType;
    }

    public String getName() {
        return name;
    }

    public String getPersonIds() {
        return personIds;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getStatus() {
        return status;
    }

    public String getTag() {
        return tag;
    }

    public void setC_key(String c_key) {
        this.c_key = c_key;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDownloadServer(String downloadServer) {
        this.downloadServer = downloadServer;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPersonIds(String personIds) {
        this.personIds = personIds;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String toString() {
        // Puts eventId first and the other fields in a different order from their declarations.
        // Each field appears once, and a null value prints as the text null.
        return "CameraEventInfo{" +
                "eventId='" + eventId + '\'' +
                ", tag='" + tag + '\'' +
                ", name='" + name + '\'' +
                ", personIds='" + personIds + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", eventType=" + eventType +
                ", status='" + status + '\'' +
                ", c_key='" + c_key + '\'' +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", downloadServer='" + downloadServer + '\'' +
                '}';
    }
}
