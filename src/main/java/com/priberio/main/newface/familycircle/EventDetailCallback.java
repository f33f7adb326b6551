/*
 * Second stage of a day's event load: takes the detail response for the query that
 * TimelineCallback sent, copies person IDs from each detail record onto the matching timeline
 * event, and collects the matched events in the shared detailedEvents list. Every outcome is
 * posted through the data source's handler to the listener passed into loadEvents, as an onSuccess
 * call with detailedEvents.
 */
package com.priberio.main.newface.familycircle;

import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.cloud.EventDetailResult;

import java.util.ArrayList;
import java.util.List;

import http.ApiException2;
import http.ResultCallback;

class EventDetailCallback implements ResultCallback<EventDetailResult>{

    /**
     * Holds the first stage's state: the filtered timeline events, the output list, the handler
     * owner and the listener.
     */
    final TimelineCallback timelineCallback;
    EventDetailCallback(TimelineCallback timelineCallback){
        this.timelineCallback = timelineCallback;
    }
    @Override
    public void onResult(EventDetailResult data) {
        if (data!=null && data.getCode()==200) {
            List<EventDetailResult.BeanEventList> detailedFaceEvents =
                    data.getData().getEventDetail().getEventList();
            // The outer loop follows timeline order, so detailedEvents keeps that order. An event
            // with no detail record of the same ID is left out, and break keeps only the first
            // match.
            for (EventInfo event : timelineCallback.timelineEvents) {
                for (EventDetailResult.BeanEventList faceDetail : detailedFaceEvents) {
                    if (event.getEventId().equals(faceDetail.getFaceEvent().getEventId())) {
                        event.setPeopleIds(faceDetail.getFaceEvent().getPersonIds());
                        timelineCallback.detailedEvents.add(event);
                        break;
                    }
                }
            }
            timelineCallback.dataSource.handler.post(()->
                    notifySuccess(timelineCallback.callback, timelineCallback.detailedEvents));
        } else {
            // detailedEvents is filled only in the branch above, so here the listener gets the
            // list as it was created, empty.
            timelineCallback.dataSource.handler.post(()->
                    notifyPartial(timelineCallback.callback, timelineCallback.detailedEvents));
        }
    }

    private static void notifyPartial(FamilyDataSource.ResultListCallback callback, ArrayList<EventInfo> detailedEvents) {
        callback.onSuccess(detailedEvents);
    }

    private static void notifySuccess(FamilyDataSource.ResultListCallback callback, ArrayList<EventInfo> detailedEvents) {
        callback.onSuccess(detailedEvents);
    }

    private static void notifyError(FamilyDataSource.ResultListCallback callback, ArrayList<EventInfo> detailedEvents) {
        callback.onSuccess(detailedEvents);
    }

    @Override
    public void onError(ApiException2 exception) {
        timelineCallback.dataSource.handler.post(()->
                notifyError(timelineCallback.callback, timelineCallback.detailedEvents));
    }
}
