package app.binding;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.bradevio.clsdk.model.CameraModel;
import com.dramevex.easelifeEn.R;
import com.priberio.devicecomponents.CameraDevice;
import com.v2.nhe.CLXCameraCapability;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the live-video screen that its data-binding layouts read: the camera, the player's
 * state (loading, playing, paused, recording, muted), the controls shown, the PTZ panel and the
 * playback timeline. The screen's code writes the values; the bindings observe them.
 */
public class LiveViewModel extends ViewModel {
    /** Record mode of a camera whose playback comes from its SD card. */
    private static final int PLAY_RECORD_MODE_SD_CARD = 2;

    private final MutableLiveData<CameraDevice> device = new MutableLiveData<>();
    private final MutableLiveData<CameraDevice.DeviceInfoStatus> deviceStatus =
            new MutableLiveData<>(CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusOnline);
    private final MutableLiveData<String> title = new MutableLiveData<>("");
    private final MutableLiveData<String> statusText = new MutableLiveData<>("");
    private final MutableLiveData<List<Integer>> tagList = new MutableLiveData<>(new ArrayList<>());

    // player
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> ready = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> playing = new MutableLiveData<>(false);
    /** The picture shows (the player renders): the bindings and the stats read it as pausedLive. */
    private final MutableLiveData<Boolean> rendering = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> streaming = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> recording = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> recordTimer = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> muted = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> previewMute = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> bufferSelected = new MutableLiveData<>(false);
    private final MutableLiveData<Integer> qualityLabel = new MutableLiveData<>(R.string.video_quality_hd);
    private final MutableLiveData<Double> zoom = new MutableLiveData<>(1.0);
    private final MutableLiveData<Long> netSpeed = new MutableLiveData<>(0L);
    private final MutableLiveData<Boolean> showNetSpeed = new MutableLiveData<>(false);
    private final MutableLiveData<Long> timestamp = new MutableLiveData<>(0L);
    /** When live has played a minute for the rating prompt (uptime), kept as the screen is made anew on a turn. */
    private final MutableLiveData<Long> liveMinuteAt = new MutableLiveData<>(0L);

    // audio
    private final MutableLiveData<Boolean> mic = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> speaker = new MutableLiveData<>(false);
    private final MutableLiveData<Double> volume = new MutableLiveData<>(0.0);

    // screen and controls
    private final MutableLiveData<Boolean> landscape = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> fullscreen = new MutableLiveData<>(false);
    /** The full-screen icon turned the screen sideways; back ends it. The phone's readings don't turn it meanwhile. */
    private final MutableLiveData<Boolean> sidewaysHeld = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> controlsVisible = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> controlsPinned = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> controlBarHidden = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> actionEnabled = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> hidden = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> overlay = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> tipVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> showTip = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> hintVisible = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> liveModeTip = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> sharing = new MutableLiveData<>(false);

    // camera state
    private final MutableLiveData<Boolean> online = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> connected = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> power = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> locked = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> sensor = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> hasAlarm = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> watching = new MutableLiveData<>(false);
    /** The talk panel's label, a string resource (DevicePanelBinding shows it with setText(int)). */
    private final MutableLiveData<Integer> count = new MutableLiveData<>(R.string.live_talk);
    private final MutableLiveData<Boolean> nightMode = new MutableLiveData<>(false);

    // PTZ
    /** The PTZ panel is open (PtzPanelBindingImpl reads it as nightModeLive; its close icon ends it). */
    private final MutableLiveData<Boolean> ptzPanel = new MutableLiveData<>(false);
    /** The screen stands upright: the rocker's colours and the portrait bar read it as busyMutable. */
    private final MutableLiveData<Boolean> portrait = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> busy = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> speedEnabled = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> autoScanActive = new MutableLiveData<>(false);
    private final MutableLiveData<String> presetLabel = new MutableLiveData<>("");

    // playback timeline
    private final MutableLiveData<Boolean> cloudPlayback = new MutableLiveData<>(true);
    private final MutableLiveData<Integer> cruiseIndex = new MutableLiveData<>(0);

    // status layout over the video: frozen picture, no video, doorbell to wake, controls locked
    private final MutableLiveData<Boolean> idle = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> noVideo = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> tapToActivate = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> controlLocked = new MutableLiveData<>(false);

    private boolean compactMode;
    private boolean snapshotSelected;

