package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text for notifications.
 */
public class BaseQrParams {

    /** date in pattern (SimpleDateFormat), in the device's locale and time zone. */
    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
