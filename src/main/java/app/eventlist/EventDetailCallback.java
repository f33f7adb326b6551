/*
 * Second stage of cloud event loading. It takes the detail answer for the face events that
 * TimelineCallback collected, copies each face event's person ids onto the matching EventInfo, and
 * then hands the full list to the events callback. It shares faceEvents, allEvents and the
 * callback with its TimelineCallback, and keeps the timeline result only for its has-more flag.
 * Success, a non-200 code and an error all end in onEventsLoaded, so events still appear without
 * person ids.
 */
package app.eventlist;

import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.bradevio.clhttpclient.api.model.cloud.EventDetailResult;

import http.ApiException2;
import http.ResultCallback;

import java.util.ArrayList;

class EventDetailCallback implements ResultCallback<EventDetailResult> {

    final TimelineCallback timelineCallback;
    final GetTimelineDataListResult timelineResult;

    EventDetailCallback(TimelineCallback timelineCallback, GetTimelineDataListResult timelineResult) {
        this.timelineCallback = timelineCallback;
        this.timelineResult = timelineResult;
    }

    @Override
    public void onResult(EventDetailResult eventDetailResult) {
        if (eventDetailResult == null || eventDetailResult.getCode() != 200) {
            if (timelineCallback.eventsCallback != null)
                timelineCallback.eventsCallback.onEventsLoaded(timelineCallback.allEvents, timelineResult.isHasMore());
            return;
        }
        for (EventDetailResult.BeanEventList item : eventDetailResult.getData().getEventDetail().getEventList()) {
            // The face events are the same objects that are held in allEvents, so setting ids here
            // changes the reported list; ids are compared without regard to case.
            for (EventInfo event : (ArrayList<EventInfo>) timelineCallback.faceEvents) {
                if (event.getEventId().equalsIgnoreCase(item.getFaceEvent().getEventId())) { //eventId相同
                    event.setPeopleIds(item.getFaceEvent().getPersonIds());
                }
            }
        }
        if (timelineCallback.eventsCallback != null)
            timelineCallback.eventsCallback.onEventsLoaded(timelineCallback.allEvents, timelineResult.isHasMore());
    }

    @Override
    public void onError(ApiException2 e) {
        if (timelineCallback.eventsCallback != null)
            timelineCallback.eventsCallback.onEventsLoaded(timelineCallback.allEvents, timelineResult.isHasMore());
    }
}
