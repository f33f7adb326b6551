/*
 * Wraps a code, a message and a data object. The chain data.eventDetail.eventList leads to
 * BeanEventList items, each holding one BeanFaceEvent with an event id and a list of person ids.
 * The two middle levels start out filled in, so on newly built objects
 * getEventDetail().getEventList() can be walked without null checks. data and faceEvent have no
 * default.
 */
package com.bradevio.clhttpclient.api.model.cloud;

import java.util.ArrayList;
import java.util.List;

public class EventDetailResult {

    private int code;
    /**
     * Not defaulted, unlike the levels below it, so getData() can be null.
     */
    private BeanData data;
    private String msg;

    public int getCode() {
        return code;
    }

    public BeanData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(BeanData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class BeanData {

        /**
         * Starts as an empty BeanEventDetail so a new BeanData never hands back null here. A
         * setter call, or a mapper writing null, can still replace it with null.
         */
        private BeanEventDetail eventDetail = new BeanEventDetail();

        public BeanEventDetail getEventDetail() {
            return eventDetail;
        }

        public void setEventDetail(BeanEventDetail eventDetail) {
            this.eventDetail = eventDetail;
        }
    }

    public static class BeanEventDetail {

        /**
         * Starts as an empty ArrayList so a loop over a new BeanEventDetail runs zero times
         * instead of failing. setEventList(null) still makes it null.
         */
        private List<BeanEventList> eventList = new ArrayList<>();

        public List<BeanEventList> getEventList() {
            return eventList;
        }

        public void setEventList(List<BeanEventList> eventList) {
            this.eventList = eventList;
        }
    }

    public static class BeanEventList {

        /**
         * No default, so getFaceEvent() returns null for an item that has no face event.
         */
        private BeanFaceEvent faceEvent;

        public BeanFaceEvent getFaceEvent() {
            return faceEvent;
        }

        public void setFaceEvent(BeanFaceEvent faceEvent) {
            this.faceEvent = faceEvent;
        }
    }

    public static class BeanFaceEvent {

        private String eventId;
        /**
         * A List of Strings here, unlike TimelineEventResult, where personIds is a single String.
         */
        private List<String> personIds;

        public String getEventId() {
            return eventId;
        }

        public List<String> getPersonIds() {
            return personIds;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setPersonIds(List<String> personIds) {
            this.personIds = personIds;
        }
    }

}
