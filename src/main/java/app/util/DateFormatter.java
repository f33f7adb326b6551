/*
 * Keeps one SimpleDateFormat per pattern, built on first use with the default locale of that
 * moment. Format and setTimeZone run under the class lock because both the HashMap and the
 * formatters are shared between callers. A zone set for a pattern stays for all later formats with
 * it.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** Shared formatters by pattern; setTimeZone gives one pattern the zone it formats in. */
public final class DateFormatter {
    private static final Map<String, SimpleDateFormat> FORMATS = new HashMap<>();

    private DateFormatter() {
    }

    /**
     * Called only from the synchronized methods below.
     */
    private static SimpleDateFormat get(String pattern) {
        SimpleDateFormat format = FORMATS.get(pattern);
        if (format == null) {
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            FORMATS.put(pattern, format);
        }
        return format;
    }

    public static synchronized String format(Date date, String pattern) {
        return get(pattern).format(date);
    }

    public static synchronized void setTimeZone(TimeZone timeZone, String pattern) {
        get(pattern).setTimeZone(timeZone == null ? TimeZone.getDefault() : timeZone);
    }
}
