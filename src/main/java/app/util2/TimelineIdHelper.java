/*
 * Turns timeline event and section records into their ids, with a null record giving "" instead of
 * a failure.
 */
package app.util2;

import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;

/** The ids that name timeline records. */
public final class TimelineIdHelper {
    private TimelineIdHelper() {
    }

    public static String getEventId(TimelineEventInfo eventInfo) {
        return eventInfo == null ? "" : eventInfo.getEventId();
    }

    public static String getSectionId(TimelineSectionInfo sectionInfo) {
        return sectionInfo == null ? "" : sectionInfo.getSectionId();
    }
}
