package com.bradevio.clhttpclient.api.model;

/**
 * Number of events per day of a device.
 */
public class GetEventSummaryResult extends ReqBaseResult {
    EventSummaryInfo data;

    public EventSummaryInfo getData() {
        return data;
    }

    public void setData(EventSummaryInfo data) {
        this.data = data;
    }
}
