/*
 * Builds the name and full path of a downloaded event clip from the event id and its start time.
 */
package app.storage;

import com.v2.nhe.common.utils.NHEDirectoryUtils;

import java.io.File;

/** Where a downloaded cloud event clip is kept. */
public final class EventFiles {
    private EventFiles() {
    }

    public static String getClipName(String eventId, long startTime) {
        // For example, id "e1" at 1700 gives "e1_1700.mp4".
        return eventId + "_" + startTime + ".mp4";
    }

    public static String getVideoPath(String eventId, long startTime) {
        return NHEDirectoryUtils.getEventDir() + File.separator + getClipName(eventId, startTime);
    }
}
