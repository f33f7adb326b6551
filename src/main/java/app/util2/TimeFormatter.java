/*
 * Holds shared static date formatters that render and parse times in one app-wide time zone, with
 * 12- or 24-hour patterns. Loading the class builds every formatter in the device zone and reads a
 * timeline pattern from string resources. setTimeZone or applyTimeZone then moves the formatters
 * to one zone, and the configure methods first replace the time-bearing formatters with 12- or
 * 24-hour versions before doing so. Format methods read the static fields at call time, so they
 * follow the latest configuration.
 */
package app.util2;

import android.content.Context;

import com.priberio.main.IPCamApplication;
import com.dramevex.easelifeEn.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public final class TimeFormatter {
    /**
     * Final, so only its zone ever changes. The configure methods also keep slashDateFormat,
     * zoneFormat and compactDateTimeFormat, so those stay as built here in 12-hour mode.
     */
    private static final DateFormat dayFormat = new SimpleDateFormat("dd.MM.yyyy");
    private static DateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat fileNameFormat = new SimpleDateFormat("HHmm_MM-dd-yyyy");
    private static DateFormat customFormat1 = null;
    private static DateFormat customFormat2 = null;
    /**
     * 365 days of 86,400,000 ms each, with no leap day.
     */
    public static long MILLIS_PER_YEAR = 31536000000L;
    /**
     * Starts as the device zone at class load; endOfDay uses it and both set methods replace it.
     */
    private static TimeZone timeZone = Calendar.getInstance().getTimeZone();
    private static SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm");
    private static SimpleDateFormat shortTimeZoneFormat = new SimpleDateFormat("HH:mm z");
    private static SimpleDateFormat zoneFormat = new SimpleDateFormat("z");
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private static SimpleDateFormat timeZoneFormat = new SimpleDateFormat("HH:mm:ss z");
    private static SimpleDateFormat slashDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
    private static SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");
    private static SimpleDateFormat compactDateTimeFormat = new SimpleDateFormat("yyyyMMdd-HHmmss");
    private static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM/dd HH:mm:ss");
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat timelineTimeFormat;

    static {
        timeZone.getDisplayName();
        // Loading the class calls IPCamApplication.getContext().getResources(), so its first use
        // must come after that context is available.
        timelineTimeFormat = new SimpleDateFormat(IPCamApplication.getContext().getResources().getString(R.string.live_timeline_date_select_time_format));
    }

    public static String buildFileName(Context context, long timeMillis) {
        // Prefix, a dash, then HHmm_MM-dd-yyyy in the app zone. In 12-hour mode the pattern keeps
        // 24-hour HH and inserts the AM or PM marker after the minutes.
        return ServerManager.getFileNamePrefix(context) + "-" + fileNameFormat.format(new Date(timeMillis));
    }

    /**
     * Calling this empty method still loads the class and runs the static initializer above.
     */
    public static void initialize() {
    }

    public static String formatShortTime(long timeMillis) {
        // Reads the field now, so after configureFormats in 12-hour mode 15:05 prints as 03:05
        // with a PM marker.
        return shortTimeFormat.format(new Date(timeMillis));
    }

    public static String formatTime(long timeMillis) {
        return timeFormat.format(new Date(timeMillis));
    }

    public static String formatSlashDateTime(long timeMillis) {
        return slashDateTimeFormat.format(new Date(timeMillis));
    }

    public static String formatSlashDate(long timeMillis) {
        return slashDateFormat.format(new Date(timeMillis));
    }

    public static String formatDateTime(long timeMillis) {
        return dateTimeFormat.format(new Date(timeMillis));
    }

    /**
     * The result is 23:59:59.999 of the same day in the stored zone, not the device default.
     */
    public static Long endOfDay(long timeMillis) {
        // Only time-of-day fields are set, so the calendar keeps the year, month and day that the
        // instant has in the stored zone.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(timeZone);
        gregorianCalendar.setTime(new Date(timeMillis));
        gregorianCalendar.set(Calendar.HOUR_OF_DAY, 23);
        gregorianCalendar.set(Calendar.MINUTE, 59);
        gregorianCalendar.set(Calendar.SECOND, 59);
        gregorianCalendar.set(Calendar.MILLISECOND, 999);
        return Long.valueOf(gregorianCalendar.getTimeInMillis());
    }

    public static long parseDateTime(String dateTime) {
        long millis;
        try {
            // Parses with whichever pattern dateTimeFormat holds now; in 12-hour mode a string
            // without an AM or PM marker fails.
            millis = dateTimeFormat.parse(dateTime).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a null string, yields -1 after the stack trace is printed.
            millis = -1;
        }
        return millis;
    }

    public static void setTimeZone(TimeZone zone) {
        timeZone = zone;
        // Throws NullPointerException on a null zone, after timeZone is already set but before any
        // formatter changes.
        zone.getDisplayName();
        dayFormat.setTimeZone(zone);
        hourMinuteFormat.setTimeZone(zone);
        timeFormat.setTimeZone(zone);
        timeZoneFormat.setTimeZone(zone);
        shortTimeFormat.setTimeZone(zone);
        shortTimeZoneFormat.setTimeZone(zone);
        zoneFormat.setTimeZone(zone);
        fileNameFormat.setTimeZone(zone);
        // The two custom formatters are updated only once they have been created.
        if (customFormat1 != null) {
            customFormat1.setTimeZone(timeZone);
        }
        if (customFormat2 != null) {
            customFormat2.setTimeZone(timeZone);
        }
        timelineTimeFormat.setTimeZone(timeZone);
        slashDateTimeFormat.setTimeZone(timeZone);
        slashDateFormat.setTimeZone(timeZone);
        compactDateTimeFormat.setTimeZone(timeZone);
        dateTimeFormat.setTimeZone(timeZone);
    }

    public static void applyTimeZone(TimeZone zone, String zoneDisplayName) {
        // Applies the same zone updates as setTimeZone, minus the getDisplayName call.
        timeZone = zone;
        dayFormat.setTimeZone(zone);
        hourMinuteFormat.setTimeZone(zone);
        timeFormat.setTimeZone(zone);
        timeZoneFormat.setTimeZone(zone);
        shortTimeFormat.setTimeZone(zone);
        shortTimeZoneFormat.setTimeZone(zone);
        zoneFormat.setTimeZone(zone);
        fileNameFormat.setTimeZone(zone);
        slashDateTimeFormat.setTimeZone(zone);
        slashDateFormat.setTimeZone(zone);
        if (customFormat1 != null) {
            customFormat1.setTimeZone(timeZone);
        }
        if (customFormat2 != null) {
            customFormat2.setTimeZone(timeZone);
        }
        timelineTimeFormat.setTimeZone(timeZone);
        compactDateTimeFormat.setTimeZone(timeZone);
        dateTimeFormat.setTimeZone(timeZone);
    }

    public static void configureFormats(TimeZone zone, String zoneDisplayName, boolean is24Hour) {
        // New SimpleDateFormat objects start in the device default zone, so the applyTimeZone call
        // at the end moves them to the requested zone; without it they would format device-local
        // time.
        if (is24Hour) {
            hourMinuteFormat = new SimpleDateFormat("HH:mm");
            timeFormat = new SimpleDateFormat("HH:mm:ss");
            timeZoneFormat = new SimpleDateFormat("HH:mm:ss z");
            shortTimeFormat = new SimpleDateFormat("HH:mm");
            shortTimeZoneFormat = new SimpleDateFormat("HH:mm z");
            fileNameFormat = new SimpleDateFormat("HHmm_MM-dd-yyyy");
            slashDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else {
            // hh runs 01 to 12, and a or aa adds the same AM or PM marker.
            hourMinuteFormat = new SimpleDateFormat("hh:mm a");
            timeFormat = new SimpleDateFormat("hh:mm:ss a");
            timeZoneFormat = new SimpleDateFormat("hh:mm:ss a z");
            shortTimeFormat = new SimpleDateFormat("hh:mm a");
            shortTimeZoneFormat = new SimpleDateFormat("hh:mm a z");
            fileNameFormat = new SimpleDateFormat("HHmma_MM-dd-yyyy");
            slashDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss aa");
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
        }
        applyTimeZone(zone, zoneDisplayName);
    }

    public static void configureFormatsWithZone(TimeZone zone, boolean is24Hour) {
        // Same format swap as configureFormats, but finished through setTimeZone, so a null zone
        // throws only after the formatters are replaced.
        if (is24Hour) {
            hourMinuteFormat = new SimpleDateFormat("HH:mm");
            timeFormat = new SimpleDateFormat("HH:mm:ss");
            timeZoneFormat = new SimpleDateFormat("HH:mm:ss z");
            shortTimeFormat = new SimpleDateFormat("HH:mm");
            shortTimeZoneFormat = new SimpleDateFormat("HH:mm z");
            fileNameFormat = new SimpleDateFormat("HHmm_MM-dd-yyyy");
            slashDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        } else {
            hourMinuteFormat = new SimpleDateFormat("hh:mm a");
            timeFormat = new SimpleDateFormat("hh:mm:ss a");
            timeZoneFormat = new SimpleDateFormat("hh:mm:ss a z");
            shortTimeFormat = new SimpleDateFormat("hh:mm a");
            shortTimeZoneFormat = new SimpleDateFormat("hh:mm a z");
            fileNameFormat = new SimpleDateFormat("HHmma_MM-dd-yyyy");
            slashDateTimeFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss aa");
            dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
        }
        setTimeZone(zone);
    }
}
