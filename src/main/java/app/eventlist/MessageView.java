/*
 * Receives EventModel's results: event pages, the flag message, face pictures or their failure,
 * clearing, and summary refresh.
 */
package app.eventlist;

import com.bradevio.clhttpclient.api.model.EventInfo;

import java.util.HashMap;
import java.util.List;

public interface MessageView {
    void onFirstPage(final List<EventInfo> result);

    void onMorePage(final List<EventInfo> result);

    void onFaceEvents(HashMap facePics);

    void onFaceError();

    void onHasMore(final boolean hasMore);

    void onClear();

    void onSummaryUpdated();
}
