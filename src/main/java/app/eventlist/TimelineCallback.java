/*
 * First stage of cloud event loading. It filters the returned page through the presenter's
 * isValidEvent and collects valid events into the lists that CloudEventModel.loadEvents supplied,
 * keeping the ids of type-3 events. If any exist, it queries their details and leaves reporting to
 * EventDetailCallback; otherwise it reports allEvents with the page's has-more flag directly.
 */
package app.eventlist;

import com.bradevio.cldevicedata.VIoTQueryEventDetailParams;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;

import http.ApiException2;
import http.ResultCallback;

import java.util.ArrayList;

import org.json.JSONArray;

class TimelineCallback implements ResultCallback<GetTimelineDataListResult> {

    /**
     * Raw lists of EventInfo that EventDetailCallback reads and updates.
     */
    final ArrayList faceEvents;
    final ArrayList allEvents;
    final EventListContract.EventsCallback eventsCallback;
    final CloudEventModel cloudEventModel;

    TimelineCallback(CloudEventModel cloudEventModel, ArrayList faceEvents, ArrayList allEvents, EventListContract.EventsCallback eventsCallback) {
        this.cloudEventModel = cloudEventModel;
        this.faceEvents = faceEvents;
        this.allEvents = allEvents;
        this.eventsCallback = eventsCallback;
    }

    @Override
    public void onResult(GetTimelineDataListResult result) {
        final JSONArray faceEventIds = new JSONArray();
        // A null result or event list reports whatever allEvents holds, with no more pages.
        boolean validResult = result != null && result.getEvents() != null;
        if (validResult) {
            boolean hasMore = result.isHasMore();
            for (EventInfo item : result.getEvents()) {
                if (!cloudEventModel.presenter.isValidEvent(item)) {
                    continue;
                }
                if (item.getEventType() == 3) {
                    faceEvents.add(item);
                    faceEventIds.put(item.getEventId());
                }
                allEvents.add(item);
            }

            // The early return hands reporting to EventDetailCallback, which uses this result's
            // has-more flag.
            if (faceEventIds.length() > 0) {
                VIoTQueryEventDetailParams param = new VIoTQueryEventDetailParams();
                param.setEventIds(faceEventIds);
                param.setEventType(3);
                param.setCloudDid(cloudEventModel.device.getCloudDid());
                param.setDeviceId(cloudEventModel.device.getSrcId());
                param.setWebcamDid(Integer.parseInt(cloudEventModel.device.getDid()));
                cloudEventModel.cloudClient.queryEventDetail(param, new EventDetailCallback(TimelineCallback.this, result));
                return;
            }

            if (eventsCallback != null) eventsCallback.onEventsLoaded(allEvents, hasMore);
        } else {
            if (eventsCallback != null) eventsCallback.onEventsLoaded(allEvents, false);
        }
    }

    @Override
    public void onError(ApiException2 e) {
        if (eventsCallback != null) eventsCallback.onError(e);
    }
}
