/*
 * Base for one recorded camera event. The constructor stores the download server and channel, then
 * turns the string type code into an EventType, and subclasses supply the times, ids and thumbnail
 * data through the abstract getters. The type is fixed at construction, while the VRS server can
 * be set later and starts out null.
 */
package com.v2.nhe.model;

import java.util.List;

public abstract class EventInfo {

    /**
     * Channel ids; 720p is the default, but the constructor always overwrites it with the caller's
     * value.
     */
    public static final long Channel_Qvga = 1;
    public static final long Channel_720p = 2;
    /**
     * String type codes matched by parseEventType; the GB motion code maps to the same type as
     * plain motion.
     */
    private static final String EVENT_TYPE_MOTION = "1";
    private static final String EVENT_TYPE_GB_MOTION = "1502";
    private static final String EVENT_TYPE_PEOPLE = "4";
    private static final String EVENT_TYPE_SOUND = "2";
    private static final String EVENT_TYPE_FACE = "3";
    private static final String EVENT_TYPE_SHUTTER_OPENED = "100";
    private static final String EVENT_TYPE_SHUTTER_CLOSED = "101";
    private static final String EVENT_TYPE_POWER_MODE = "102";
    private static final String EVENT_TYPE_BATTERY_MODE = "103";
    private static final String EVENT_TYPE_DELETED = "120";
    private static final String EVENT_TYPE_UPDATING = "121";
    private static final String EVENT_TYPE_TAMPER = "11";
    private static final String EVENT_TYPE_PIR = "13";
    private static final String EVENT_TYPE_PIR_MOTION = "131";
    private static final String EVENT_TYPE_OFF_BY_FR = "6";
    private static final String EVENT_TYPE_OFF_BY_MANUAL = "7";
    private static final String EVENT_TYPE_OFF_BY_SCHEDULE = "8";
    private static final String EVENT_TK_RING_LIVING = "15";
    private static final String EVENT_TK_RING_CALLING = "16";
    private static final String EVENT_TK_RING_ANSWERED = "18";
    private static final String EVENT_TK_RING_MISSED = "19";
    private static final String EVENT_IPC_RING_MISSED = "28";
    private static final String EVENT_IPC_RING_ANSWERED = "38";
    private static final String EVENT_FORCE_DESTROY = "56";
    private static final String EVENT_TYPE_CASHIER = "36";
    private static final String EVENT_CRY_DETECTED = "57";
    private static final String EVENT_TYPE_NORMAL_SOUND = "14";//normal sound
    private static final String EVENT_REGION_INVASION = "62";//border intrusion
    private static final String EVENT_HIGH_PARABOLA = "64";//throwing object from high
    private static final String EVENT_ELECTRONIC_MOBILE = "65";//the pushcart moving

    /**
     * Set only by parseEventType during construction, so it is never null once the object exists.
     */
    protected EventType eventType;
    /**
     * Stays null until setVrsServer is called, since the constructor does not take it.
     */
    protected String vrsServer;
    protected long channelid = Channel_720p;

    protected String downloadServer;

    /**
     * The fields are assigned before the type is parsed; parseEventType reads only its argument,
     * so this order is not required for the result.
     */
    public EventInfo(String type, String downloadServer, long channelid) {
        this.downloadServer = downloadServer;
        this.channelid = channelid;
        parseEventType(type);
    }

