package com.v2.nhe.common.utils;

/**
 * The phone's time zone as registered with the push service.
 */
public class TimeZoneSetting {
    public String strTimeZoneID;
}