    /** Sets the camera shown; title and status follow it. */
    public void setDevice(CameraDevice camera) {
        device.setValue(camera);
        if (camera != null) {
            title.setValue(camera.getName());
            online.setValue(camera.isOnline());
            deviceStatus.setValue(camera.isOnline()
                    ? CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusOnline
                    : CameraDevice.DeviceInfoStatus.CLDeviceInfoStatusOffline);
            // an SD-card recording camera plays back from its card, the others from the cloud
            cloudPlayback.setValue(camera.getPlayRecordMode() != PLAY_RECORD_MODE_SD_CARD);
        }
    }

    public MutableLiveData<CameraDevice> getDeviceInfo() {
        return device;
    }

    public MutableLiveData<CameraDevice> getDeviceLive() {
        return device;
    }

    public MutableLiveData<CameraDevice> getDeviceState() {
        return device;
    }

    public MutableLiveData<CameraDevice.DeviceInfoStatus> getDeviceStatusLive() {
        return deviceStatus;
    }

    public MutableLiveData<String> getTitle() {
        return title;
    }

    /** The title of the playback bar: cloud or SD-card playback. */
    public int getTitleRes() {
        return Boolean.FALSE.equals(cloudPlayback.getValue()) ? R.string.card_playback : R.string.cloud_playback;
    }

    public MutableLiveData<String> getStatusText() {
        return statusText;
    }

