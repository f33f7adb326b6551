package app.ring;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State of the doorbell call screen: the camera's name, playback, talk and mute state, and what
 * the player layout shows (loading, controls, recording).
 */
public class OneCallModel extends ViewModel {

    private final MutableLiveData<String> title = new MutableLiveData<>("");
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> volumeMuted = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> speakerMuted = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> talkState = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> duplexEnabled = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> playing = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> ready = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> replySelected = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> controlsVisible = new MutableLiveData<>(true);
    private final MutableLiveData<Boolean> recording = new MutableLiveData<>(false);

    private boolean watermarkSupported;
    private boolean privateShare;
    private boolean pendingTurnOn;

    public void setDeviceName(String name) {
        title.setValue(name == null ? "" : name);
    }

    public LiveData<String> getTitle() {
        return title;
    }

    /** Shown while the stream is not playing yet. */
    public MutableLiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    public LiveData<Boolean> getLoading() {
        return loadingState;
    }

    public MutableLiveData<Boolean> getVolumeMuted() {
        return volumeMuted;
    }

    public boolean isMuted() {
        return Boolean.TRUE.equals(volumeMuted.getValue());
    }

    public void setMuted(boolean muted) {
        volumeMuted.setValue(muted);
    }

    public MutableLiveData<Boolean> getSpeakerMuted() {
        return speakerMuted;
    }

    /** True while the user talks to the caller. */
    public MutableLiveData<Boolean> getTalkState() {
        return talkState;
    }

    public boolean isTalkMode() {
        return Boolean.TRUE.equals(talkState.getValue());
    }

    public void setTalkMode(boolean talk) {
        talkState.setValue(talk);
    }

    public void cancelTalk() {
        setTalkMode(false);
    }

    /** Whether two-way talk can be started now. */
    public MutableLiveData<Boolean> getDuplexEnabled() {
        return duplexEnabled;
    }

    public LiveData<Boolean> getActionEnabled() {
        return duplexEnabled;
    }

    public boolean isPlaybackStarted() {
        return Boolean.TRUE.equals(playing.getValue());
    }

    public void setPlaybackStarted(boolean started) {
        playing.setValue(started);
    }

    public LiveData<Boolean> getPlaying() {
        return playing;
    }

    /** The first frame has been drawn. */
    public boolean isRendering() {
        return Boolean.TRUE.equals(ready.getValue());
    }

    public void setRendering(boolean rendering) {
        ready.setValue(rendering);
    }

    public LiveData<Boolean> getReady() {
        return ready;
    }

    /** The quick-reply list is open. */
    public boolean isReplySelected() {
        return Boolean.TRUE.equals(replySelected.getValue());
    }

    public void setReplySelected(boolean selected) {
        replySelected.setValue(selected);
    }

    public LiveData<Boolean> getBufferSelected() {
        return replySelected;
    }

    public LiveData<Boolean> getControlsVisible() {
        return controlsVisible;
    }

    /** The control bar hides while talking. */
    public LiveData<Boolean> getControlBarHidden() {
        return talkState;
    }

    public LiveData<Boolean> getRecording() {
        return recording;
    }

    /** A snapshot is never in progress on the call screen. */
    public boolean isSnapshotSelected() {
        return false;
    }

    /** The camera stamps the time on its video (kept for the screen's player settings). */
    public void setWatermarkSupported(boolean supported) {
        watermarkSupported = supported;
    }

    public void setPrivateShare(boolean privateShare) {
        this.privateShare = privateShare;
    }

    /** A turn-on request for a sleeping camera is on its way. */
    public boolean isPendingTurnOn() {
        return pendingTurnOn;
    }

    public void setPendingTurnOn(boolean pending) {
        pendingTurnOn = pending;
    }
}
