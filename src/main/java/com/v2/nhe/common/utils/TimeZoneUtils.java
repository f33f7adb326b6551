package com.v2.nhe.common.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.TimeZone;

/**
 * Time zone helpers. A camera's time zone is stored as "ID name offset seconds", for example
 * "Europe/Paris GMT+01:00 offset 3600".
 */
public class TimeZoneUtils {

    public static TimeZoneSetting getTimeZoneSetting() {
        TimeZoneSetting setting = new TimeZoneSetting();
        setting.strTimeZoneID = TimeZone.getDefault().getID();
        return setting;
    }

    /**
     * The "Continent/Place" id at the start of a camera time zone string, or "" when it holds no
     * known id.
     */
    public static String splitTimezoneContinentPlace(Context context, String timeZone) {
        if (TextUtils.isEmpty(timeZone)) {
            return "";
        }
        String id = timeZone.trim().split("\\s+")[0];
        if (Arrays.asList(TimeZone.getAvailableIDs()).contains(id)) {
            return id;
        }
        return "";
    }
}
