package app.util2;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Time zones as the cameras store them: "<zone id> <zone name> offset <seconds>".
 */
public final class TimeZoneUtil {
    private TimeZoneUtil() {
    }

    /** The zone id at the start of a camera's time-zone text; "" stays "". */
    public static String toTimeZoneId(String timeZone) {
        if (timeZone == null) {
            return "";
        }
        String text = timeZone.trim();
        int space = text.indexOf(' ');
        return space < 0 ? text : text.substring(0, space);
    }

    public static String toZoneId(String timeZone) {
        return toTimeZoneId(timeZone);
    }

    /** The phone's zone. */
    public static TimeZone getTimeZone(Context context) {
        return TimeZone.getDefault();
    }

    /** The short name of a zone, e.g. "GMT+08:00" or "CST". */
    public static String getZoneName(TimeZone timeZone) {
        return timeZone.getDisplayName(timeZone.inDaylightTime(new java.util.Date()), TimeZone.SHORT, Locale.US);
    }

    public static String getTimeZoneName(TimeZone timeZone) {
        return getZoneName(timeZone);
    }

    public static String formatTimeZone(TimeZone timeZone) {
        return getZoneName(timeZone);
    }

    /** The long name of the zone with that id, in the app's language. */
    public static String getTimeZoneName(Context context, String timeZoneId) {
        Locale locale = context == null ? Locale.getDefault() : context.getResources().getConfiguration().locale;
        return TimeZone.getTimeZone(timeZoneId).getDisplayName(locale);
    }
}
