/*
 * Names events by a JSONArray of ids and an int event type, added to the inherited device and
 * token fields.
 */
package com.bradevio.cldevicedata;

import org.json.JSONArray;

public class VIoTQueryEventDetailParams extends VIoTGeneralRequestParams {
    private JSONArray eventIds;
    private int eventType;

    public JSONArray getEventIds() {
        return eventIds;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventIds(JSONArray eventIds) {
        this.eventIds = eventIds;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
