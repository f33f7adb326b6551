/*
 * Holds a device id, region, query time and a per-day list of event groups; the list is read from
 * any of three JSON keys and exposed under the getEventsEachDay name.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventSummaryInfo {

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    String deviceId;
    String region;
    /**
     * Starts as an empty list, so a read that finds none of the keys leaves it empty rather than
     * null; setEventsEachDay can still store null.
     */
    @SerializedName(value = "eventEveryDay", alternate = {"eventDesc", "specialDesc"})
    List<EventsEachDay> eventEveryDay = new ArrayList<>();

    public List<EventsEachDay> getEventsEachDay() {
        return eventEveryDay;
    }

    public void setEventsEachDay(List<EventsEachDay> eventEveryDay) {
        this.eventEveryDay = eventEveryDay;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    String queryTime;
}
