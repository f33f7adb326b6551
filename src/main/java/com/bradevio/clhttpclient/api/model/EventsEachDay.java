/*
 * Pairs a date string with that day's event details, read from value, eventDetail or
 * specialDetail, and keeps an empty list until replaced.
 */
package com.bradevio.clhttpclient.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class EventsEachDay {

    public List<EventDetailEachDay> getEventDetailEachDay() {
        return value;
    }

    public void setEventDetailEachDay(List<EventDetailEachDay> value) {
        this.value = value;
    }

    String date;
    @SerializedName(value = "value", alternate = {"eventDetail", "specialDetail"})
    List<EventDetailEachDay> value = new ArrayList<>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
