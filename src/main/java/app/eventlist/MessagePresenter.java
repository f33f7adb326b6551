/*
 * Drives a per-camera event list. It keeps a camera list ordered by CameraListOrderManager with
 * private shares removed, and tracks the selected camera and the event type filter. On selection,
 * time, filter or network changes it has the view reset and asks the playback model to reload
 * events, face events and summaries. Results arriving at onFirstPage, onMorePage and onHasMore
 * store the last event time and push data to the view. The constructor registers this object with
 * the view, the model and the network monitor; destroy removes only the monitor listener.
 */
package app.eventlist;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.devicecomponents.StorageType;
import com.priberio.main.IPCamApplication;
import com.priberio.main.vimain.order.CameraListOrderManager;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.v2.nhe.common.CLLog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import app.util.NetworkMonitor;
import http.ApiException2;
import http.ResultCallback;

public class MessagePresenter implements FaceEventView, MessageView,
        NetworkMonitor.NetworkStatusListener {

    /**
     * Cameras shown in the list, with private shares removed; indexes here match cameraNames, not
     * the source device list.
     */
    private List<CameraDevice> cameras = new ArrayList<>();
    private CameraDevice selectedCamera;
    /**
     * Index into cameras of the current camera, handed back to the view when the camera set is
     * unchanged.
     */
    private int selectedIndex;
    private List<String> cameraNames = new ArrayList<>();
    /**
     * Holds the last non-empty list given to showCameras, or the manager list after
     * showFaceMessage and onRetry. The next update compares against it to decide between keeping
     * the selection and restarting at index 0.
     */
    private ArrayList<CameraDevice> previousCameras = new ArrayList<>();
    /**
     * Whether the face-filtered load has been issued; every other reload clears it, so the next
     * picture click loads again.
     */
    private boolean faceLoaded = false;
    /**
     * Starts true and is set true again in onSummaryUpdated; while true, onHasMore, onFirstPage
     * and onMorePage also call the view's releaseResources.
     */
    private boolean autoPlay = true;
    private EventListPresenter view;
    private EventModelApi playbackModel;
    /**
     * Current event type code, -1 for all types as in EventTypeHelper; reset to -1 on every camera
     * selection.
     */
    private int eventType;

    MessagePresenter(EventListPresenter view,
                     EventModelApi playbackModel) {
        this.view = view;
        this.view.accept(this);
        this.playbackModel = playbackModel;
        this.playbackModel.setView(this);
        this.eventType = -1;
        NetworkMonitor.addListener(this);
    }

    /**
     * Both lists are cleared first, so the result reflects only the given list; skipping private
     * shares keeps cameras and cameraNames the same length.
     */
    private void setCameras(List<CameraDevice> cameraDevices) {
        cameras.clear();
        cameraNames.clear();
        for (CameraDevice cameraDevice : cameraDevices) {
            if (cameraDevice.isPrivateShare()) {
                continue;
            }
            cameras.add(cameraDevice);
            cameraNames.add(cameraDevice.getName());
        }
    }

    /**
     * Order-insensitive comparison: [A, B] and [B, A] match, while [A] and [A, B] differ on size.
     */
    private boolean isSameCameraList(List<CameraDevice> camera1, List<CameraDevice> camera2) {
        return camera1.size() == camera2.size() && camera1.containsAll(camera2);
    }

    /**
     * Positions past the end are ignored; with an empty list, 0 > -1 makes every call return
     * early. Otherwise it resets the filter to all types, points the view and the model at the
     * camera, and issues event, face-event and summary requests.
     */
    @Override
    public void setSelected(int position, boolean selected) {
        if (position > cameras.size() - 1) {
            return;
        }
        if (cameras.get(position) == null) {
            return;
        }
        eventType = -1;
        selectedIndex = position;

        selectedCamera = cameras.get(position);
        view.setCamera(selectedCamera);
        playbackModel.setCamera(selectedCamera);
        view.setEventType(eventType);
        view.loadInitial();
        view.onSummaryRefresh();
        playbackModel.loadEvents(0, -1, false,
                false);
        playbackModel.loadFaceEvents(selectedCamera.getSrcId());
        // getDid must hold a decimal integer string, or Integer.parseInt throws
        // NumberFormatException.
        playbackModel.querySummary(selectedCamera.getCloudDid(),
                Integer.parseInt(selectedCamera.getDid()), selectedCamera.getSrcId(), selectedCamera.getTimeZone());
        faceLoaded = false;
    }

    @Override
    public void start() {
        if (CameraManager.getInstance().getDeviceList().size() == 0) {
            view.showNoDeviceState();
        }
    }

    @Override
    public void onTimeChanged(long time) {
        // The start time is stored in the model before the null check, so it is kept even when no
        // camera is chosen yet.
        onStartTime(time);
        if (selectedCamera == null) {
            return;
        }
        view.loadInitial();
        // Midnight of the current day
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Comparing whole seconds hides the milliseconds Calendar.getInstance leaves in midnight:
        // 00:00:00.200 counts as today even if midnight carries .734. Earlier days switch the
        // camera view; today only refreshes the summary.
        if (time / 1000 < calendar.getTimeInMillis() / 1000) {
            view.switchCamera(selectedCamera);
        } else {
            view.onSummaryRefresh();
        }
        // Keeps the current type filter, unlike setSelected, which resets it.
        playbackModel.loadEvents(0, eventType, false,
                false);

        playbackModel.loadFaceEvents(selectedCamera.getSrcId());
    }

    @Override
    public void onPageChanged(int position) {
        // position indexes the rebuilt, filtered list and must lie inside it, since cameras.get
        // throws otherwise.
        setCameras(CameraListOrderManager.getInstance().sortCameraList(CameraManager.getInstance().getCameraList()));
        if (cameras.size() == 0) {
            view.showNoDeviceState();
        } else {
            selectedCamera = cameras.get(position);
            if (!NetworkMonitor.isNetworkValidated(IPCamApplication.getContext())) {
                view.refreshEvents();
            }
            view.resetPaging();
            view.loadMore();
            setSelected(position, false);
            // Sets the filter to -1 again and repeats the all-types load that setSelected just
            // issued, also updating the view's event type.
            onProgress(-1);
        }

    }

    @Override
    public void hideLoading() {
        // The summary is refreshed only once a camera is selected.
        if (selectedCamera != null) {
            playbackModel.querySummary(selectedCamera.getCloudDid(), Integer.parseInt(selectedCamera.getDid()),
                    selectedCamera.getSrcId(), selectedCamera.getTimeZone());
        }
    }

    @Override
    public void showCameras(List<CameraDevice> cameras, StorageType storageType) {
        if (cameras == null) {
            return;
        }

        if (cameras.size() == 0) {
            view.showNoDeviceState();
        } else {
            // An unchanged set keeps selectedIndex and only refreshes the names; a changed set
            // restarts at the first camera through onPageChanged(0).
            if (isSameCameraList(previousCameras, cameras)) {
                // The names are rebuilt from the manager's current list, not from the cameras
                // argument.
                setCameras(CameraListOrderManager.getInstance().sortCameraList(CameraManager.getInstance().getCameraList()));
                view.showSummary(cameraNames, selectedIndex);
            } else {
                onPageChanged(0);
                view.showEvents(cameraNames, true, 0);
            }

            // Reached only for non-empty lists, so an empty update leaves the previous list in
            // place.
            previousCameras.clear();
            previousCameras.addAll(cameras);
        }

    }

    @Override
    public void onProgress(int progress) {
        // progress is taken as an event type code, with -1 for all types.
        eventType = progress;
        view.loadInitial();
        playbackModel.loadEvents(0, eventType,
                false, false);
        view.setEventType(progress);
        faceLoaded = false;
    }

    @Override
    public void onPicClicked(int position, FacePicList.PicInfo info) {
        // face events
        eventType = 3;
        // After the face load, later clicks only pass the person list to the view with no new
        // request, until another reload clears faceLoaded.
        if (faceLoaded) {
            view.setDate(info.getPersonList());
        } else {
            view.loadInitial();
            view.setEventType(eventType);
            view.setFilter(info.getPersonList());
            // The third argument is true only for this face-filtered load.
            playbackModel.loadEvents(0, eventType,
                    true,
                    false);
            faceLoaded = true;
        }
    }

    @Override
    public void onDataReady() {

        // This is the only call here with a first argument of 1; every reset path passes 0. The
        // editing flag comes from the view.
        playbackModel.loadEvents(1, eventType,
                view.isEditing(), false);
    }

    @Override
    public void showFaceMessage(String srcId, String deviceName) {
        if (selectedCamera == null) {
            return;
        }
        setCameras(CameraListOrderManager.getInstance().sortCameraList(CameraManager.getInstance().getCameraList()));
        // Source ids are compared case-insensitively. On a mismatch, the selected camera's index
        // in the rebuilt list is looked up and stays 0 if it is no longer listed; the selection
        // itself is not changed.
        if (!srcId.equalsIgnoreCase(selectedCamera.getSrcId())) {
            int position = 0;
            for (CameraDevice c : cameras) {
                if (selectedCamera.getSrcId().equalsIgnoreCase(c.getSrcId())) {
                    position = cameras.indexOf(c);
                    break;
                }
            }

            view.showEvents(cameraNames, false, position);
        } else {
            // On a match, an empty device list selects all; otherwise the first camera is
            // selected, not the previously selected one.
            if (CameraManager.getInstance().getDeviceList().size() == 0) {
                view.selectAll();
            } else {
                setSelected(0, false);
                view.showEvents(cameraNames, true, 0);
            }

            view.setSelectedDate(deviceName);
        }
        previousCameras.clear();
        // Stores the unfiltered manager list, private shares included, unlike showCameras, which
        // stores its argument.
        previousCameras.addAll(CameraManager.getInstance().getCameraList());
    }

    @Override
    public void onRetry() {
        setCameras(CameraListOrderManager.getInstance().sortCameraList(CameraManager.getInstance().getCameraList()));
        int position = 0;
        // Reselects the previous camera by source id; with none selected, the view loads more and
        // position stays 0.
        if (selectedCamera != null) {
            for (CameraDevice c : cameras) {
                if (selectedCamera.getSrcId().equalsIgnoreCase(c.getSrcId())) {
                    position = cameras.indexOf(c);
                    CLLog.i("MessagePresenter", "116----position = " + position + " name = " + c.getName() );
                    break;
                }
            }
        } else {
            view.loadMore();
        }
        CLLog.i("MessagePresenter", "123----position = " + position);
        view.showEvents(cameraNames, false, position);
        previousCameras.clear();
        previousCameras.addAll(CameraManager.getInstance().getCameraList());
        // Runs after showEvents and the list update, so an empty filtered list makes setSelected
        // return at its bounds check.
        setSelected(position, false);
    }

    @Override
    public void onHasMore(boolean hasMore) {
        view.setHasMore(hasMore);
        if (autoPlay) {
            view.releaseResources();
        }
    }

    @Override
    public void onSummaryUpdated() {
        autoPlay = true;
        view.releaseResources();
    }

    @Override
    public void destroy() {
        // Removes the registration the constructor added.
        NetworkMonitor.removeListener(this);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Reads the selected camera's source id, so a camera must already be selected; refreshing
        // is passed straight to the model.
        playbackModel.loadEvents(0, eventType,
                view.isEditing(), refreshing);
        playbackModel.loadFaceEvents(selectedCamera.getSrcId());
    }

    @Override
    public void showLoading() {
        view.loadInitial();
        // Deletes the events the view reports on the current camera. A null result is ignored;
        // success means code 200, and the raw code goes to the view either way.
        playbackModel.deleteEvents(view.getEvents(), selectedCamera.getCloudDid(),
                Integer.parseInt(selectedCamera.getDid()), new ResultCallback<CloudRequestResult>() {
                    @Override
                    public void onResult(CloudRequestResult result) {
                        if (result == null) {
                            return;
                        }

                        view.setDeleting(result.getCode() == 200, result.getCode());
                    }

                    @Override
                    public void onError(ApiException2 error) {

                    }
                });
    }

    @Override
    public void onEmpty() {
        // Restarts at the first camera, as when the camera set changes.
        onPageChanged(0);
        view.showEvents(cameraNames, true, 0);
    }

    @Override
    public void onClear() {
        view.clearSelection();
    }

    @Override
    public void onStartTime(long time) {
        playbackModel.setStartTime(time);
    }

    @Override
    public void onFirstPage(List<EventInfo> data) {
        if (data == null) {
            return;
        }
        // The last item's start time is stored in the model as the last event time; an empty page
        // keeps the earlier value.
        if (data.size() > 0) {
            playbackModel.setLastEventTime(data.get(data.size() - 1).getStartTime());
        }
        view.removeEvents(data);
        if (autoPlay) {
            view.releaseResources();
        }
    }

    @Override
    public void onFaceEvents(HashMap faceEventMap) {
        view.onFaceInfo(faceEventMap);
    }

    @Override
    public void onMorePage(List<EventInfo> data) {
        if (data == null) {
            return;
        }
        if (data.size() > 0) {
            playbackModel.setLastEventTime(data.get(data.size() - 1).getStartTime());
        }
        view.addEvents(data);
        if (autoPlay) {
            view.releaseResources();
        }
    }

    @Override
    public void onFaceError() {
        // The view receives null on face errors, so onFaceInfo must accept it.
        view.onFaceInfo(null);
    }

    @Override
    public void onNetworkStatusChanged(boolean isConnected) {
        // Only reconnection acts: the view's editing flag is set and, with a camera selected, the
        // list reloads with the current filter; disconnection does nothing.
        if (isConnected) {
            view.setEditing(true);
            if(selectedCamera != null) {
                view.loadInitial();
                playbackModel.loadEvents(0, eventType,
                        false, false);
            }
        }
    }
}