    public MutableLiveData<List<Integer>> getTagList() {
        return tagList;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public MutableLiveData<Boolean> getLoadingLive() {
        return loading;
    }

    public boolean isLoading() {
        return Boolean.TRUE.equals(loading.getValue());
    }

    public void stopLoading() {
        loading.setValue(false);
    }

    public MutableLiveData<Boolean> getReady() {
        return ready;
    }

    public MutableLiveData<Boolean> getPlaying() {
        return playing;
    }

    public MutableLiveData<Boolean> getPlayingLive() {
        return playing;
    }

    public MutableLiveData<Boolean> getPausedLive() {
        return rendering;
    }

    public boolean isPaused() {
        return Boolean.TRUE.equals(rendering.getValue());
    }

    public MutableLiveData<Boolean> getStreaming() {
        return streaming;
    }

    public MutableLiveData<Boolean> getStreamingLive() {
        return streaming;
    }

    public MutableLiveData<Boolean> getRecording() {
        return recording;
    }

    public MutableLiveData<Boolean> getRecordingLive() {
        return recording;
    }

    public MutableLiveData<Boolean> getRecordTimerLive() {
        return recordTimer;
    }

    public MutableLiveData<Boolean> getMuted() {
        return muted;
    }

    public MutableLiveData<Boolean> getMutedLive() {
        return muted;
    }

    public MutableLiveData<Boolean> getAudioMutedLive() {
        return muted;
    }

    public MutableLiveData<Boolean> getPreviewMuteLive() {
        return previewMute;
    }

    public MutableLiveData<Boolean> getBufferSelected() {
        return bufferSelected;
    }

    /** A string resource id: the video quality's name. */
    public MutableLiveData<Integer> getQualityLabelLive() {
        return qualityLabel;
    }

    public MutableLiveData<Double> getZoomLive() {
        return zoom;
    }

    public MutableLiveData<Long> getNetSpeedLive() {
        return netSpeed;
    }

    public MutableLiveData<Boolean> getShowNetSpeedLive() {
        return showNetSpeed;
    }

    public MutableLiveData<Long> getTimestampLive() {
        return timestamp;
    }

    public MutableLiveData<Long> getLiveMinuteAt() {
        return liveMinuteAt;
    }

    public MutableLiveData<Boolean> getMic() {
        return mic;
    }

    public MutableLiveData<Boolean> getMicActive() {
        return mic;
    }

    public MutableLiveData<Boolean> getSpeaker() {
        return speaker;
    }

    public MutableLiveData<Boolean> getSpeakerOn() {
        return speaker;
    }

    /** The picture shows, as DevicePanelBinding reads it (calling): its landscape actions and rocker work then. */
    public MutableLiveData<Boolean> getCalling() {
        return rendering;
    }

    public MutableLiveData<Double> getVolume() {
        return volume;
    }

    public MutableLiveData<Boolean> getLandscapeLive() {
        return landscape;
    }

    public MutableLiveData<Boolean> getFullscreenLive() {
        return fullscreen;
    }

    public MutableLiveData<Boolean> getSidewaysHeldLive() {
        return sidewaysHeld;
    }

    public MutableLiveData<Boolean> getControlsVisible() {
        return controlsVisible;
    }

    public MutableLiveData<Boolean> getControlsVisibleLive() {
        return controlsVisible;
    }

    public MutableLiveData<Boolean> getControlsPinned() {
        return controlsPinned;
    }

    public MutableLiveData<Boolean> getControlBarHidden() {
        return controlBarHidden;
    }

    public MutableLiveData<Boolean> getActionEnabled() {
        return actionEnabled;
    }

    public MutableLiveData<Boolean> getHiddenLive() {
        return hidden;
    }

    public MutableLiveData<Boolean> getOverlayLive() {
        return overlay;
    }

    public MutableLiveData<Boolean> getTipVisibleLive() {
        return tipVisible;
    }

    public MutableLiveData<Boolean> getShowTipLive() {
        return showTip;
    }

    public MutableLiveData<Boolean> getHintVisibleLive() {
        return hintVisible;
    }

    public MutableLiveData<Boolean> getLiveModeTipLive() {
        return liveModeTip;
    }

    public MutableLiveData<Boolean> getSharingLive() {
        return sharing;
    }

    public MutableLiveData<Boolean> getOnline() {
        return online;
    }

    public MutableLiveData<Boolean> getConnected() {
        return connected;
    }

    /** Upright, as DevicePanelBinding reads it (paired): its landscape actions show when not, the rocker drawn for landscape. */
    public MutableLiveData<Boolean> getPaired() {
        return portrait;
    }

    public MutableLiveData<Boolean> getPower() {
        return power;
    }

    public MutableLiveData<Boolean> getLocked() {
        return locked;
    }

    public MutableLiveData<Boolean> getSensor() {
        return sensor;
    }

    public MutableLiveData<Boolean> getHasAlarm() {
        return hasAlarm;
    }

    public MutableLiveData<Boolean> getWatching() {
        return watching;
    }

    public MutableLiveData<Integer> getCount() {
        return count;
    }

    public MutableLiveData<Boolean> getNightMode() {
        return nightMode;
    }

    public MutableLiveData<Boolean> getNightModeLive() {
        return ptzPanel;
    }

    public void disableNightMode() {
        ptzPanel.setValue(false);
    }

    public MutableLiveData<Boolean> getBusyMutable() {
        return portrait;
    }

    /** The PTZ panel is busy while the camera turns. */
    public boolean isPtzMoving() {
        return Boolean.TRUE.equals(busy.getValue());
    }

    public void stopPtzMoving() {
        busy.setValue(false);
    }

    public MutableLiveData<Boolean> getSpeedEnabled() {
        return speedEnabled;
    }

    public MutableLiveData<Boolean> getAutoScanActive() {
        return autoScanActive;
    }

    public MutableLiveData<String> getPresetLabel() {
        return presetLabel;
    }

    public MutableLiveData<Boolean> getCloudPlaybackLive() {
        return cloudPlayback;
    }

    /** The timeline's scroll position, written back by the timeline view. */
    public MutableLiveData<Integer> getCruiseIndex() {
        return cruiseIndex;
    }

    /** The picture is frozen: the status layout offers a refresh. */
    public MutableLiveData<Boolean> getMotionEnabledLive() {
        return idle;
    }

    /** The stream has no video: the status layout says so. */
    public MutableLiveData<Boolean> getPlaybackActiveLive() {
        return noVideo;
    }

    /** A sleeping doorbell: the status layout asks for a tap to wake it. */
    public MutableLiveData<Boolean> getDetectedLive() {
        return tapToActivate;
    }

    /** The connection to the camera, as the status layout reads it. */
    public MutableLiveData<Boolean> getSnapshotTakenLive() {
        return connected;
    }

    public MutableLiveData<Boolean> getControlLockedLive() {
        return controlLocked;
    }

    /** Text of the tip that offers more playing time. */
    public int getExtendPlayingTimeResId() {
        return R.string.extend_playing_time_with_trial_service;
    }

    public boolean isPlaybackMode() {
        CameraDevice camera = device.getValue();
        return camera != null && !camera.isApMode();
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    public boolean isSnapshotSelected() {
        return snapshotSelected;
    }

    public boolean isSimIpc() {
        CameraDevice camera = device.getValue();
        return camera != null && camera.getCameraType() == CameraModel.CameraType.SIM_IPC;
    }

    public boolean isPrivateShareView() {
        CameraDevice camera = device.getValue();
        return camera != null && camera.isPrivateShare();
    }

    /** The camera turns and, as for the PTZ panel, is no private share: the landscape rocker shows. */
    public boolean isPrivateShareWithPtz() {
        CameraDevice camera = device.getValue();
        return camera != null && !camera.isPrivateShare() && new CLXCameraCapability(camera).isSupportPtz();
    }
}
