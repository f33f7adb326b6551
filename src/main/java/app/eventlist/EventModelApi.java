/*
 * Operations that EventModel offers: setting the query window and camera, attaching the
 * MessageView, loading event pages, face pictures and the event date summary, and deleting events
 * with the result given to a ResultCallback.
 */
package app.eventlist;

import com.priberio.devicecomponents.CameraDevice;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EventInfo;

import http.ResultCallback;

import java.util.List;

public interface EventModelApi {
    void setLastEventTime(long endTime);

    void loadEvents(int what, int eventType, boolean faceMode, boolean onlyGetList);

    void loadFaceEvents(String fileId);

    void setCamera(CameraDevice camera);

    void setView(MessageView messageView);

    void querySummary(int did, int index, String tag, String date);

    void setStartTime(long time);

    void deleteEvents(List<EventInfo> filteredList, int did, int index, ResultCallback<CloudRequestResult> callback);
}
