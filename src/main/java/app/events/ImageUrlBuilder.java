package app.events;

import com.v2.nhe.common.info.VIoTConfigCenter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Builds event thumbnail URLs on a download server, and formats times for the logs.
 */
public class ImageUrlBuilder {

    private static final String EVENT_THUMBNAIL_URL = "%s/lecam/v1/event/thumbnail?client_id=%s&token=%s&event_id=%s";

    /**
     * The thumbnail of one event of the device srcId, read from downloadServer with token.
     */
    public static String buildThumbnailUrl(String srcId, String downloadServer, String token, String eventId) {
        return String.format(EVENT_THUMBNAIL_URL, downloadServer,
                VIoTConfigCenter.getInstance().getProductKey(), token, eventId);
    }

    /** Milliseconds since the epoch as local "yyyy-MM-dd HH:mm:ss". */
    public static String formatTimestamp(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
