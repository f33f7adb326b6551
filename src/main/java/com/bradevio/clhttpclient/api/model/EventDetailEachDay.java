/*
 * One event type's count for a day. Gson fills eventType from "eventType" or from the alternate
 * key "specialType", so replies using either key land in the same field.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

public class EventDetailEachDay {
    int count;
    @SerializedName(value = "eventType", alternate = {"specialType"})
    String eventType;

    public int getCount() {
        return count;
    }

    public String getEventType() {
        return eventType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }
}
