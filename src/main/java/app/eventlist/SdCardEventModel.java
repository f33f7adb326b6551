/*
 * Event source that reads events from the camera's SD card storage; EventModel uses it for SIM_IPC
 * cameras. Event lists come from an IVIoTSdStorage query and are copied field by field into
 * EventInfo objects. The date summary and deletion go through the command session of a
 * CLXDeviceSession, inside tasks given to ThreadManager, so their listeners are called from those
 * tasks. loadFacePics does nothing, so no face pictures are produced.
 */
package app.eventlist;

import camera.sdstorage.SdStorageFactory;

import com.priberio.devicecomponents.CameraDevice;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.ts.fullrelayjni.TimelineDef;
import com.v2.nhe.CLXDeviceSession;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;
import com.v4.nhe.storage.IVIoTSdStorage;
import com.v4.nhe.storage.model.VIoTSdEventInfoModel;

import http.ApiException2;
import http.ResultCallback;

import java.util.ArrayList;
import java.util.List;

public class SdCardEventModel extends BaseEventPresenter {

    /**
     * Both are created once per instance from the camera and are used for every later query.
     */
    private IVIoTSdStorage sdStorage;
    private CLXDeviceSession deviceSession;

    public SdCardEventModel(CameraDevice cameraInfo, EventModel presenter) {
        super(cameraInfo, presenter);
        sdStorage = SdStorageFactory.create(cameraInfo);
        deviceSession = new CLXDeviceSession(cameraInfo);
    }

    /**
     * The callback is never called, so EventModel's loadFaceEvents gets no answer for these
     * cameras.
     */
    @Override
    public void loadFacePics(ResultCallback<FacePicList> callback) {
    }

    @Override
    public void loadEvents(long startTime, long endTime, final int pageSize, int eventType, final EventsCallback eventsCallback) {
        if (device == null) {
            if (eventsCallback != null)
                eventsCallback.onError(new ApiException2(-1, "CameraInfo is null"));
            return;
        }
        final ArrayList<EventInfo> allEvents = new ArrayList<>();
        // An offline device gets an empty list with no more pages and no query, but only when a
        // callback exists; with a null callback the query still runs.
        if (device.getDisplayStatus() == CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusOffline && eventsCallback != null) {
            eventsCallback.onEventsLoaded(allEvents, false);
            return;
        }
        // -1, meaning no type filter, is sent to the storage query as 0; the page size is not
        // passed on.
        sdStorage.executeQuerySDEventStorage(startTime, endTime, (eventType == -1) ? 0 : eventType,
                new ResultCallback<VIoTSdEventInfoModel>() {
                    @Override
                    public void onResult(VIoTSdEventInfoModel data) {
                        // Events pile up in allEvents across answers, and the list is reported,
                        // always with no more pages, only when an answer is marked complete. A
                        // null result or null data never reports.
                        boolean isComplete = false;
                        if (data != null) {
                            VIoTSdEventInfoModel.BeanData sdData = data.getData();
                            if (sdData != null) {
                                isComplete = sdData.isComplete();
                                List<TimelineDef.EventInfo> events = sdData.getEventInfoList();
                                for (TimelineDef.EventInfo item : events) {
                                    EventInfo e = new EventInfo();
                                    e.setEventId(item.szEventId);
                                    e.setStartTime(item.llStartTime);
                                    e.setEndTime(item.llEndTime);
                                    // The native event type is cast to int.
                                    e.setEventType((int) item.eventType);
                                    allEvents.add(e);
                                }
                            }
                        }
                        if (eventsCallback != null && isComplete)
                            eventsCallback.onEventsLoaded(allEvents, false);
                    }

                    @Override
                    public void onError(ApiException2 e) {
                        if (eventsCallback != null) eventsCallback.onError(e);
                    }
                });
    }


    @Override
    public void loadPersonIds(final PersonIdsCallback listener) {
        if (device == null) return;
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                CLLog.d("MessageLocalRequestModel", "querySDCardEventSummary-before");
                // A null summary from the device is turned into an error with code -1.
                List<String> data = deviceSession.getCmdSession().querySDCardEventSummary(device.getSrcId());
                CLLog.d("MessageLocalRequestModel", "querySDCardEventSummary-after");

                if (listener != null) {
                    if (data != null) {
                        CLLog.d("MessageLocalRequestModel", "querySDCardEventSummary list is not null");
                        listener.onPersonsFound(device.getSrcId(), data);
                    } else {
                        CLLog.d("MessageLocalRequestModel", "querySDCardEventSummary list is null");
                        listener.onError(new ApiException2(-1, "query event summary failure"));
                    }
                } else {
                    CLLog.d("MessageLocalRequestModel", "querySDCardEventSummary listener is null");
                }
            }
        });
    }


    @Override
    public void groupEvents(List<EventInfo> deleteEvents, final TypeAndIdCallback listener) {
        // The ids are collected before the task runs, so the task uses a fixed snapshot of the
        // list.
        final List<String> eventIds = new ArrayList<>();
        for (EventInfo info : deleteEvents) {
            eventIds.add(info.getEventId());
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int result = deviceSession.getCmdSession().deleteSDCardEvent(device.getSrcId(), eventIds);
                if (listener != null) {
                    // A device result of 0 is reported as code 200 with an empty error; any other
                    // value is passed through as the code with a fixed message.
                    if (result == 0) {
                        listener.onTypeAndId(200, "");
                    } else {
                        listener.onTypeAndId(result, "delete events from sd failure");
                    }
                }
            }
        });
    }

}
