/*
 * Holds one page of timeline data for a device: its time range, page size, a more-pages flag, a
 * download server, and lists of sections and events. Gson's SerializedName lets each annotated
 * field be read from either its main key or the alternate listed, while writing always uses the
 * main key.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据获取有效时间片段列表json数据在内部生成的java类，若有新增参见服务器返回的json中的字段和类型
 */
public class GetTimelineDataListResult {
    /**
     * Has no annotation, so only the key code fills it; it reads 0 when that key is absent.
     */
    int code;
    /**
     * Read from either error or msg, so a response using either key fills the same field.
     */
    @SerializedName(alternate = {"msg"}, value = "error")
    String error;
    @SerializedName(alternate = {"memo"}, value = "description")
    String description;
    @SerializedName(alternate = {"device_id"}, value = "deviceId")
    String deviceId;
    /**
     * Like the other alternates, start_time and end_time are accepted only when reading.
     */
    @SerializedName(alternate = {"start_time"}, value = "startTime")
    long startTime;
    @SerializedName(alternate = {"end_time"}, value = "endTime")
    long endTime;
    @SerializedName(alternate = {"page_size"}, value = "pageSize")
    long pageSize;
    @SerializedName(alternate = {"has_more"}, value = "hasMore")
    boolean hasMore;
    /**
     * Has no annotation, so only the exact key downloadServer maps to it.
     */
    String downloadServer;
    @SerializedName(alternate = {"section_list"}, value = "sections")
    List<SectionInfo> sections = new ArrayList<>();
    @SerializedName(alternate = {"event_list"}, value = "events")
    List<EventInfo> events = new ArrayList<>();

    public List<SectionInfo> getSections() {
        return sections;
    }

    public List<EventInfo> getEvents() {
        return events;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getPageSize() {
        return pageSize;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getDownloadServer() {
        return downloadServer;
    }

    public void setDownloadServer(String downloadServer) {
        this.downloadServer = downloadServer;
    }

    public void setPageSize(long pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Accepts null, which toString then prints as null instead of failing.
     */
    public void setSections(List<SectionInfo> sections) {
        this.sections = sections;
    }

    public void setEvents(List<EventInfo> events) {
        this.events = events;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public String toString() {
        // Quotes the string fields and prints list contents through each element's toString.
        return "GetTimelineDataListResult{" +
                "code=" + code +
                ", error='" + error + '\'' +
                ", description='" + description + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", pageSize=" + pageSize +
                ", hasMore=" + hasMore +
                ", downloadServer='" + downloadServer + '\'' +
                ", sections=" + (sections == null ? null : sections.toString()) +
                ", events=" + (events == null ? null : events.toString()) +
                '}';
    }
}
