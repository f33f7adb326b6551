package com.v2.nhe.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Day boundaries in local time, for the timeline.
 */
public class DateTimeHelper {

    /** Local midnight that starts the day of the given time. */
    public static long getDayStartMark(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** Local midnight that ends the day of the given time (start of the next day). */
    public static long getDayEndMark(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStartMark(time));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    /** Hours and minutes, "HH:mm". */
    public static SimpleDateFormat formatTimeShort() {
        return new SimpleDateFormat("HH:mm", Locale.getDefault());
    }
}
