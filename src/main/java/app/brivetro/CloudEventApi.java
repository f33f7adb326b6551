/*
 * Every call takes a request-params object and returns nothing; its outcome reaches the caller
 * only through the callback passed with it. Callers must therefore handle the result inside that
 * callback. Which storage backend answers depends on the implementation that
 * SectionRequester.create picks for the device kind.
 */
package app.brivetro;

import com.bradevio.cldevicedata.VIoTDeleteEventRequestParams;
import com.bradevio.cldevicedata.VIoTEventRequestParams;
import com.bradevio.cldevicedata.VIoTGeneralRequestParams;
import com.bradevio.cldevicedata.VIoTQueryEventDetailParams;
import com.bradevio.cldevicedata.VIoTQueryEventThumbnailParams;
import com.bradevio.cldevicedata.VIoTRecentEventParams;
import com.bradevio.cldevicedata.VIoTSectionRequestParams;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;
import com.bradevio.clhttpclient.api.model.GetTimelineDataListResult;
import com.bradevio.clhttpclient.api.model.RecentDeviceList;
import com.bradevio.clhttpclient.api.model.cloud.EventDetailResult;
import com.bradevio.clhttpclient.api.model.cloud.EventThumbnailBatchResult;
import com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult;

import java.util.List;

import http.ResultCallback;
import http.TypedCallback;

/**
 * Cloud events, timeline sections and thumbnails of one device's recordings. Get one from
 * SectionRequester.create.
 */
public interface CloudEventApi {

    /**
     * Event and section descriptions take the same general params and yield the same
     * TimelineDescResult type.
     */
    void queryEventDesc(VIoTGeneralRequestParams params, ResultCallback<TimelineDescResult> callback);

    void querySectionDesc(VIoTGeneralRequestParams params, ResultCallback<TimelineDescResult> callback);

    /**
     * This is the only query whose result is a plain list rather than a single result object.
     */
    void getRecentEvents(VIoTRecentEventParams params, ResultCallback<List<RecentDeviceList>> callback);

    /**
     * The event summary uses the general params, like the two description queries.
     */
    void queryEventSummary(VIoTGeneralRequestParams params, ResultCallback<GetEventSummaryResult> callback);

    /** Sections recorded on the device's SD card. */
    void querySdSectionList(VIoTSectionRequestParams params, ResultCallback<GetTimelineDataListResult> callback);

    /** Sections recorded in the cloud. */
    void querySectionList(VIoTSectionRequestParams params, ResultCallback<GetTimelineDataListResult> callback);

    /**
     * It yields the same GetTimelineDataListResult as the two section-list queries, so one handler
     * can read any of the three.
     */
    void queryEventList(VIoTEventRequestParams params, ResultCallback<GetTimelineDataListResult> callback);

    void queryEventDetail(VIoTQueryEventDetailParams params, ResultCallback<EventDetailResult> callback);

    /**
     * The reply is only the generic CloudRequestResult, with no per-event data.
     */
    void deleteEvents(VIoTDeleteEventRequestParams params, ResultCallback<CloudRequestResult> callback);

    /** Delivers the thumbnails found through onResult and the failed ones through deliver. */
    void queryEventsThumbnail(VIoTQueryEventThumbnailParams params,
                              TypedCallback<List<EventThumbnailBatchResult.SuccessEvents>,
                                      List<EventThumbnailBatchResult.ErrorEvents>> callback);
}
