/*
 * Declares the event list presenter operations; each one reports its result, or an ApiException2,
 * through a callback interface.
 */
package app.eventlist;

import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.FacePicList;

import http.ApiException2;
import http.ResultCallback;

import java.util.List;

public interface EventListContract {
    void loadEvents(long start, long end, int type,int limit, EventsCallback eventsCallback);

    interface EventsCallback {
        /**
         * hasMore tells the caller whether more events remain after this batch.
         */
        void onEventsLoaded(List<EventInfo> allEvents, boolean hasMore);

        void onError(ApiException2 cloudException);
    }


    /**
     * Face pictures come back through the general ResultCallback rather than through a callback
     * interface of their own.
     */
    void loadFacePics(ResultCallback<FacePicList> facePicListResultCallback);

    void loadPersonIds(PersonIdsCallback personIdsCallback);

    interface PersonIdsCallback {
        void onPersonsFound(String eventId, List<String> personIds);

        void onError(ApiException2 cloudException);
    }


    /**
     * The type and ids come back as an int and a single string.
     */
    void groupEvents(List<EventInfo> allEvents, TypeAndIdCallback typeAndIdCallback);

    interface TypeAndIdCallback {
        void onTypeAndId(int type, String ids);

        void onError(ApiException2 cloudException);
    }

}
