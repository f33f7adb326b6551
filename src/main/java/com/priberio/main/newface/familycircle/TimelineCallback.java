/*
 * First stage of a day's event load, receiving the event list from the queryEventList call in
 * loadEvents. It keeps events whose start and end both fall inside [startTime, endTime] and
 * records them in timelineEvents. It then sends their IDs as a type-3 detail query through the
 * data source's shared parameters, with an EventDetailCallback that reads this object's fields.
 * When the response has no events, or the request fails, the listener gets onSuccess with
 * timelineEvents as collected so far.
 */
package com.priberio.main.newface.familycircle;

import android.util.Log;

import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.v2.nhe.common.CLLog;

import app.util2.TimeUtils;

import java.util.ArrayList;

import org.json.JSONArray;

import http.ApiException2;
import http.ResultCallback;

class TimelineCallback implements ResultCallback<GetTimelineDataListResult>{
    final FamilyDataSourceImpl dataSource;
    final long startTime;
    final long endTime;
    final ArrayList<EventInfo> timelineEvents;
    final String deviceId;
    final int cloudDid;
    final int webcamDid;
    /**
     * Output list filled by EventDetailCallback and kept here so that both stages share it.
     */
    final ArrayList<EventInfo> detailedEvents;
    final FamilyDataSource.ResultListCallback callback;

    @Override
    public void onResult(GetTimelineDataListResult data) {
        if (data!=null && data.getEvents()!=null){
            JSONArray eventArray = new JSONArray();
            CLLog.i("FamilyDataSource", "startTime = " + TimeUtils.formatDateTime(startTime) +
                    " endTime = " + TimeUtils.formatDateTime(endTime));
            for (EventInfo info : data.getEvents()){
                // Both bounds are inclusive. An event that starts one millisecond before
                // startTime, or ends after endTime, is dropped, so events spanning midnight are
                // left out.
                if (info.getStartTime()>=startTime&&info.getStartTime()<=endTime
                        &&info.getEndTime()>=startTime&&info.getEndTime()<=endTime){
                    CLLog.i("FamilyDataSource", "info startTime = " + TimeUtils.formatDateTime(info.getStartTime()) +
                            " info.getEndTime = " + TimeUtils.formatDateTime(info.getEndTime()));
                    timelineEvents.add(info);
                    eventArray.put(info.getEventId());
                }
            }
            // The detail query is sent even when no event passed the filter, in which case the ID
            // array is empty.
            dataSource.eventDetailParams.setEventIds(eventArray);
            dataSource.eventDetailParams.setEventType(3);
            dataSource.eventDetailParams.setDeviceId(deviceId);
            dataSource.eventDetailParams.setCloudDid(cloudDid);
            dataSource.eventDetailParams.setWebcamDid(webcamDid);
            FamilyDataSourceImpl.cloudEventApi.queryEventDetail(dataSource.eventDetailParams, new EventDetailCallback(this));
        } else {
            dataSource.handler.post(()->notifyResult(callback, timelineEvents));
        }
    }

    TimelineCallback(FamilyDataSourceImpl dataSource, long beginTime, long endTime, ArrayList<EventInfo> timelineEvents, String deviceId, int cloudDid, int webcamDid, ArrayList<EventInfo> detailedEvents, FamilyDataSource.ResultListCallback callback){
        this.dataSource = dataSource;
        this.startTime = beginTime;
        this.endTime = endTime;
        this.timelineEvents = timelineEvents;
        this.deviceId = deviceId;
        this.cloudDid = cloudDid;
        this.webcamDid = webcamDid;
        this.detailedEvents = detailedEvents;
        this.callback = callback;
    }

    @Override
    public void onError(ApiException2 exception) {
        dataSource.handler.post(()->notifyResult(callback, timelineEvents));
        Log.d("FamilyDataSource","onError: code = " + exception.getCode() + " msg = " + exception.getCause().getMessage());
    }

    private static void notifyResult(FamilyDataSource.ResultListCallback callback, ArrayList<EventInfo> timelineEvents) {
        callback.onSuccess(timelineEvents);
    }
}
