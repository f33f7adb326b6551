/*
 * Cloud-backed event source for one camera. It builds request parameter objects from the device's
 * ids and sends them through a cloud client chosen at construction, then turns each asynchronous
 * answer into the contract's callbacks. Event loading is handed to TimelineCallback, which filters
 * the page with the owning EventModel and may send a second detail query through
 * EventDetailCallback before reporting. The summary answer becomes the list of dates that have
 * event details, and a delete answer becomes a code and error pair. Every method reads the
 * inherited device, and each public method first checks that it is not null.
 */
package app.eventlist;

import app.brivetro.CloudEventApi;
import app.services.Services;
import app.util2.TimeUtils;

import com.priberio.devicecomponents.CameraDevice;
import com.bradevio.cldevicedata.CLXTimeSection;
import com.bradevio.cldevicedata.VIoTDeleteEventRequestParams;
import com.bradevio.cldevicedata.VIoTEventRequestParams;
import com.bradevio.cldevicedata.VIoTGeneralRequestParams;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.bradevio.clhttpclient.api.model.GetEventSummaryResult;

import http.ApiException2;
import http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class CloudEventModel extends BaseEventPresenter {

    /**
     * Chosen by Services from the device's VEntry flag and share id; TimelineCallback also uses it
     * for the follow-up detail query.
     */
    CloudEventApi cloudClient;

    public CloudEventModel(CameraDevice cameraInfo, EventModel presenter) {
        super(cameraInfo, presenter);
        // The device is read right after the superclass constructor returns, so a null device
        // makes this line throw.
        cloudClient = Services.getCloudEventApi(device.isVEntry(), device.getShareId());
    }

    @Override
    public void loadFacePics(final ResultCallback<FacePicList> callback) {
        // With no device the callback is never called, so the caller gets no answer at all.
        if (device == null) return;
        // Both date arguments are the presenter's start time formatted as a date.
        Services.getFaceApi().getFacePicList(device.getSrcId(), TimeUtils.formatDate(presenter.getStartTime()), TimeUtils.formatDate(presenter.getStartTime()), callback);
    }

    @Override
    public void loadEvents(final long startTime, final long endTime, final int pageSize, final int eventType, final EventsCallback eventsCallback) {
        if (device == null) {
            // A missing device is reported as an error with code -1 instead of being dropped
            // silently.
            if (eventsCallback != null) eventsCallback.onError(new ApiException2(-1, "CameraInfo is null"));
            return;
        }
        // Both lists are filled by TimelineCallback: each event that passes isValidEvent goes into
        // allEvents, and type 3 events also go into faceEvents so their person ids can be set
        // later.
        final ArrayList<EventInfo> faceEvents = new ArrayList<>();
        final ArrayList<EventInfo> allEvents = new ArrayList<>();

        //事件查询
        VIoTEventRequestParams requestParams = new VIoTEventRequestParams();
        CLXTimeSection timeSection = new CLXTimeSection(startTime, endTime);
        requestParams.setDeviceId(device.getSrcId());
        // The share id is sent only for private shares; otherwise an empty string is sent.
        requestParams.setShareId(device.isPrivateShare() ? device.getShareId() : "");
        requestParams.setPageSize(pageSize);
        requestParams.setFilterResult(false);
        // -1 means no type filter and is sent as an empty string; any other value is sent as its
        // decimal text, for example 3 becomes "3".
        requestParams.setEventType(eventType != -1 ? String.valueOf(eventType) : "");
        requestParams.setTimeSection(timeSection);
        requestParams.setCloudDid(device.getCloudDid());
        requestParams.setPackageType("65535");
        // A did that is not numeric throws NumberFormatException here, before any request is sent.
        requestParams.setWebcamDid(Integer.parseInt(device.getDid()));
        cloudClient.queryEventList(requestParams, new TimelineCallback(this, faceEvents, allEvents, eventsCallback));
    }

    @Override
    public void loadPersonIds(final PersonIdsCallback callback) {
        // Returns without calling the callback, unlike loadEvents, which reports an error.
        if (device == null) return;
        VIoTGeneralRequestParams requestParams = new VIoTGeneralRequestParams();
        requestParams.setCloudDid(device.getCloudDid());
        requestParams.setDeviceId(device.getSrcId());
        requestParams.setTimeZone(device.getTimeZone());
        requestParams.setWebcamDid(Integer.parseInt(device.getDid()));
        cloudClient.queryEventSummary(requestParams, new ResultCallback<GetEventSummaryResult>() {
            @Override
            public void onResult(GetEventSummaryResult getEventSummaryResult) {
                // Assumes a successful result always carries data; only the day list itself is
                // checked for null.
                List<EventsEachDay> rs = getEventSummaryResult.getData().getEventsEachDay();
                List<String> data = new ArrayList<>();
                // Only days whose detail list is non-null and non-empty add their date; for
                // example day A with two details and day B with an empty list give [A].
                if (rs != null) {
                    for (EventsEachDay item : rs) {
                        if (item.getEventDetailEachDay() == null) continue;
                        if (item.getEventDetailEachDay().isEmpty()) continue;
                        data.add(item.getDate());
                    }
                }

                if (callback != null) {
                    // The src id is passed along so the receiver can store the dates per device.
                    callback.onPersonsFound(device.getSrcId(), data);
                }
            }

            @Override
            public void onError(ApiException2 e) {
                if (callback != null) {
                    callback.onError(e);
                }
            }
        });
    }


    @Override
    public void groupEvents(List<EventInfo> list, final TypeAndIdCallback listener) {
        if (device == null) {
            if (listener != null) listener.onError(new ApiException2(-1, "CameraInfo is null"));
            return;
        }

        // Sends the given events to the cloud as a delete request; the code and error of the reply
        // go to the listener.
        VIoTDeleteEventRequestParams requestParams = new VIoTDeleteEventRequestParams();
        requestParams.setLists(list);
        requestParams.setCloudDid(device.getCloudDid());
        requestParams.setWebcamDid(Integer.parseInt(device.getDid()));
        cloudClient.deleteEvents(requestParams, new ResultCallback<CloudRequestResult>() {
            @Override
            public void onResult(CloudRequestResult result) {
                // A null result is reported as code -1 with an empty error instead of being
                // skipped.
                int code = -1;
                String error = "";
                if (result != null) {
                    code = result.getCode();
                    error = result.getError();
                }

                if (listener != null) listener.onTypeAndId(code, error);
            }

            @Override
            public void onError(ApiException2 e) {
                if (listener != null) listener.onError(e);
            }
        });
    }
}
