package com.priberio.main.newlive;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bradevio.cldevicedata.VIoTGeneralRequestParams;
import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult;
import com.bradevio.clsdk.FullRelayProxy;
import com.dramevex.easelifeEn.R;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.widget.RockerView;
import com.renvovex.MediaPlayer.NKRMediaPlayer;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerDelegate;
import com.v2.nhe.player.CLXPlayerInterface;
import com.v2.nhe.player.CLXPlayerParam;

import org.json.JSONObject;

import java.util.List;

import app.brivetro.CloudEventApi;
import app.brivetro.SectionRequester;
import http.ApiException2;
import http.ResultCallback;
import kotlin.jvm.internal.Ref;

import app.binding.LiveAbstractPlayerActivity;
import app.binding.LiveViewModel;
import app.databinding.LivePlayBinding;
import app.util2.HwCodecChecker;

/**
 * The live video screen of one camera (route /main/LiveActivity, extra ".src"): the player, the
 * PTZ rocker and the state the live jobs of this package read and write.
 */
@Route(path = "/main/LiveActivity")
public class LiveActivity extends LiveAbstractPlayerActivity
        implements CLXPlayerDelegate, FullRelayProxy.FullRelayProxyCallback {
    public final String logTag = "LiveActivity";
    public LivePlayBinding binding;
    public LiveViewModel livemodel;
    /** Two-way audio is on (AudioTalkStatusJob). */
    public boolean isTalking;
    /** The event list under the timeline, once it has an adapter. */
    public RecyclerView.Adapter<?> eventAdapter;

    private CLXPlayerController playerController;
    private boolean recording;
    private int retryCount;
    /** Start of the timeline window, in milliseconds (EarliestTimeJob). */
    private long earliestTime;
    /** Stream mode before and after the last switch, and the round-trip time, for the stats text. */
    private final String[] definitions = {"", "", ""};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base finishes without a known device; nothing is set up then.
        if (isFinishing()) {
            return;
        }
        CameraDevice device = getDevice();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live);
        livemodel = new ViewModelProvider(this).get(LiveViewModel.class);
        livemodel.setDevice(device);
        binding.setViewModel(livemodel);
        binding.setLifecycleOwner(this);

        binding.playerView.init(device.isFishEyeCamera(), HwCodecChecker.isHwAvcDecodeSupported(), device, false);
        playerController = binding.playerView.getPlayerController();
        CLXPlayerParam param = playerController.getPlayerParam();
        param.setPreciseRequest(false);
        param.setVEntry(device.isVEntry());
        playerController.preparePlayer(param);
        playerController.setPlayerStateDelegate(this);
        playerController.start();
        FullRelayProxy.getInstance().addFullRelayCallback(this);

        binding.ptzArea.rockerView.setOnDirectionListener(new RockerView.OnDirectionListener() {
            @Override
            public void onDirectionClick(int direction) {
                ptzPanClick(direction);
            }

            @Override
            public void onDirectionHold(int direction) {
                ptzPanLongClick(direction);
            }

            @Override
            public void onDirectionRelease() {
                ptzPanStopContinuous();
            }
        });
        binding.topLayout.backIv.setOnClickListener(v -> finish());
        loadTimelineRange(device);
    }

    /**
     * Asks the cloud how far back this camera's recordings reach (EarliestTimeJob sets the start of
     * the timeline) and which days hold events (EventSummaryCallback enables them in the calendar).
     */
    private void loadTimelineRange(CameraDevice device) {
        VIoTGeneralRequestParams params = new VIoTGeneralRequestParams();
        params.setCloudDid(device.getCloudDid());
        params.setDeviceId(device.getSrcId());
        params.setTimeZone(device.getTimeZone());
        try {
            params.setWebcamDid(Integer.parseInt(device.getDid()));
        } catch (NumberFormatException e) {
            return;
        }
        CloudEventApi cloud = SectionRequester.create(device.isVEntry(), device.getShareId());
        cloud.queryEventDesc(params, new ResultCallback<TimelineDescResult>() {
            @Override
            public void onResult(TimelineDescResult result) {
                runOnUiThread(() -> new EarliestTimeJob(result, LiveActivity.this).run());
            }

            @Override
            public void onError(ApiException2 ex) {
                // the timeline keeps the range it shows before the answer
            }
        });
        cloud.queryEventSummary(params, new EventSummaryCallback(new Ref.ObjectRef<List<EventsEachDay>>(), this));
    }

    @Override
    protected void onDestroy() {
        FullRelayProxy.getInstance().removeFullRelayCallback(this);
        if (playerController != null) {
            playerController.releasePlayer();
        }
        super.onDestroy();
    }

    public CameraDevice getCameraInfo() {
        return getDevice();
    }

    public CLXPlayerController getPlayerController() {
        return playerController;
    }

    public boolean isRecordingNow() {
        return recording;
    }

    /** True while a player is set up for the camera's stream. */
    public boolean isPlaybackPaused() {
        return playerController != null && !isFinishing();
    }

    public String[] getDefinitions() {
        return definitions;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void onEarliestTimeReady(long earliestTime) {
        this.earliestTime = earliestTime;
        if (!isFinishing() && binding != null) {
            binding.timelineView.setTimeRange(System.currentTimeMillis(), earliestTime);
        }
    }

    /** The player's state: 8 and 9 (rendering) end the loading, 7 (buffering) starts it again. */
    @Override
    public void onPlayStateChanged(int oldState, int newState) {
        runOnUiThread(() -> {
            if (livemodel == null) {
                return;
            }
            if (oldState == 8 || oldState == 9) {
                livemodel.getConnected().setValue(true);
                livemodel.getPlaying().setValue(true);
                livemodel.getLoading().setValue(false);
            } else if (oldState == 7) {
                livemodel.getLoading().setValue(true);
            }
        });
    }

    @Override
    public void onPlayMessage(int msgId, int param) {
    }

    @Override
    public void onPlayerDataCollection(NKRMediaPlayer ctx, String key, String value) {
    }

    @Override
    public void onPlayerVideoSize(CLXPlayerInterface playerInterface, int videoWidth, int videoHeight) {
    }

    @Override
    public void onCommon(String data) {
    }

    @Override
    public void onMessage(int code, int mediaType, String uuid, byte[] result) {
    }

    /** Two-way audio of this camera started (2) or ended (1): AudioTalkStatusJob updates the screen. */
    @Override
    public void onAudioTalkStatusChanged(String account, int status) {
        String reportedId = account;
        try {
            reportedId = new JSONObject(account).optString("deviceid");
        } catch (Exception e) {
            // not JSON: the raw value is the device id
        }
        if (reportedId != null && reportedId.equalsIgnoreCase(getSrcId())) {
            runOnUiThread(() -> new AudioTalkStatusJob(status, this).run());
        }
    }
}
