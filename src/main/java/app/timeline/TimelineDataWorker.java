/*
 * Fetches one camera's timeline data from three places and passes each result to a single
 * TimelineListener: a cloud event list, a cloud section list, and the SD card section fetcher.
 * Cloud requests build a time window, send it through CloudEventApi, turn the response items into
 * TimelineEventInfo or TimelineSectionInfo objects, and then call onDataChanged followed by
 * onCompleted, or onError on failure. For events, there is an optional second query that attaches
 * person ids to type-3 events before anything is delivered. All callbacks read the shared listener
 * field when they run, so once release() has nulled it, any late result is dropped.
 */
package app.timeline;

import android.util.Log;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.data.SDCardSectionInfo;
import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.VIoTEventRequestParams;
import com.bradevio.cldevicedata.VIoTQueryEventDetailParams;
import com.bradevio.cldevicedata.VIoTSectionRequestParams;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.bradevio.clhttpclient.api.model.SectionInfo;
import com.bradevio.clhttpclient.api.model.cloud.EventDetailResult;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;

import app.brivetro.CloudEventApi;
import app.util2.TimeFormatter;
import app.util2.TimeUtils;
import ap.util.DisplayUtils;
import http.ApiException2;
import http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TimelineDataWorker {

    private static final String TAG = "CLTimelineDataWorker";

    /**
     * Callback contract for callers; isEvent tells event data from section data, and isIncrement
     * echoes the request flag so the receiver can tell a refresh from a full load.
     */
    public interface TimelineListener {

        /**
         * error is the ApiException2 code for cloud failures and -1 for SD card failures.
         */
        void onError(long startTime, long endTime, int error, boolean isEvent, boolean isIncrement);

        /**
         * Called after onDataChanged for the same request. Event requests report the queried
         * window's bounds, while section requests report the caller's start and end.
         */
        void onCompleted(long start, long end, boolean isEvent, boolean isIncrement);

        <T> void onDataChanged(List<T> ts, boolean isEvent, boolean isFinal, boolean isIncrement, boolean hasMore);
    }

    /**
     * Supplies the source id, cloud did and numeric did used in every request.
     */
    private CameraDevice cameraInfo;
    /**
     * Nulled by release(); every callback checks it before use.
     */
    private TimelineListener listener;
    private CloudEventApi api;
    /**
     * Created in the constructor and released in release(); it forwards SD card sections to the
     * listener with isEvent false.
     */
    private SdCardSectionFetcher sdCardWorker;

    /**
     * The constructor calls cameraInfo.getSrcId() at once, so cameraInfo must be non-null when it
     * is constructed.
     */
    public TimelineDataWorker(CloudEventApi api, CLXDeviceSession session, CameraDevice cameraInfo, TimelineListener listener){
        this.api = api;
        this.cameraInfo = cameraInfo;
        this.listener = listener;
        this.sdCardWorker = new SdCardSectionFetcher(cameraInfo.getSrcId(), new SdCardSectionFetcher.SectionListener() {
            @Override
            public void onSectionsComplete(long requestStartTime, long requestEndTime, boolean isIncrement) {
                // Reads the outer field rather than the constructor argument, so results that
                // arrive after release() are ignored.
                if (TimelineDataWorker.this.listener != null) {
                    TimelineDataWorker.this.listener.onCompleted(requestStartTime, requestEndTime, false, isIncrement);
                    CLLog.i(TAG, "requestTimelineSDCardData onCompleted [" + cameraInfo.getSrcId() + "]");
                }
            }

            @Override
            public void onSectionsLoaded(List<SDCardSectionInfo> sections,long requestStartTime, long requestEndTime, boolean isIncrement) {
                if (TimelineDataWorker.this.listener != null) {
                    // SD card data is always delivered with isFinal true and hasMore false, unlike
                    // the cloud paths, which pass false and the response's hasMore.
                    TimelineDataWorker.this.listener.onDataChanged(sections, false, true, isIncrement, false);
                    CLLog.i(TAG, "requestTimelineSDCardData [" + cameraInfo.getSrcId() + "] onDataChanged ："
                            + sections.size() + "," + TimeUtils.formatTime(requestStartTime) + " end = "
                            + TimeUtils.formatTime(requestEndTime));
                }
            }

            @Override
            public void onSectionsError(long requestStartTime, long requestEndTime,boolean isIncrement) {
                if (TimelineDataWorker.this.listener != null) {
                    TimelineDataWorker.this.listener.onError(requestStartTime, requestEndTime,
                            -1, false, isIncrement);
                }
                // Unlike the two callbacks above, this logs even when no listener is set.
                CLLog.i(TAG, "requestTimelineSDCardData [" + cameraInfo.getSrcId() + "] onError ："
                        + TimeUtils.formatTime(requestStartTime) + " end = " + TimeUtils.formatTime(requestEndTime));
            }
        });
    }

    /**
     * Stops the SD card fetcher before the listener is dropped; cloud callbacks still in flight
     * are not cancelled but see a null listener.
     */
    public void release(){
        sdCardWorker.release();
        listener = null;
    }

    public void requestEventsAndSections(long start, long end, String tag){
        // Both calls pass isIncrement true, so each queries the ten minutes before the current
        // clock. The section call also carries end and its end of day as the bounds reported in
        // onCompleted.
        requestSectionList(end, TimeFormatter.endOfDay(end), true);
        requestEventList(start, TimeFormatter.endOfDay(start), tag, true);
    }

    /**
     * An incremental refresh goes only to the SD card, from end to its end of day; a full load
     * goes to the cloud events and sections.
     */
    public void requestTimelineData(long start, long end, String tag, boolean isIncrement){
        if (isIncrement){
            requestSdCardData(end, TimeFormatter.endOfDay(end), true);
        }else{
            requestEventsAndSections(start, end, tag);
        }
    }

    void requestEventList(long start, long end, String tag, boolean isIncrement){
        // Logs the call stack on each event request so that its callers can be traced.
        Log.i("requestTimelineEv", DisplayUtils.INSTANCE.formatDateTime(start) + "---" + DisplayUtils.INSTANCE.formatDateTime(end) + " isIncrement = " + isIncrement + "requestEvent Log.getStack = " +
                    Log.getStackTraceString(new Throwable()));
        // Incremental requests only cover the last ten minutes
        CLXTimeSection timeSection = isIncrement ? new CLXTimeSection(System.currentTimeMillis() - (10 * 60 * 1000), System.currentTimeMillis()) : new CLXTimeSection(start, end);
        requestEventData(timeSection, isIncrement);
    }

     void requestSectionList(long start, long end, boolean isIncrement){
        // Same window rule as for events, but start and end are still passed on so that
        // onCompleted reports them.
        CLXTimeSection timeSection = isIncrement ? new CLXTimeSection(System.currentTimeMillis() - (10 * 60 * 1000), System.currentTimeMillis()) : new CLXTimeSection(start, end);
        CLLog.d(TAG, String.format("requestTimelineSectionData:start=%s,end=%s,isIncrement=%s",timeSection.getStartTime(),timeSection.getEndTime(),isIncrement));
        requestSectionData(timeSection, start, end, isIncrement);
    }

    public void requestSdCardData(long start, long end, boolean isIncrement){
        // Returns without any listener callback, so the caller gets neither data nor an error.
        if (cameraInfo == null) {
            CLLog.i(TAG, "mCameraInfo is null ");
            return;
        }
        CLLog.i(TAG, "requestTimelineSDCardData start = " + TimeUtils.formatTime(start) + " end = " + TimeUtils.formatTime(end));
        // The 2L argument is passed through to the fetcher unchanged.
        sdCardWorker.fetchSections(start, end, 2L, isIncrement);
    }

    /**
     * A whitelist of event type codes; an event with any other type is dropped before it reaches
     * the listener.
     */
    private boolean isDisplayableEvent(EventInfo eventInfo) {
        return 1 == eventInfo.getEventType() ||
                2 == eventInfo.getEventType() ||
                3 == eventInfo.getEventType() ||
                57 == eventInfo.getEventType() ||
                4 == eventInfo.getEventType() ||
                13 == eventInfo.getEventType() ||
                18 == eventInfo.getEventType() ||
                56 == eventInfo.getEventType() ||
                15 == eventInfo.getEventType() ||
                19 == eventInfo.getEventType() ||
                38 == eventInfo.getEventType() ||
                28 == eventInfo.getEventType() ||
                72 == eventInfo.getEventType();
    }

    /**
     * Queries the event list for the window. Any type-3 events trigger a detail query, and the
     * listener is told only after that second call succeeds or fails.
     */
    private void requestEventData(CLXTimeSection timeSection, final boolean isIncrement){

        VIoTEventRequestParams params = new VIoTEventRequestParams();
        params.setDeviceId(cameraInfo.getSrcId()); //Deviceid
        params.setFilterResult(false);
        params.setTimeSection(timeSection);
        params.setCloudDid(cameraInfo.getCloudDid());
        params.setPackageType("65535");
        // Integer.parseInt throws NumberFormatException if the did is not a decimal integer,
        // before any request is sent.
        params.setWebcamDid(Integer.parseInt(cameraInfo.getDid()));
        api.queryEventList(params, new ResultCallback<GetTimelineDataListResult>() {
            @Override
            public void onResult(GetTimelineDataListResult queryEventListBySectionResponse) {
                // A null response or null event list ends here with no listener call at all.
                if (queryEventListBySectionResponse == null || queryEventListBySectionResponse.getEvents() == null) {
                    return;
                }
                CLLog.d(TAG, "requestTimelineEventData GetTimelineDataListResult is not null, size is " + queryEventListBySectionResponse.getEvents().size());
                final List<TimelineEventInfo> timelineEventInfoList = new ArrayList<>();
                final List<EventInfo> eventsWithFaces = new ArrayList<>();
                final JSONArray jsonArray = new JSONArray();
                CLLog.d("TAGTAG", "data size 0---" + queryEventListBySectionResponse.getEvents().size());
                for (EventInfo eventInfo : queryEventListBySectionResponse.getEvents()) {
                    // Keeps only events that lie wholly inside the window: with a 10:00–10:10
                    // window, an event from 09:58 to 10:01 is dropped, while one from 10:02 to
                    // 10:05 is kept.
                    if (eventInfo.getStartTime() >= timeSection.getStartTime() &&
                            eventInfo.getStartTime() <= timeSection.getEndTime() &&
                            eventInfo.getEndTime() >= timeSection.getStartTime() &&
                            eventInfo.getEndTime() <= timeSection.getEndTime()) {

                        if (isDisplayableEvent(eventInfo)) {
                            final TimelineEventInfo timelineEventInfo = new TimelineEventInfo(eventInfo, eventInfo.getRealServer());
                            // Type-3 events are kept in the list as well. Their ids are also
                            // collected so that a single detail query can fetch person ids for all
                            // of them.
                            if (timelineEventInfo.getTimelineEventInfoEventType() == 3) {
                                eventsWithFaces.add(eventInfo);
                                jsonArray.put(eventInfo.getEventId());
                            }
                            timelineEventInfoList.add(timelineEventInfo);
                        }
                    }
                }
                CLLog.d("TAGTAG", "data size XXX---" + timelineEventInfoList.size());

                // Holding back delivery until the detail call returns means the listener sees the
                // list only after person ids have had a chance to be set.
                if (eventsWithFaces.size() > 0) {
                    VIoTQueryEventDetailParams params = new VIoTQueryEventDetailParams();
                    params.setEventType(3);
                    params.setDeviceId(cameraInfo.getSrcId());
                    params.setCloudDid(cameraInfo.getCloudDid());
                    params.setEventIds(jsonArray);
                    params.setWebcamDid(Integer.parseInt(cameraInfo.getDid()));
                    api.queryEventDetail(params, new ResultCallback<EventDetailResult>() {
                        @Override
                        public void onResult(EventDetailResult result) {
                            // Any result that is not a 200 skips the merge, but the events are
                            // still delivered below.
                            if (result != null && result.getCode() == 200) {
                                // For each detail entry, the first event whose id matches
                                // case-insensitively gets that entry's person ids; the break stops
                                // a duplicate id later in the list from being updated too.
                                for (EventDetailResult.BeanEventList beanEventInfo : result.getData().getEventDetail().getEventList()) {
                                    for (EventInfo eventInfo : eventsWithFaces) {
                                        if (beanEventInfo.getFaceEvent().getEventId().equalsIgnoreCase(eventInfo.getEventId())) {
                                            eventInfo.setPeopleIds(beanEventInfo.getFaceEvent().getPersonIds());
                                            CLLog.i(TAG, "226-----face getFaceEvent getPersonIds = " + beanEventInfo.getFaceEvent().getPersonIds());
                                            break;
                                        }
                                    }
                                }
                            }

                            // Delivers the same list as the error path does, so a failed detail
                            // query still shows the events, just without person ids from this
                            // call.
                            if (listener != null) {
                                listener.onDataChanged(timelineEventInfoList, true, false, isIncrement, queryEventListBySectionResponse.isHasMore());
                                listener.onCompleted(timeSection.getStartTime(), timeSection.getEndTime(), true, isIncrement);
                            }
                        }

                        @Override
                        public void onError(ApiException2 e) {
                            if (listener != null) {
                                listener.onDataChanged(timelineEventInfoList, true, false, isIncrement, queryEventListBySectionResponse.isHasMore());
                                listener.onCompleted(timeSection.getStartTime(), timeSection.getEndTime(), true, isIncrement);
                            }
                        }
                    });
                } else if (listener != null) {
                    listener.onDataChanged(timelineEventInfoList, true, false, isIncrement, queryEventListBySectionResponse.isHasMore());
                    listener.onCompleted(timeSection.getStartTime(), timeSection.getEndTime(), true, isIncrement);
                }
            }

            @Override
            public void onError(ApiException2 e) {
                // A null exception produces no callback, so the listener is never told about that
                // failure.
                if (listener != null && e != null) {
                    listener.onError(timeSection.getStartTime(), timeSection.getEndTime(), e.getCode(), true, isIncrement);
                    CLLog.i(TAG, "queryEventList failed cause = " + e.getCause() + " errorCode = " + e.getCode());
                }
            }
        });
    }

    /**
     * start and end are used only for reporting in onCompleted and onError; the server is queried
     * with timeSection.
     */
    private void requestSectionData(CLXTimeSection timeSection, final long start, final long end, final boolean isIncrement){
        VIoTSectionRequestParams params = new VIoTSectionRequestParams();
        params.setDeviceId(cameraInfo.getSrcId());
        params.setTimeSection(timeSection);
        params.setCloudDid(cameraInfo.getCloudDid());
        params.setWebcamDid(Integer.parseInt(cameraInfo.getDid()));
        CLLog.i(TAG, "requestSection startTime = " + TimeUtils.formatTime(timeSection.getStartTime()) + " endTime = " + TimeUtils.formatTime(timeSection.getEndTime()));

        api.querySectionList(params, new ResultCallback<GetTimelineDataListResult>() {
            @Override
            public void onResult(GetTimelineDataListResult getTimelineDataListResult) {
                CLLog.i(TAG, "requestSection startTime after = " + TimeUtils.formatTime(getTimelineDataListResult.getStartTime()) + " endTime = " + TimeUtils.formatTime(getTimelineDataListResult.getEndTime()) +
                        " RstartTime" + TimeUtils.formatTime(timeSection.getStartTime()) + " RendTime = " + TimeUtils.formatTime(timeSection.getEndTime())
                );
                // Each SectionInfo is wrapped along with its region; the list stays empty when the
                // response has no sections.
                final List<TimelineSectionInfo> timelineSectionInfoList = new ArrayList<>();
                if (getTimelineDataListResult.getSections() != null) {
                    CLLog.d(TAG, "requestTimelineSectionData GetTimelineDataListResult is not null, size is " + getTimelineDataListResult.getSections().size());
                    for (SectionInfo section : getTimelineDataListResult.getSections()) {
                        TimelineSectionInfo sectionInfo = new TimelineSectionInfo(section, section.getRegion());
                        timelineSectionInfoList.add(sectionInfo);
                    }
                    if (listener != null) {
                        listener.onDataChanged(timelineSectionInfoList, false, false, isIncrement, getTimelineDataListResult.isHasMore());
                        listener.onCompleted(start, end, false, isIncrement);
                    }
                } else {
                    // A null section list still leads to onDataChanged with an empty list followed
                    // by onCompleted, so the receiver can finish the request the same way as on
                    // success.
                    CLLog.d(TAG,"requestTimelineSectionData GetTimelineDataListResult is null");
                    if (listener != null) {
                        listener.onDataChanged(timelineSectionInfoList, false, false, isIncrement, getTimelineDataListResult.isHasMore());
                        listener.onCompleted(start, end, false, isIncrement);
                    }
                }
            }

            @Override
            public void onError(ApiException2 e) {
                // Reports the caller's start and end rather than the queried window, which matches
                // what onCompleted reports on success.
                if (listener != null && e != null) {
                    listener.onError(start, end, e.getCode(), false, isIncrement);
                    CLLog.i(TAG, "requestSection failed cause = " + e.getCause() + " errorCode = " + e.getCode());
                }
            }
        });
    }
}
