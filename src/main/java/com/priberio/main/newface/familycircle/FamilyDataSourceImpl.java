/*
 * Singleton data layer behind FamilyDataSource that calls the face API through Services and the
 * cloud event API given at creation. Most loaders convert the response and post the outcome
 * through handler, so listeners run on the looper of the thread that built the instance. The face
 * picture map is the exception and calls its callback directly from the API callback. A day's
 * events take two network steps: loadEvents starts queryEventList with a TimelineCallback, which
 * filters the events and queries their detail, and EventDetailCallback merges person IDs and posts
 * the result.
 */
package com.priberio.main.newface.familycircle;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.VIoTEventRequestParams;
import com.bradevio.cldevicedata.VIoTGeneralRequestParams;
import com.bradevio.cldevicedata.VIoTQueryEventDetailParams;
import com.bradevio.clhttpclient.api.model.EventDetailEachDay;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;
import com.v2.nhe.common.CLLog;

import app.brivetro.CloudEventApi;
import app.face2.FaceDataManager;
import app.services.Services;
import app.util2.GsonUtils2;
import app.util2.TimeUtils;
import http.ApiException2;
import http.ResultCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

public class FamilyDataSourceImpl implements FamilyDataSource {
    private static FamilyDataSourceImpl instance;
    /**
     * Created with no arguments, so it binds to the looper of the thread that first calls
     * getInstance; that thread must have a looper.
     */
    Handler handler = new Handler();
    static CloudEventApi cloudEventApi;
    /**
     * One parameter object is shared by every load. Each TimelineCallback overwrites its fields
     * before sending the detail query, so overlapping day loads write into the same object.
     */
    VIoTQueryEventDetailParams eventDetailParams = new VIoTQueryEventDetailParams();
    private FamilyDataSourceImpl(){}

    /**
     * The api argument is stored only when the instance is first created; later calls return the
     * existing instance and ignore it.
     */
    public static FamilyDataSourceImpl getInstance(CloudEventApi api){
        if (instance == null) {
            synchronized (FamilyDataSourceImpl.class) {
                if (instance == null) {
                    instance = new FamilyDataSourceImpl();
                    cloudEventApi = api;
                }
            }
        }
        return instance;
    }

    @Override
    public void release() {
        // Drops the singleton, so the next getInstance builds a new instance with a new handler
        // and stores the api passed at that time.
        instance = null;
    }

    @Override
    public void loadFaces(String deviceId, String serviceDays, final ResultListCallback callback) {
        Services.getFaceApi().getDeviceFaceList(deviceId, serviceDays, -1, "", new ResultCallback<GetDeviceFaceResult>() {
            @Override
            public void onResult(GetDeviceFaceResult data) {
                // A face list present in the response is cached in FaceDataManager under deviceId
                // before the listener sees it, so adapters can resolve avatar URLs. An empty list
                // still counts as success here.
                if (data.getData()!=null && data.getData().getFaceList()!=null){
                    FaceDataManager.getInstance().putFaceList(deviceId, data.getData().getFaceList());
                    handler.post(()->notifyFaces(callback, data));
                }else {
                    handler.post(()->notifyEmpty(callback));
                }
            }

            private void notifyEmpty(ResultListCallback callback) {
                callback.onFailure();
            }

            private void notifyFaces(ResultListCallback callback, GetDeviceFaceResult data) {
                callback.onSuccess(data.getData().getFaceList());
            }

            @Override
            public void onError(ApiException2 exception) {
                handler.post(()->notifyError(callback));
            }

            private void notifyError(ResultListCallback callback) {
                callback.onFailure();
            }
        });
    }
    @Override
    public void loadEvents(String deviceId, String shareId, long beginTime, long endTime, int cloudDid, int webcamDid, final ResultListCallback callback) {
        // Both lists are filled later by the callbacks: timelineEvents by TimelineCallback, and
        // detailedEvents by EventDetailCallback.
        ArrayList<EventInfo> timelineEvents = new ArrayList<>();
        ArrayList<EventInfo> detailedEvents = new ArrayList<>();

        CLXTimeSection xTimeSection = new CLXTimeSection(beginTime, endTime);
        VIoTEventRequestParams eventRequestParams = new VIoTEventRequestParams();
        eventRequestParams.setDeviceId(deviceId);
        eventRequestParams.setShareId(shareId);
        eventRequestParams.setPageSize(1000);
        eventRequestParams.setFilterResult(false);
        eventRequestParams.setEventType(String.valueOf(3));
        eventRequestParams.setTimeSection(xTimeSection);
        eventRequestParams.setPackageType("65535");
        eventRequestParams.setCloudDid(cloudDid);
        eventRequestParams.setWebcamDid(webcamDid);

        // TimelineCallback reuses the same event type 3 for the detail query that follows.
        cloudEventApi.queryEventList(eventRequestParams, new TimelineCallback(this, beginTime, endTime, timelineEvents, deviceId, cloudDid, webcamDid, detailedEvents, callback));
    }

