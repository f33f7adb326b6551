/*
 * Describes a batch thumbnail request: a list of Events, each giving an event id, server, width,
 * height and edge flag, plus retry and timer counts. The outer object adds these to the inherited
 * device fields.
 */
package com.bradevio.cldevicedata;

import java.util.List;

public class VIoTQueryEventThumbnailParams extends VIoTGeneralRequestParams {

    /**
     * Null until setEvents; the list reference is stored as passed, so later changes to it stay
     * visible.
     */
    private List<Events> events;
    /**
     * retry defaults to 6 and timer to 2; both setters accept any int.
     */
    private int retry = 6;
    private int timer = 2;

    public List<Events> getEvents() {
        return events;
    }

    public int getRetry() {
        return retry;
    }

    public int getTimer() {
        return timer;
    }

    public void setEvents(List<Events> events) {
        this.events = events;
    }

    public void setRetry(int retry) {
        this.retry = retry;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    /**
     * Static, so instances are built without an outer params object; the constructor sets all five
     * fields at once and the setters can change them later.
     */
    public static class Events {
        private String eventId;
        private String vrsServer;
        private int width;
        private int height;
        private boolean isSupportEdge;

        public Events(String eventId, String vrsServer, int width, int height, boolean isSupportEdge) {
            this.eventId = eventId;
            this.vrsServer = vrsServer;
            this.width = width;
            this.height = height;
            this.isSupportEdge = isSupportEdge;
        }

        public String getEventId() {
            return eventId;
        }

        public int getHeight() {
            return height;
        }

        public String getVrsServer() {
            return vrsServer;
        }

        public int getWidth() {
            return width;
        }

        public boolean isSupportEdge() {
            return isSupportEdge;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public void setSupportEdge(boolean supportEdge) {
            isSupportEdge = supportEdge;
        }

        public void setVrsServer(String vrsServer) {
            this.vrsServer = vrsServer;
        }

        public void setWidth(int width) {
            this.width = width;
        }
    }
}
