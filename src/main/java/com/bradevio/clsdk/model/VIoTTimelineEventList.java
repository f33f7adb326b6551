/*
 * Plain holder for a timeline event reply: a status code, a message, and events with id, start,
 * end and type.
 */
package com.bradevio.clsdk.model;

import java.util.List;

public class VIoTTimelineEventList {

    public int code;
    public String msg;
    public List<EventInfo> data;

    public static class EventInfo {

        public long event_id;

        public long start_time;

        public long end_time;

        public long event_type;
    }
}