    @Override
    public void loadEventSummary(String deviceId, int cloudDid, int webcamDid, String timeZone, ResultListCallback callback) {
        VIoTGeneralRequestParams viotRequestParams = new VIoTGeneralRequestParams();
        viotRequestParams.setCloudDid(cloudDid);
        viotRequestParams.setDeviceId(deviceId);
        viotRequestParams.setTimeZone(timeZone);
        viotRequestParams.setWebcamDid(webcamDid);
        cloudEventApi.queryEventSummary(viotRequestParams, new ResultCallback<GetEventSummaryResult>() {
            @Override
            public void onResult(GetEventSummaryResult data) {
                ArrayList<EventsEachDay> detailEachDay = new ArrayList<>();
                // Keeps each day that has at least one type-3 entry with a count above zero, and
                // break stops after the first such entry so a day is added only once. A null or
                // empty response still reaches onSuccess with an empty list; only onError reports
                // failure.
                if (data!=null && data.getData()!=null){
                    List<EventsEachDay> summaryEvents = data.getData().getEventsEachDay();
                    if (summaryEvents != null){
                        for (EventsEachDay day : summaryEvents){
                            CLLog.i("FamilyDataSource","day = " + day.getDate());
                            if (day.getEventDetailEachDay() != null){
                                for (EventDetailEachDay detailEvent : day.getEventDetailEachDay()){
                                    if (detailEvent.getEventType().equalsIgnoreCase(String.valueOf(3))) {
                                        if (detailEvent.getCount() > 0) {
                                            detailEachDay.add(day);
                                            CLLog.i("FamilyDataSource", "detailEachDay day = " + day.getDate() + ",type = " + detailEvent.getEventType() + " count = " + detailEvent.getCount());
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                CLLog.i("FamilyDataSource","detailEachDay size = " + detailEachDay.size());
                handler.post(()->notifyResult(callback, detailEachDay));
            }

            private void notifyResult(ResultListCallback callback, ArrayList<EventsEachDay> detailEachDay) {
                callback.onSuccess(detailEachDay);
            }

            @Override
            public void onError(ApiException2 exception) {
                handler.post(()->notifyEmpty(callback));
            }

            private void notifyEmpty(ResultListCallback callback) {
                callback.onFailure();
            }
        });
    }
    @Override
    public void loadFacePicMap(String deviceId, int serviceDays, ArrayList<EventsEachDay> detailEachDay, PicMapCallback callback) {
        // When days are given, the last element's date replaces serviceDays. Characters 0-3, 5-6
        // and 8-9 are parsed as year, month and day, local midnight of that day is taken, and
        // serviceDays becomes the whole days elapsed plus one. For example, 10 days and 5 hours
        // after that midnight gives 10 + 1 = 11.
        if (detailEachDay!=null&&detailEachDay.size()>0){
            String firstEvent = detailEachDay.get(detailEachDay.size()-1).getDate();
            Calendar cal = Calendar.getInstance();
            int year = Integer.parseInt(firstEvent.substring(0,4));
            int month = Integer.parseInt(firstEvent.substring(5,7));
            int day = Integer.parseInt(firstEvent.substring(8,10));
            cal.set(year, month-1,day,0,0,0);
            long eventMill = cal.getTimeInMillis();
            long gap = System.currentTimeMillis() - eventMill;
            serviceDays = (int) (gap/(24*60*60*1000))+1;
        }
        long endTime = System.currentTimeMillis();
        long startTime;
        // Splits the range into 7-day windows walking back from now, then one shorter window for
        // the remainder. Each window is a separate request that calls the callback on its own, so
        // the callback may fire several times. With serviceDays 11, div is 1 and mod is 4, giving
        // requests [now-6d, now] and then [now-11d, now-7d].
        int div = serviceDays/7;
        int mod = serviceDays%7;
        Log.i("FamilyDataSource","serviceDays = " + serviceDays);
        while (div>0){
            // These products use int arithmetic. The largest, 6 days, is 518,400,000 ms, which
            // stays inside int range.
            startTime = endTime - 6 * 24 * 60 * 60 * 1000;
            Log.i("FamilyDataSource","----before-----startTime---- = " + TimeUtils.formatDate(startTime));
            fetchFacePics(deviceId, TimeUtils.formatDate(startTime),
                    TimeUtils.formatDate(endTime), callback);
            // The next window ends one day before this one starts.
            endTime = startTime - 1 * 24 * 60 * 60 * 1000;
            Log.i("FamilyDataSource","----after-----endTime---- = " + TimeUtils.formatDate(endTime));
            div = div - 1;
        }
        if (mod!=0){
            startTime = endTime - mod * 24 * 60 * 60 * 1000;
            fetchFacePics(deviceId, TimeUtils.formatDate(startTime), TimeUtils.formatDate(endTime), callback);
            Log.i("FamilyDataSource","---mod !=0 ----startTime = " + TimeUtils.formatDate(startTime));
            Log.i("FamilyDataSource","---mod !=0 ----endTime = " + TimeUtils.formatDate(endTime));
        }
    }

    private void fetchFacePics(String deviceId, String startTime, String endTime, PicMapCallback callback) {
        Services.getFaceApi().getFacePicList(deviceId, startTime, endTime,
                new ResultCallback<FacePicList>() {
                    @Override
                    public void onResult(FacePicList data) {
                        // Missing data, a parsed map that is empty, and a network error are all
                        // reported the same way, through onFailure.
                        if (data.getData()==null){
                            callback.onFailure();
                        }else {
                            Type type = new TypeToken<HashMap<String, List<FacePicList.PicInfo>>>() {
                            }.getType();
                            Gson gson = new Gson();
                            // Gson reads data.data into the typed map, and GsonUtils2 builds the
                            // final map from the raw string and that first result.
                            HashMap<String, List<FacePicList.PicInfo>> map = gson.fromJson(data.data, type);
                            HashMap<String, List<FacePicList.PicInfo>> facesListMap =
                                    GsonUtils2.parseFacePicMap(data.data.toString(), map);
                            if (facesListMap.isEmpty()){
                                callback.onFailure();
                            }else {
                                callback.onSuccess(facesListMap);
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException2 exception) {
                        callback.onFailure();
                    }
                });
    }
}
