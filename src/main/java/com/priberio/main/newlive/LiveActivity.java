package com.priberio.main.newlive;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bradevio.cldevicedata.VIoTGeneralRequestParams;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.EventsEachDay;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.model.cloud.TimelineDescResult;
import com.bradevio.clsdk.FullRelayProxy;
import com.bradevio.settings.bean.CruisePoint;
import com.bradevio.settings.bean.Point;
import com.bradevio.settings.bean.Points;
import com.dramevex.easelifeEn.R;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.newlive.data.EventItem;
import com.priberio.main.newlive.widget.GesturePlayerView;
import com.priberio.main.widget.RockerView;
import com.renvovex.MediaPlayer.NKRMediaPlayer;
import com.v2.nhe.CLXCameraCapability;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.model.SectionInfo;
import com.v2.nhe.model.TimelineEventInfo;
import com.v2.nhe.model.TimelineSectionInfo;
import com.v2.nhe.player.CLXPlayer;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerDelegate;
import com.v2.nhe.player.CLXPlayerInterface;
import com.v2.nhe.player.CLXPlayerParam;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ap.util.BitrateAdapter;
import ap.util.DisplayUtils;
import ap.util.PlaybackSpeedAdapter;
import ap.util.PositionThumbAdapter;
import app.util.ScorePopupManager;
import app.binding.AutoRotateCallback;
import app.binding.AutoRotateHelper;
import app.binding.LiveAbstractPlayerActivity;
import app.binding.LiveViewModel;
import app.binding.PlaybackCallback;
import app.brivetro.CloudEventApi;
import app.brivetro.SectionRequester;
import app.live.guide.CustomDialog;
import app.permission.PermissionManager;
import app.services.Services;
import app.snapshot.SnapshotManager;
import app.databinding.LivePlayBinding;
import app.databinding.SpeedViewBinding;
import app.device.preview.TimelineDataManager;
import app.timeline.TimelineWorker;
import app.util2.HwCodecChecker;
import app.util2.MediaSaver;
import app.util2.PermissionUtils;
import http.ApiException2;
import http.ResultCallback;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import ptz.PtzCommand;
import toast.ToastUtils;

/**
 * The live video screen of one camera (route /main/LiveActivity, extra ".src"): the player, the
 * PTZ rocker and the state the live jobs of this package read and write.
 */
