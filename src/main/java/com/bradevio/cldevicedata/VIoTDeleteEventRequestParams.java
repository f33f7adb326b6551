/*
 * Carries the events to delete, plus inherited device and token fields.
 */
package com.bradevio.cldevicedata;

import com.bradevio.clhttpclient.api.model.EventInfo;

import java.util.ArrayList;
import java.util.List;

public class VIoTDeleteEventRequestParams extends VIoTGeneralRequestParams {

    /**
     * Starts empty; setLists replaces the reference, so null can be stored.
     */
    List<EventInfo> lists = new ArrayList<EventInfo>();

    public List<EventInfo> getLists() {
        return lists;
    }

    public void setLists(List<EventInfo> lists) {
        this.lists = lists;
    }
}
