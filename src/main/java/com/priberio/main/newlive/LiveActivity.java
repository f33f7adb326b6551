package com.priberio.main.newlive;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dramevex.easelifeEn.R;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.widget.RockerView;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerParam;

import app.binding.LiveAbstractPlayerActivity;
import app.binding.LiveViewModel;
import app.databinding.LivePlayBinding;
import app.util2.HwCodecChecker;

/**
 * The live video screen of one camera (route /main/LiveActivity, extra ".src"): the player, the
 * PTZ rocker and the state the live jobs of this package read and write.
 */
@Route(path = "/main/LiveActivity")
public class LiveActivity extends LiveAbstractPlayerActivity {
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
        playerController.start();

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
    }

    @Override
    protected void onDestroy() {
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
    }
}