@Route(path = "/main/LiveActivity")
public class LiveActivity extends LiveAbstractPlayerActivity
        implements CLXPlayerDelegate, FullRelayProxy.FullRelayProxyCallback, TimelineDataManager.TimelineListener {
    public final String logTag = "LiveActivity";
    public LivePlayBinding binding;
    public LiveViewModel livemodel;
    /** Two-way audio is on (AudioTalkStatusJob). */
    public boolean isTalking;
    /** The event list under the timeline, once it has an adapter. */
    public RecyclerView.Adapter<?> eventAdapter;

    private CLXPlayerController playerController;
    private boolean recording;
    private String recordPath;
    /** Two-way audio started from this screen. */
    private boolean talkOn;
    /** A recording, not live, plays (a time picked on the timeline). */
    private boolean playingBack;
    private int retryCount;
    /** Start of the timeline window, in milliseconds (EarliestTimeJob). */
    private long earliestTime;
    /** Stream mode before and after the last switch, and the round-trip time, for the stats text. */
    private final String[] definitions = {"", "", ""};
    /** Loads the recorded sections and events of the timeline, from the cloud or the SD card. */
    private TimelineWorker timelineWorker;
    private PanoramicPresenter panoramicPresenter;
    /** Turns the screen as the phone turns, while the screen shows. */
    private AutoRotateHelper autoRotate;
    /** The most positions a camera keeps, two rows of the panel's list. */
    private static final int MAX_POSITIONS = 6;
    private static final int POSITION_COLUMNS = 3;
    /** The camera's saved positions (its cruise points) in the PTZ panel. */
    private PositionThumbAdapter positionAdapter;
    /** The cruise point setting as the camera last gave or took it; null until read. */
    private CruisePoint cruisePoint;
    private double playbackSpeed = 1.0;
    private final Handler statsHandler = new Handler(Looper.getMainLooper());
    /** A minute of live without leaving counts towards the rating prompt. */
    private final Runnable continueLive60 = () -> ScorePopupManager.getInstance().countContinueLive60();
    /** What the timeline shows so far, by start time, newest first. */
    private final java.util.TreeMap<Long, EventItem> sectionItems = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
    private final java.util.TreeMap<Long, EventItem> eventItems = new java.util.TreeMap<>(java.util.Collections.reverseOrder());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        autoRotate = new AutoRotateHelper(this);
        livemodel = new ViewModelProvider(this).get(LiveViewModel.class);
        // The base finishes without a known device; nothing is set up then.
        if (isFinishing()) {
            return;
        }
        CameraDevice device = getDevice();
        // Back from a live view to the device list is when the rating prompt may show (request 10000).
        setResult(RESULT_OK);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_live);
        livemodel.setDevice(device);
        binding.setViewModel(livemodel);
        binding.setLifecycleOwner(this);
        // A turn of the phone makes the screen anew (the manifest leaves orientation changes to the
        // system). Sideways, the picture fills the screen with the landscape actions over it; the
        // portrait parts (the scroll view they leave, the PTZ panel) are left out.
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        livemodel.getLandscapeLive().setValue(landscape);
        livemodel.getFullscreenLive().setValue(landscape);
        livemodel.getBusyMutable().setValue(!landscape);
        if (landscape) {
            livemodel.disableNightMode();
            ViewGroup flow = (ViewGroup) binding.playerContainer.getParent();
            binding.playerContainer.removeView(binding.playerView);
            flow.removeView(binding.playerContainer);
            binding.playerContainer.findViewById(R.id.live_actions).setVisibility(View.GONE);
            ((View) flow.getParent()).setVisibility(View.GONE);
            binding.guideMask.addView(binding.playerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            binding.guideMask.addView(binding.playerContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        binding.playerView.init(device.isFishEyeCamera(), HwCodecChecker.isHwAvcDecodeSupported(), device, false);
        playerController = binding.playerView.getPlayerController();
        CLXPlayerParam param = playerController.getPlayerParam();
        param.setPreciseRequest(false);
        param.setVEntry(device.isVEntry());
        playerController.preparePlayer(param);
        playerController.setPlayerStateDelegate(this);
        playerController.start();
        FullRelayProxy.getInstance().addFullRelayCallback(this);

        RockerView.OnDirectionListener rocker = new RockerView.OnDirectionListener() {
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
        };
        binding.ptzArea.rockerView.setOnDirectionListener(rocker);
        binding.landscapeActions.rockerView.setOnDirectionListener(rocker);
        if (new CLXCameraCapability(device).isSupportPtz()) {
            // "Pan and tilt" opens the PTZ panel; the panel's close icon shuts it
            View ptzEntry = findViewById(R.id.ptz_ll);
            ptzEntry.setVisibility(View.VISIBLE);
            ptzEntry.setOnClickListener(v -> livemodel.getNightModeLive().setValue(true));
        }
        binding.topLayout.backIv.setOnClickListener(v -> onBackPressed());
        // the icon's landscape stays until back: the phone's readings turn the screen no more till then
        findViewById(R.id.iv_fullscreen_dh_player_bar_middle).setOnClickListener(v -> {
            livemodel.getSidewaysHeldLive().setValue(true);
            autoRotate.unregister();
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        });
        setUpPositions();
        if (device.isSupportPtzPano()) {
            // the panorama of a PTZ camera, from the angles the camera reports
            panoramicPresenter = new PanoramicPresenter(this, binding.ptzArea.coverView, device.getSrcId(),
                    device.getDeviceAngle(), new PlaybackCallback() {
                @Override
                public void onDismiss() {
                    // a panorama is made from the live stream: a recording played back gives way to live
                    livemodel.getCruiseIndex().setValue(0);
                }

                @Override
                public void onPtzMove(int x, int y, PtzCommand commandType) {
                    setPtzPosition(x, y);
                }
            }, new AutoRotateCallback() {
                @Override
                public void onEnabledChanged(boolean enabled) {
                    livemodel.getOverlayLive().setValue(enabled);
                    autoRotate.setRotationEnabled(enabled);
                }

                @Override
                public void onStop() {
                    // the favourite keeps the position the camera is turned to
                    askPositionName();
                }
            });
            panoramicPresenter.restore();
        }
        statsHandler.post(statsTask);
        findViewById(R.id.tv_bitrate_play).setOnClickListener(this::showBitratePicker);
        findViewById(R.id.iv_speed).setOnClickListener(this::showSpeedPicker);
        findViewById(R.id.nl_capture_iv).setOnClickListener(v -> takeSnapshot());
        findViewById(R.id.iv_record).setOnClickListener(v -> toggleRecord());
        findViewById(R.id.iv_single_talk).setOnClickListener(v -> toggleTalk());
        // sideways, the landscape actions' rows do the same
        findViewById(R.id.landscape_snapshot).setOnClickListener(v -> takeSnapshot());
        findViewById(R.id.landscape_record).setOnClickListener(v -> toggleRecord());
        findViewById(R.id.landscape_talk).setOnClickListener(v -> toggleTalk());
        binding.playerView.setPlayerGestureListener(zoomListener);
        // the guide starts dismissed, as on the other screens; GuideMaskHelper shows its steps
        binding.guideMask.dismiss(true);
        // a time picked on the timeline (its scroll offset) plays once the timeline rests there
        livemodel.getCruiseIndex().observe(this, offset -> {
            statsHandler.removeCallbacks(playPicked);
            statsHandler.postDelayed(playPicked, 500);
        });
        loadTimelineRange(device);
    }

    /**
     * The PTZ panel's saved positions, read from the camera each time the panel opens: a tap turns
     * the camera there; the preset text saves the current one, or ends the edit mode a long press
     * on a position starts, where each position's delete icon removes it.
     */
    private void setUpPositions() {
        positionAdapter = new PositionThumbAdapter(getSrcId(), new ArrayList<>(),
                getResources().getDisplayMetrics().widthPixels / POSITION_COLUMNS, this);
        positionAdapter.setOnItemClickListener((adapter, view, position) -> {
            Point point = positionAdapter.getItem(position);
            setPtzPosition(point.getPan(), point.getTilt());
        });
        positionAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            setEditingPositions(true);
            return true;
        });
        positionAdapter.addChildClickViewIds(R.id.iv_delete_position);
        positionAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            List<Point> points = new ArrayList<>(positionAdapter.getData());
            points.remove(position);
            saveCruisePoints(points, () -> ToastUtils.show(this, getString(R.string.refactor_ptz_delete_quick_location_success)));
        });
        binding.ptzArea.positionList.setLayoutManager(new GridLayoutManager(this, POSITION_COLUMNS));
        binding.ptzArea.positionList.setAdapter(positionAdapter);
        binding.ptzArea.actionText.setOnClickListener(v -> {
            if (positionAdapter.getShowOverlay()) {
                setEditingPositions(false);
            } else {
                askPositionName();
            }
        });
        setEditingPositions(false);
        livemodel.getNightModeLive().observe(this, open -> {
            if (Boolean.TRUE.equals(open)) {
                int id = SettingAttributeModel.AttributeId_CruisePoint.getId();
                Services.getDeviceSettingGateway().queryAttributes(getSrcId(), VIoTUserInfoCenter.getInstance().getToken(),
                        new ArrayList<>(Collections.singletonList(id)), values -> runOnUiThread(() -> {
                            cruisePoint = GsonUtils.fromJson(values.get(id), CruisePoint.class);
                            Points points = cruisePoint == null ? null : cruisePoint.getPoints();
                            positionAdapter.setList(points == null ? null : points.getPoint());
                        }));
            }
        });
    }

    /** Edit mode: the positions show their delete icons, the preset text its delete art and "Done". */
    private void setEditingPositions(boolean editing) {
        positionAdapter.setShowOverlay(editing);
        livemodel.getSpeedEnabled().setValue(editing);
        livemodel.getPresetLabel().setValue(getString(editing ? R.string.common_done : R.string.livePlayer_preset));
    }

    /** Asks for the name to save the current position under, unless the camera keeps no more. */
    private void askPositionName() {
        if (positionAdapter.getData().size() >= MAX_POSITIONS) {
            ToastUtils.show(this, getString(R.string.ptz_exceed_add_max_location_num_tip));
            return;
        }
        EditText name = new EditText(this);
        name.setHint(R.string.refactor_ptz_dialog_input_name_hint);
        new CustomDialog.Builder(this).setTitle(getString(R.string.live_ptz_save_tip)).setContentView(name)
                .setSoftInputEnabled(true).setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.live_save, (dialog, which) -> savePosition()).create().show();
    }

    /**
     * The camera's current pan and tilt join its cruise points under the next id; the
     * picture shown becomes the position's thumbnail.
     */
    private void savePosition() {
        List<Point> points = new ArrayList<>(positionAdapter.getData());
        Point point = new Point();
        point.setId(1);
        for (Point saved : points) {
            point.setId(Math.max(point.getId(), saved.getId() + 1));
        }
        points.add(point);
        ThreadManager.getInstance().execute(() -> {
            int[] at = getDeviceSession().getCmdSession().getPtzPosition(getSrcId());
            point.setPan(at[0]);
            point.setTilt(at[1]);
            Bitmap picture = playerController.snapshot(false);
            runOnUiThread(() -> saveCruisePoints(points, () -> {
                if (picture != null) {
                    try (FileOutputStream out = new FileOutputStream(DisplayUtils.INSTANCE.ptzFilePath(getSrcId(), point.getId()))) {
                        picture.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }));
        });
    }

    /** The camera's cruise points set to these; once it takes them, the list shows them and then saved runs. */
    private void saveCruisePoints(List<Point> points, Runnable saved) {
        CruisePoint setting = new CruisePoint();
        setting.setPst(cruisePoint == null ? null : cruisePoint.getPst());
        setting.setPoints(new Points());
        setting.getPoints().setPoint(points);
        Services.getDeviceSettingGateway().saveSetting(getSrcId(), VIoTUserInfoCenter.getInstance().getToken(),
                "profile/general/cruisePoint", setting, new CLCallback<EsdRequestResult>() {
                    @Override
                    public void onResponse(EsdRequestResult result) {
                        if (result != null && result.getFailflag() == 0) {
                            runOnUiThread(() -> {
                                cruisePoint = setting;
                                positionAdapter.setList(new ArrayList<>(points));
                                DisplayUtils.INSTANCE.deleteStaleFiles(getSrcId(), points);
                                saved.run();
                            });
                        }
                    }
                });
    }

    /** The picture shown, saved to the gallery (SnapshotManager). */
    private void takeSnapshot() {
        SnapshotManager.getInstance().takeSnapshot(this, playerController, MediaSaver.createPngFilePath(this), new Date(),
                result -> runOnUiThread(() -> ToastUtils.show(this, getString(result.code == 0
                        ? R.string.live_capture_saved : R.string.live_capture_low_memory))), false);
    }

    /** Records the stream to a file; stopped, the file goes to the gallery. */
    private void toggleRecord() {
        if (recording) {
            recording = false;
            playerController.stopRecord();
            ToastUtils.show(this, getString(MediaSaver.saveVideoToGallery(this, recordPath).isEmpty()
                    ? R.string.live_save_record_failed_ed : R.string.live_record_success));
        } else {
            recordPath = NHEDirectoryUtils.getVideoRecorderDir() + File.separator + System.currentTimeMillis() + ".mp4";
            recording = playerController.startRecord(recordPath, false, true); // not audio only, error-packet tolerant
            if (!recording) {
                ToastUtils.show(this, getString(R.string.live_save_record_failed_ed));
            }
        }
        livemodel.getRecording().setValue(recording);
    }

    /** Two-way audio with the camera (CameraDevice's talk), once the microphone may be used. */
    private void toggleTalk() {
        if (!PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO})) {
            PermissionManager.getInstance().startPermissionActivity(this, Manifest.permission.RECORD_AUDIO);
            return;
        }
        talkOn = !talkOn;
        if (talkOn) {
            getDevice().startAudioTalk(playerController.getAudioOutputPointer());
        } else {
            getDevice().stopAudioTalk();
        }
        livemodel.getMicActive().setValue(talkOn);
    }

    /** Pinch and double-tap zoom of the picture. */
    private final GesturePlayerView.ZoomListener zoomListener = new GesturePlayerView.ZoomListener() {
        @Override
        public void onZoomChanged(double zoomMultiple) {
            playerController.setScaleRation((float) zoomMultiple);
            livemodel.getZoomLive().setValue(zoomMultiple);
            ((TextView) findViewById(R.id.tv_focus_multiple)).setText(String.format(Locale.getDefault(), "x%.1f", zoomMultiple));
        }

        @Override
        public void onDoubleClickZoomIn(double zoomMultiple) {
            onZoomChanged(zoomMultiple);
        }

        @Override
        public void onDoubleClickZoomOut(double zoomMultiple) {
            onZoomChanged(zoomMultiple);
        }

        @Override
        public void onPinchEnded(MotionEvent ev, double zoomMultiple) {
        }
    };

    /**
     * The time at the timeline's top (scroll offset 0 is now: live): the recorded section there,
     * or the next one after it, plays from the cloud or the SD card; with none, live again.
     */
    private final Runnable playPicked = () -> {
        Integer offset = livemodel.getCruiseIndex().getValue();
        long time = System.currentTimeMillis() - (long) ((offset == null ? 0 : offset) / DisplayUtils.INSTANCE.getMsRatio());
        java.util.Map.Entry<Long, EventItem> section = sectionItems.ceilingEntry(time);
        if (section == null || section.getValue().getEndTime() <= time) {
            section = sectionItems.lowerEntry(time);
        }
        boolean live = offset == null || offset <= 0 || section == null;
        if (live && !playingBack) {
            return;
        }
        playingBack = !live;
        CLXPlayerParam param = playerController.getPlayerParam();
        if (live) {
            playerController.preparePlayer(param);
        } else {
            long start = Math.max(time, section.getKey());
            boolean sdCard = getDevice().isPlayRecordWithSDCard();
            playerController.preparePlayer(sdCard ? "" : binding.playerView.getEdgeServer(start), sdCard,
                    new long[]{0, start, section.getValue().getEndTime()}, null, param);
        }
        playerController.start();
    };

    /** The stream quality picker: HD or SD, sent to the camera (UpdateVideoQualityJob). */
    private void showBitratePicker(View anchor) {
        List<String> qualities = new ArrayList<>(Arrays.asList(getString(R.string.video_quality_hd), getString(R.string.video_quality_sd)));
        BitrateAdapter adapter = new BitrateAdapter(qualities);
        boolean landscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        adapter.setSelectedSpeed(qualities.get(getDevice().getCurrentQuality() > CameraDevice.LEVEL_LOW ? 0 : 1), landscape);
        adapter.setOnItemClickListener((a, view, position) -> {
            adapter.setSelectedSpeed(qualities.get(position), landscape);
            ThreadManager.getInstance().execute(() -> new UpdateVideoQualityJob(position == 0 ? 1 : 0, this).run());
        });
        showPicker(anchor, adapter);
    }

    /** The playback speed picker of the recordings. */
    private void showSpeedPicker(View anchor) {
        List<Double> speeds = new ArrayList<>(Arrays.asList(4.0, 2.0, 1.0, 0.5));
        PlaybackSpeedAdapter adapter = new PlaybackSpeedAdapter(speeds);
        adapter.updateSelection(playbackSpeed, true);
        adapter.setOnItemClickListener((a, view, position) -> {
            playbackSpeed = speeds.get(position);
            playerController.setPlaybackSpeed(playbackSpeed);
            adapter.updateSelection(playbackSpeed, true);
        });
        showPicker(anchor, adapter);
    }

    private void showPicker(View anchor, RecyclerView.Adapter<?> adapter) {
        SpeedViewBinding picker = SpeedViewBinding.inflate(getLayoutInflater(), null, false);
        picker.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        picker.recyclerView.setAdapter(adapter);
        new PopupWindow(picker.getRoot(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                .showAsDropDown(anchor);
    }

    /** The stream's statistics (StatsBuilderJob) in the hint text, once a second. */
    private final Runnable statsTask = new Runnable() {
        @Override
        public void run() {
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(LiveActivity.this), Dispatchers.getDefault(),
                    CoroutineStart.DEFAULT, (scope, continuation) -> new StatsBuilderJob(LiveActivity.this).run(continuation));
            statsHandler.postDelayed(this, 1000);
        }
    };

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
                // no usable earliest time: as EarliestTimeJob, three hours before now
                runOnUiThread(() -> onEarliestTimeReady(System.currentTimeMillis() - 3 * 60 * 60 * 1000));
            }
        });
        cloud.queryEventSummary(params, new EventSummaryCallback(new Ref.ObjectRef<List<EventsEachDay>>(), this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!Boolean.TRUE.equals(livemodel.getSidewaysHeldLive().getValue())) {
            autoRotate.register();
        }
    }

    @Override
    protected void onPause() {
        autoRotate.unregister();
        super.onPause();
    }

    /** Back (the key or the back icon) in landscape turns the screen upright rather than leaving it. */
    @Override
    public void onBackPressed() {
        if (Boolean.TRUE.equals(livemodel.getLandscapeLive().getValue())) {
            livemodel.getSidewaysHeldLive().setValue(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        FullRelayProxy.getInstance().removeFullRelayCallback(this);
        TimelineDataManager.getInstance().removeListener(this);
        statsHandler.removeCallbacks(statsTask);
        statsHandler.removeCallbacks(continueLive60);
        statsHandler.removeCallbacks(playPicked);
        if (recording) {
            playerController.stopRecord();
        }
        if (talkOn) {
            getDevice().stopAudioTalk();
        }
        if (panoramicPresenter != null) {
            panoramicPresenter.stop();
        }
        if (timelineWorker != null) {
            timelineWorker.stop();
            timelineWorker.release();
        }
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
            binding.timelineView.setTimeRange(earliestTime, earliestTime);
        }
        // the timeline's sections and events from the range's start: recorded in the cloud, or on
        // the SD card when the camera plays back from it
        if (timelineWorker == null && !isFinishing()) {
            CameraDevice device = getDevice();
            TimelineDataManager.getInstance().addListener(this);
            timelineWorker = new TimelineWorker(SectionRequester.create(device.isVEntry(), device.getShareId()),
                    getDeviceSession(), device, !device.isPlayRecordWithSDCard(), isSharedDevice(), earliestTime);
            timelineWorker.start();
            timelineWorker.fetchHistory(System.currentTimeMillis());
        }
    }

    @Override
    public void onSectionsChanged(List<TimelineSectionInfo> values, boolean replace, boolean isPointChange) {
        // SD-card sections (SDCardSectionInfo) come through here too: both are SectionInfo
        for (Object value : (List<?>) values) {
            SectionInfo section = (SectionInfo) value;
            sectionItems.put(section.getStartTime(), new EventItem(section.getStartTime(), section.getEndTime(), -1, true, true));
        }
        showTimeline();
    }

    @Override
    public void onEventsChanged(List<TimelineEventInfo> values, boolean replace, boolean isPointChange) {
        for (TimelineEventInfo event : values) {
            eventItems.put(event.getStartTime(), new EventItem(event.getStartTime(), event.getEndTime(), -1, true, true));
        }
        showTimeline();
    }

    private void showTimeline() {
        if (isFinishing() || binding == null) {
            return;
        }
        binding.timelineView.setEvents(new ArrayList<>(sectionItems.values()), new ArrayList<>(eventItems.values()),
                new ArrayList<>(), new ArrayList<>(), System.currentTimeMillis(), false);
    }

    @Override
    public void onSectionProgress(long startTime, long endTime, int progress) {
    }

    @Override
    public void onSectionCompleted(long endTime, long curTime, boolean isSplitSection) {
    }

    @Override
    public void onEventProgress(long startTime, int progress, boolean isSplitSection) {
    }

    @Override
    public void onEventCompleted(long endTime, long curTime, boolean isSplitSection) {
    }

    /** The player's state: 8 and 9 (rendering) end the loading, 7 (buffering) starts it again. */
    @Override
    public void onPlayStateChanged(int state, int errorCode) {
        runOnUiThread(() -> {
            if (livemodel == null) {
                return;
            }
            if (state == CLXPlayer.STATE_BUFFERING_END || state == CLXPlayer.STATE_PLAYING) {
                if (!Boolean.TRUE.equals(livemodel.getPlaying().getValue())) {
                    livemodel.getLiveMinuteAt().setValue(SystemClock.uptimeMillis() + 60_000);
                }
                // a screen made anew on a turn arms what is left of the minute
                statsHandler.removeCallbacks(continueLive60);
                if (livemodel.getLiveMinuteAt().getValue() > SystemClock.uptimeMillis()) {
                    statsHandler.postAtTime(continueLive60, livemodel.getLiveMinuteAt().getValue());
                }
                livemodel.getConnected().setValue(true);
                livemodel.getPlaying().setValue(true);
                livemodel.getPausedLive().setValue(true);
                livemodel.getStreaming().setValue(true);
                livemodel.getLoading().setValue(false);
            } else if (state == CLXPlayer.STATE_BUFFERING_START) {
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