    /**
     * Compares the code against each constant in turn and keeps the first match. Any code without
     * a branch, including null, ends in Unknown; for example "1502" gives Motion and "999" gives
     * Unknown. The codes are all digits, so the case-insensitive compare matches exactly what a
     * plain equals would.
     */
    private void parseEventType(String type) {
        // Two different codes, "1" and "1502", both produce Motion.
        if (EVENT_TYPE_MOTION.equalsIgnoreCase(type) || EVENT_TYPE_GB_MOTION.equalsIgnoreCase(type)) {
            eventType = EventType.Motion;
        } else if (EVENT_TYPE_SOUND.equalsIgnoreCase(type)) {
            eventType = EventType.Sound;
        } else if (EVENT_TYPE_FACE.equalsIgnoreCase(type)) {
            eventType = EventType.Face;
        } else if (EVENT_TYPE_PEOPLE.equalsIgnoreCase(type)) {
            eventType = EventType.PEOPLE;
        } else if (EVENT_REGION_INVASION.equalsIgnoreCase(type)) {
            eventType = EventType.RegionInvasion;
        } else if (EVENT_HIGH_PARABOLA.equalsIgnoreCase(type)) {
            eventType = EventType.HighParabola;
        }else if (EVENT_ELECTRONIC_MOBILE.equalsIgnoreCase(type)) {
            eventType = EventType.ElectronMobile;
        }else if (EVENT_TYPE_SHUTTER_OPENED.equalsIgnoreCase(type)) {
            eventType = EventType.ShutterOpened;
        } else if (EVENT_TYPE_SHUTTER_CLOSED.equalsIgnoreCase(type)) {
            eventType = EventType.ShutterClosed;
        } else if (EVENT_TYPE_POWER_MODE.equalsIgnoreCase(type)) {
            eventType = EventType.PowerMode;
        } else if (EVENT_TYPE_BATTERY_MODE.equalsIgnoreCase(type)) {
            eventType = EventType.BatteryMode;
        } else if (EVENT_TYPE_DELETED.equalsIgnoreCase(type)) {
            eventType = EventType.Deleted;
        } else if (EVENT_TYPE_UPDATING.equalsIgnoreCase(type)) {
            eventType = EventType.Updating;
        }  else if (EVENT_TYPE_PIR.equalsIgnoreCase(type)) {
            eventType = EventType.PIR;
        } else if (EVENT_TYPE_PIR_MOTION.equalsIgnoreCase(type)) {
            eventType = EventType.PIRMotion;
        } else if (EVENT_TYPE_TAMPER.equalsIgnoreCase(type)) {
            eventType = EventType.Tamper;
        } else if (EVENT_TYPE_OFF_BY_MANUAL.equalsIgnoreCase(type)) {
            eventType = EventType.OffByManaul;
        } else if (EVENT_TYPE_OFF_BY_SCHEDULE.equalsIgnoreCase(type)) {
            eventType = EventType.OffBySchedule;
        } else if (EVENT_TK_RING_LIVING.equalsIgnoreCase(type)) {
            eventType = EventType.TK_RING_LIVING;
        } else if (EVENT_TK_RING_CALLING.equalsIgnoreCase(type)) {
            eventType = EventType.TK_RING_CALLING;
        } else if (EVENT_TK_RING_ANSWERED.equalsIgnoreCase(type)) {
            eventType = EventType.TK_RING_ANSWERED;
        } else if (EVENT_TK_RING_MISSED.equalsIgnoreCase(type)) {
            eventType = EventType.TK_RING_MISSED;
        } else if (EVENT_IPC_RING_MISSED.equalsIgnoreCase(type)) {
            eventType = EventType.IPC_RING_MISSED;
        } else if (EVENT_IPC_RING_ANSWERED.equalsIgnoreCase(type)) {
            eventType = EventType.IPC_RING_ANSWERED;
        } else if (EVENT_FORCE_DESTROY.equalsIgnoreCase(type)) {
            eventType = EventType.FORCE_DESTROY;
        } else if (EVENT_TYPE_CASHIER.equalsIgnoreCase(type)) {
            eventType = EventType.Cashier;
        } else if (EVENT_CRY_DETECTED.equals(type)) {
            eventType = EventType.CryDetected;
        } else {
            eventType = EventType.Unknown;
        }
    }

    /**
     * Returns the channel passed to the constructor.
     */
    public long getChannleId() {
        return this.channelid;
    }

    public abstract long getEndTime();

    public abstract String getEventId();

    public EventType getEventType() {
        return eventType;
    }

    public abstract String getExt();

    public abstract String getName();

    public abstract int getPackageType();

    public abstract List<String> getPeopleIds();

    public abstract String getPersonIds();

    /**
     * Always returns the download server and never falls back to the VRS server, unlike
     * SectionInfo.getServer.
     */
    public String getServer() {
        return downloadServer;
    }

    public abstract long getStartTime();

    public abstract int getThumbnailCount();

    public String getVrsServer() {
        return vrsServer;
    }

    public abstract boolean isEdge();

    public void setVrsServer(String vrsServer) {
        this.vrsServer = vrsServer;
    }

    /**
     * Enum order is not tied to the numeric codes, so ordinals cannot be used to rebuild a server
     * code.
     */
    public enum EventType {
        BatteryMode,
        Deleted,
        Face,
        PEOPLE,
        Motion,
        OffByManaul,
        OffBySchedule,
        PIR,
        PIRMotion,
        PowerMode,
        ShutterClosed,
        ShutterOpened,
        Sound,
        Tamper,
        Updating,
        TK_RING_LIVING, // 来电
        TK_RING_CALLING, // 呼叫中
        TK_RING_ANSWERED,  // 接听
        TK_RING_MISSED,  // 未接来电
        IPC_RING_MISSED,  //未接来电
        IPC_RING_ANSWERED,  //已接来电
        FORCE_DESTROY,
        Cashier, // 收银台
        CryDetected,
        RegionInvasion,
        HighParabola,
        ElectronMobile,
        /**
         * Returned for any code parseEventType does not recognise.
         */
        Unknown,
    }
}
