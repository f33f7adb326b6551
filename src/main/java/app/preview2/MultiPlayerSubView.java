/*
 * Drives one camera tile in a multi-camera screen: it builds the player view on first need,
 * decides from network and device state whether to show a status message or start live playback,
 * and reacts to player and firmware-update events. Player state callbacks, update callbacks and
 * wake-up results all funnel into one Handler, whose messages either stop the player or re-run
 * updatePreviewState. The flags pageShown, rendering, playerPrepared and switching are shared by
 * these paths: showPage sets pageShown before evaluating state, startPlayer runs once until
 * stopPlayer clears playerPrepared, and initView must run (via getView, showPage or
 * refreshPreview) before any method that touches views. destroy undoes the listener registrations
 * made by the constructor and initView.
 */
package app.preview2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.UpdateProgress;
import com.renvovex.MediaPlayer.NKRMediaPlayer;
import com.v2.nhe.AsyncTask;
import com.v2.nhe.CLXCameraCapability;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerDelegate;
import com.v2.nhe.player.CLXPlayerInterface;
import com.v2.nhe.player.CLXPlayerParam;
import com.v2.nhe.player.CLXPlayerView;
import com.dramevex.easelifeEn.R;

import app.util.DateFormatter;
import app.util.NetworkMonitor;
import app.util2.HwCodecChecker;
import app.util2.TimeUtils;

import java.util.Date;

public class MultiPlayerSubView implements NetworkMonitor.NetworkStatusListener {

    /**
     * Clock label updater for cameras without a built-in time watermark: it polls the player's
     * current time once per second and publishes it formatted as HH:mm:ss until cancelled by
     * cancelTimeTask.
     */
    private class TimeUpdateTask extends AsyncTask<Void, String, Void> {
        private TimeUpdateTask() {
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The cancel check runs once per loop pass, so after cancel the loop exits within
            // about one sleep interval; the task then returns null with no final update.
            while (true) {
                if (!isCancelled()) {
                    long currentTime = MultiPlayerSubView.this.playerController.getCurrentTime();
                    CLLog.d("MultiPlayerSubView", String.format("current real time: %s", Long.valueOf(currentTime)));
                    // A non-positive time is skipped, so the label keeps its previous text until
                    // the player reports a real timestamp.
                    if (currentTime > 0) {
                        publishProgress(new String[]{String.format("%s", DateFormatter.format(new Date(currentTime), "HH:mm:ss"))});
                    }
                    SystemClock.sleep(1000);
                } else {
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Only the first published string is used; each publish sends exactly one.
            if (progress != null && progress.length > 0) {
                MultiPlayerSubView.this.timeView.setText(progress[0]);
            }
        }

        @Override
        protected void onPreExecute() {
            // The label is made visible only when the device does not draw its own time watermark,
            // matching the condition under which startTimeTask is called.
            if (!MultiPlayerSubView.this.deviceInfo.isTimeWatermarkSupported()) {
                MultiPlayerSubView.this.timeView.setVisibility(View.VISIBLE);
            }

            // Configures the shared DateFormatter with the device's time zone before any update is
            // formatted, so the label shows the camera's local time rather than the phone's.
            DateFormatter.setTimeZone(MultiPlayerSubView.this.deviceInfo.getTimeZone(MultiPlayerSubView.this.context), "HH:mm:ss");
        }
    }

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this object, so all
     * message handling and posted runnables run there. Message 1 is the delayed retry after a
     * player error, message 2 stops the player, and 100 to 102 come from firmware-update
     * callbacks.
     */
    @SuppressLint({"HandlerLeak"})
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // The retry only restarts playback when the page is still visible; otherwise it
                // just clears the spinner, and a later showPage re-evaluates the state.
                case 1:
                    MultiPlayerSubView.this.hideLoading();
                    if (MultiPlayerSubView.this.pageShown) {
                        MultiPlayerSubView.this.updatePreviewState(MultiPlayerSubView.this.pageShown);
                        return;
                    } else {
                        CLLog.i("MultiPlayerSubView", "skip start live preview, page is not shown.");
                        return;
                    }
                case 2:
                    MultiPlayerSubView.this.stopPlayer();
                    return;
                case 100:
                    MultiPlayerSubView.this.updatePreviewState(MultiPlayerSubView.this.pageShown);
                    return;
                // The progress value carried in arg1 is not read here; the state is simply
                // re-evaluated.
                case 101:
                    MultiPlayerSubView.this.updatePreviewState(MultiPlayerSubView.this.pageShown);
                    return;
                case 102:
                    MultiPlayerSubView.this.updatePreviewState(MultiPlayerSubView.this.pageShown);
                    return;
                default:
                    return;
            }
        }
    };

    /**
     * Turns firmware-update events into handler messages so the resulting UI refresh goes through
     * the handler; install failures and errors leave the tile unchanged.
     */
    private UpdateProgress.UpdateCallback deviceListener = new UpdateProgress.UpdateCallback() {

        @Override
        public void onCompleted(String deviceId) {
            MultiPlayerSubView.this.handler.sendEmptyMessage(102);
        }

        @Override
        public void onTimeout(String deviceId) {
            MultiPlayerSubView.this.handler.sendEmptyMessage(100);
        }

        @Override
        public void onDownloading(String deviceId) {
            MultiPlayerSubView.this.handler.sendEmptyMessage(100);
        }

        @Override
        public void onProgress(String deviceId, int currentProgress) {
            Message message = MultiPlayerSubView.this.handler.obtainMessage(101, currentProgress, 0);
            MultiPlayerSubView.this.handler.sendMessage(message);
        }

        @Override
        public void onInstallFailed(String deviceId, int errorCode) {
        }

        @Override
        public void onError(String deviceId, int errorCode, String errorMsg, String oldVersion) {
        }
    };
    /**
     * Context, deviceInfo, messageView and maskView are package-visible because
     * WakeUpClickListener and WakeUpCallback read them directly.
     */
    Context context;
    CameraDevice deviceInfo;
    TextView messageView;
    View maskView;
    private RelativeLayout statusBarContainer;
    private TextView nameView;
    private TextView timeView;
    private ProgressBar loadingBar;
    private ImageView thumbnailView;

    private CLXPlayerView playerView;
    private CLXPlayerController playerController;
    /**
     * Decoded once in initView and used whenever the thumbnail cache has no image for this device.
     */
    private Bitmap placeholderBitmap;
    private View rootView;
    private int videoWidth;
    private int videoHeight;
    private TimeUpdateTask timeTask;
    /**
     * Guards startPlayer so the player is prepared and started only once until stopPlayer resets
     * it.
     */
    private boolean playerPrepared;
    /**
     * Starts true, so a fresh player is silent until setMute(false) is called; startPlayer applies
     * this stored value.
     */
    private boolean muted;
    /**
     * True once the player reports state 8 or 9; cleared on stop, on state 2 and on state 7.
     * onDeviceOnline uses it to leave a live stream alone.
     */
    private boolean rendering;
    /**
     * Set when the player requests a codec change; the state-0 callback consumes it to switch
     * codec and restart.
     */
    boolean switching;
    /**
     * Whether the tile is currently meant to play; only showPage sets it true and hidePage or
     * destroy set it false.
     */
    private boolean pageShown;
    private int[] screenSize;

    /**
     * Registers for network changes at once, but builds no views; onNetworkStatusChanged ignores
     * events until initView has run.
     */
    public MultiPlayerSubView(Context context, CameraDevice cameraDevice) {
        this.pageShown = false;
        this.muted = true;
        this.rendering = false;
        this.switching = false;
        this.screenSize = new int[2];
        this.context = context;
        this.deviceInfo = cameraDevice;
        NetworkMonitor.addListener(this);
    }

    private View findView(int resId) {
        return this.rootView.findViewById(resId);
    }

    final void hideLoading() {
        this.loadingBar.setVisibility(View.INVISIBLE);
    }

    private void clearMessage() {
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        messageView.setText(null);
        messageView.setVisibility(View.INVISIBLE);
    }

    /**
     * Inflates the tile layout, initialises the player with fisheye and hardware-AVC flags, wires
     * the state delegate and looks up the child views. It also registers the update listener that
     * destroy later removes, so it must run only once per registration.
     */
    private void initView() {
        TimeUtils.getScreenSize(this.context, this.screenSize);
        this.rootView = LayoutInflater.from(this.context).inflate(R.layout.fragment_player, null, false);
        this.playerView = (CLXPlayerView) this.findView(R.id.player_clvp_video);
        this.playerView.init(this.deviceInfo.isFishEyeCamera(), HwCodecChecker.isHwAvcDecodeSupported(), this.deviceInfo, true);
        this.playerController = this.playerView.getPlayerController();
        this.playerController.setPlayerStateDelegate(new CLXPlayerDelegate() {
            @Override
            public void onPlayStateChanged(int playerState, int errorCode) {
                CLLog.d("MultiPlayerSubView", String.format("onPlayStateChanged, playState=[%s], code=[%s]", new Object[]{Integer.valueOf(playerState), Integer.valueOf(errorCode)}));
                // State 0 follows a stop, state 2 triggers stop-and-retry, state 7 shows the
                // spinner, and states 8 and 9 mark the stream as rendering and cancel any pending
                // retry.
                switch (playerState) {
                    case 0:
                        CLLog.d("MultiPlayerSubView", "onPlayStopped, bSwitch:" + MultiPlayerSubView.this.switching);
                        // A stop that was not caused by a codec-change request needs no follow-up;
                        // the switching flag distinguishes the two.
                        if (MultiPlayerSubView.this.switching) {
                            MultiPlayerSubView.this.switching = false;
                            MultiPlayerSubView.this.switchVcode();
                            MultiPlayerSubView.this.showPreview();
                            return;
                        }
                        return;
                    case 2:
                        MultiPlayerSubView.this.rendering = false;
                        // Stops now and schedules one retry after 5000 ms; the hasMessages check
                        // keeps repeated reports of state 2 from stacking several retries.
                        MultiPlayerSubView.this.handler.sendEmptyMessage(2);
                        if (!MultiPlayerSubView.this.handler.hasMessages(1)) {
                            MultiPlayerSubView.this.handler.sendEmptyMessageDelayed(1, 5000);
                            return;
                        }
                        return;
                    case 7:
                        MultiPlayerSubView.onLoading(MultiPlayerSubView.this);
                        MultiPlayerSubView.this.rendering = false;
                        return;
                    case 8:
                        MultiPlayerSubView.this.rendering = true;
                        MultiPlayerSubView.this.handler.removeMessages(1);
                        MultiPlayerSubView.this.hideLoading();
                        return;
                    case 9:
                        MultiPlayerSubView.this.rendering = true;
                        MultiPlayerSubView.this.handler.removeMessages(1);
                        // The thumbnail is hidden and the clock started only while the page is
                        // shown, so a tile that was hidden meanwhile keeps its cached image.
                        if (MultiPlayerSubView.this.pageShown) {
                            MultiPlayerSubView.this.thumbnailView.setVisibility(View.INVISIBLE);
                            MultiPlayerSubView.this.hideLoading();
                            MultiPlayerSubView.this.onVideoReady();
                            if (!MultiPlayerSubView.this.deviceInfo.isTimeWatermarkSupported()) {
                                MultiPlayerSubView.this.startTimeTask();
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }

            @Override
            public void onPlayMessage(int messageType, int strategy) {
                // Sets switching before stopping, so the state-0 callback triggered by the stop
                // switches codec and calls showPreview again.
                if (messageType == 14) {
                    CLLog.d("MultiPlayerSubView", "onPlayVCodec");
                    MultiPlayerSubView.this.switching = true;
                    MultiPlayerSubView.this.stopPlayer();
                }
            }

            @Override
            public void onPlayerVideoSize(CLXPlayerInterface player, int videoWidth, int videoHeight) {
                MultiPlayerSubView.this.videoWidth = videoWidth;
                MultiPlayerSubView.this.videoHeight = videoHeight;
            }

            @Override
            public void onPlayerDataCollection(NKRMediaPlayer nkrMediaPlayer, String method, String data) {
            }
        });
        statusBarContainer = (RelativeLayout) findView(R.id.player_status_bar_container);
        this.nameView = (TextView) findView(R.id.player_tv_name);
        nameView.setText(deviceInfo.getName());
        this.thumbnailView = (ImageView) findView(R.id.player_tv_thumbnail);
        this.maskView = findView(R.id.player_iv_mask);
        this.timeView = (TextView) findView(R.id.player_tv_time);
        messageView = (TextView) findView(R.id.player_tv_message);
        this.loadingBar = (ProgressBar) findView(R.id.player_pb_loading);
        // inSampleSize 4 quarters each dimension, for example a 1280x720 drawable decodes to
        // 320x180, and RGB_565 uses two bytes per pixel, which keeps the placeholder small for a
        // grid of tiles.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        if (deviceInfo.isDoorbell()) {
            placeholderBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.doorbell_playpage_default_pic, options);
        } else {
            placeholderBitmap = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.image_common_placeholder_multiscreen, options);
        }
        this.deviceInfo.addUpdateListener(this.deviceListener);
    }

    /**
     * Shows the cached frame for this device, or the placeholder if none exists; fisheye cameras
     * keep their thumbnail view untouched.
     */
    private void showCachedThumbnail(String srcId) {
        Bitmap bitmap = ThumbnailCache.getInstance().getBitmap(srcId);
        if (bitmap == null) {
            bitmap = placeholderBitmap;
        }
        if (!deviceInfo.isFishEyeCamera()) {
            thumbnailView.setVisibility(View.VISIBLE);
            thumbnailView.setImageBitmap(bitmap);
        }
    }

    /**
     * Unlike showCachedThumbnail, fisheye cameras, or a missing placeholder, get a black image
     * instead of being left alone. The black image is set without changing visibility.
     */
    private void showThumbnailOrBlack(String srcId) {
        Bitmap bitmap = ThumbnailCache.getInstance().getBitmap(srcId);
        if (bitmap == null) {
            bitmap = placeholderBitmap;
        }
        if (deviceInfo.isFishEyeCamera() || bitmap == null) {
            thumbnailView.setImageResource(R.drawable.black);
        } else {
            thumbnailView.setVisibility(View.VISIBLE);
            thumbnailView.setImageBitmap(bitmap);
        }
    }

    private void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * An imageResId of 0 removes the top drawable, so callers pass 0 for a text-only message.
     */
    final void showMessage(int stringResId, int imageResId) {
        messageView.setCompoundDrawablesWithIntrinsicBounds(0, imageResId, 0, 0);
        messageView.setText(stringResId);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the tile to a loading state over the thumbnail and then starts the player.
     * startPlayer is a no-op if the player is already prepared.
     */
    final void showPreview() {
        showThumbnailOrBlack(deviceInfo.getSrcId());
        this.maskView.setVisibility(View.INVISIBLE);
        statusBarContainer.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_gradient_b));
        clearMessage();
        showLoading();
        startPlayer();
    }

    private void startTimeTask() {
        // Posted to the handler so that the task is created and started on the handler's thread.
        // The old task is cancelled first, so at most one clock task is tracked at a time.
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                MultiPlayerSubView.this.cancelTimeTask();
                MultiPlayerSubView.this.timeTask = new TimeUpdateTask();
                MultiPlayerSubView.this.timeTask.execute(new Void[0]);
            }
        });
    }

    /**
     * Clears playerPrepared after releasing the player, so the next showPreview prepares a fresh
     * player instead of being skipped.
     */
    private void stopPlayer() {
        this.rendering = false;
        this.hideLoading();
        this.timeView.setVisibility(View.INVISIBLE);
        this.cancelTimeTask();
        this.playerController.releasePlayer();
        this.playerPrepared = false;
    }

    private void cancelTimeTask() {
        if (timeTask != null) {
            timeTask.cancel(true);
            timeTask = null;
        }
    }

    /**
     * Static entry used by both the player delegate and WakeUpClickListener to show the spinner.
     */
    static void onLoading(MultiPlayerSubView subView) {
        subView.showLoading();
    }

    private void switchVcode() {
        if (this.playerView != null) {
            playerController.switchVCODEC();
        }
    }

    /**
     * Resets the spinner, status bar and thumbnail, then shows the first matching condition, in
     * this priority: no validated network, off for an update, doorbell or low-power device,
     * offline, downloading or installing, forced update, abnormal status, busy. Only when none
     * applies and pageShown is true does it start the preview. For example, an online, idle,
     * normal camera with the page shown reaches showPreview; the same camera with the page hidden
     * keeps only its cached thumbnail.
     */
    final void updatePreviewState(boolean pageShown) {
        CLLog.i("MultiPlayerSubView", "updatePreviewState name = " + deviceInfo.getName());
        hideLoading();
        statusBarContainer.setBackgroundDrawable(null);
        showCachedThumbnail(deviceInfo.getSrcId());
        if (deviceInfo == null) {
            thumbnailView.setImageResource(R.drawable.black);
            return;
        }
        if (!NetworkMonitor.isNetworkValidated(context)) {
            showMessage(R.string.live_camera_lost_connection, 0);
        } else if (deviceInfo.isOffByUpdate()) {
            if (deviceInfo.isDoorbellOrLowPower()) {
                showMessage(R.string.homepage_doorbell_updating_tips, R.drawable.nl_equipment_update);
            } else {
                showMessage(R.string.homepage_updating_tips, R.drawable.nl_equipment_update);
            }
        } else if (deviceInfo.isDoorbellOrLowPower()) {
            int strResId = R.string.homepage_camera_list_disconnect;
            int imgResId = 0;
            if (!deviceInfo.isOnline()) {
                imgResId = R.drawable.nl_equipment_offline;
            } else if (deviceInfo.getLiveViewEnabled()) {
                final int batteryPercent = deviceInfo.getBatteryPercent();
                // The threshold is inclusive: a battery at 20 percent gets the low-battery text
                // (the charging variant when getBatteryStatus returns 2), while 21 percent gets
                // the tap-to-activate text.
                if (batteryPercent <= 20) {
                    strResId = deviceInfo.getBatteryStatus() == 2 ? R.string.low_battery_and_charging : R.string.doorbell_live_low_battery;
                    imgResId = R.drawable.nl_activate;
                } else {
                    strResId = R.string.door_bell_tap_to_activate;
                    imgResId = R.drawable.nl_activate;
                }
            } else if (deviceInfo.isPrivateShare()) {
                strResId = R.string.doorbell_live_share_no_live_view;
            } else {
                strResId = R.string.doorbell_live_no_live_view;
                imgResId = R.drawable.nl_ring_setting;
            }
            showMessage(strResId, imgResId);
            // A new listener is set on each evaluation, capturing the pageShown value at this
            // moment for use after a failed wake-up.
            messageView.setOnClickListener(new WakeUpClickListener(this, pageShown));
        } else if (!deviceInfo.isOnline()) {
            showMessage(R.string.homepage_camera_list_disconnect, R.drawable.nl_equipment_offline);
        } else if (deviceInfo.isDownloading() || deviceInfo.isInstalling()) {
            if (deviceInfo.isDoorbellOrLowPower()) {
                showMessage(R.string.homepage_doorbell_updating_tips, R.drawable.nl_equipment_update);
            } else {
                showMessage(R.string.homepage_updating_tips, R.drawable.nl_equipment_update);
            }
        } else if (deviceInfo.isForceUpdate()) {
            showMessage(R.string.homepage_device_newversion, R.drawable.nl_equipment_update);
        } else if (!deviceInfo.isStatusNormal()) {
            // The grey mask plus the cleared thumbnail replace the cached frame for a device that
            // is switched off.
            maskView.setVisibility(View.VISIBLE);
            maskView.setBackgroundColor(context.getResources().getColor(R.color.color_666666));
            CLXCameraCapability capability = new CLXCameraCapability(deviceInfo);
            // PTZ devices use the variant text without the shelter wording when any of the four
            // TimeUtils checks returns true; other devices always get the generic closed text.
            int resId = capability.isSupportPtz() ?
                    (TimeUtils.isShelterTipOmitted() || TimeUtils.isShelterTextOmitted() || TimeUtils.isShelterHintOmitted() || TimeUtils.isShelterNoteOmitted() ? R.string.homepage_ptz_device_close_without_shelter : R.string.homepage_ptz_device_close) : R.string.homepage_device_close;
            showMessage(resId, R.drawable.nl_equipment_off_p);
            thumbnailView.setImageBitmap(null);
        } else if (deviceInfo.getBusy()) {
            showMessage(R.string.homepage_device_occupy, R.drawable.list_staus_occupy);
        } else if (pageShown) {
            // A fisheye camera with a cached frame gets centred scaling and a dark background so
            // the circular image is not stretched.
            if (deviceInfo.isFishEyeCamera() && ThumbnailCache.getInstance().getBitmap(deviceInfo.getSrcId()) != null) {
                thumbnailView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                thumbnailView.setBackgroundResource(R.color.black_60p);
            }
            showPreview();
        }
    }

    /**
     * Builds the player parameters, prepares the player, disables touch and applies the stored
     * mute state before start, so the first audio already respects muted.
     */
    private void startPlayer() {
        if (!this.playerPrepared) {
            CLXPlayerParam param = new CLXPlayerParam();
            param.setDwLiveDynamic(true);
            param.setVEntry(deviceInfo.isVEntry());
            playerController.preparePlayer(param);
            playerView.setTouchEnabled(false);
            setMute(muted);
            playerController.start();
            playerPrepared = true;
        }
    }

    public CLXPlayerView getPlayerView() {
        return this.playerView;
    }

    /**
     * Builds the view on first call; later calls return the same root until destroy clears it.
     */
    public View getView() {
        if (this.rootView == null) {
            this.initView();
        }
        return this.rootView;
    }

    /**
     * Removes any pending retry first, so a scheduled message 1 cannot restart a hidden tile.
     * Calling it twice stops the player only once.
     */
    public void hidePage() {
        this.showCachedThumbnail(deviceInfo.getSrcId());
        this.handler.removeMessages(1);
        if (this.pageShown) {
            this.stopPlayer();
            CLLog.i("MultiPlayerSubView", String.format("hide page,stop camera=[%s]", this.deviceInfo.getName()));
            this.pageShown = false;
        } else {
            CLLog.i("MultiPlayerSubView", "page is already hidden.");
        }
    }

    /**
     * Unlike showPage, this re-evaluates without changing pageShown, so a hidden tile only
     * refreshes its message and thumbnail.
     */
    public void refreshPreview() {
        if (this.rootView == null) {
            this.initView();
        }
        this.updatePreviewState(this.pageShown);
    }

    public boolean isRendering() {
        return this.rendering;
    }

    public boolean isPageShown() {
        return this.pageShown;
    }

    /**
     * Marks the device offline before re-evaluating, so updatePreviewState picks the offline
     * message; the pending retry is cancelled so it cannot restart playback.
     */
    public void onDeviceOffline() {
        this.deviceInfo.setOnline(false);
        this.handler.removeMessages(1);
        this.stopPlayer();
        this.updatePreviewState(this.pageShown);
    }

    /**
     * Only re-evaluates when nothing is rendering and the device is not a doorbell or low-power
     * device, so a running stream is not interrupted and doorbells still wait for a tap.
     */
    public void onDeviceOnline() {
        this.deviceInfo.setOnline(true);
        CLLog.d("MultiPlayerSubView", "receiveOnLine isRendering:" + this.rendering);
        if (!this.rendering) {
            if (!this.deviceInfo.isDoorbellOrLowPower()) {
                this.updatePreviewState(this.pageShown);
            }
        }
    }

    /**
     * Full restart: stop, then re-evaluate, which starts a new preview if the page is shown and
     * the device is ready.
     */
    public void restartPreview() {
        this.handler.removeMessages(1);
        this.stopPlayer();
        this.updatePreviewState(this.pageShown);
    }

    public void updatePreview() {
        this.updatePreviewState(this.pageShown);
    }

    /**
     * The value is stored even before the view exists, and startPlayer applies it later. Volume is
     * 0 when muted and 1 otherwise, and the log prints the inverse of mute.
     */
    public void setMute(boolean mute) {
        this.muted = mute;
        if (this.playerView != null) {
            CLLog.i("MultiPlayerSubView", "set mute = " + (!mute ? 1 : 0));
            this.playerController.setVolume(mute ? 0 : 1);
        }
    }

    public void setSurfaceOnTop(boolean onTop) {
        if (this.playerView != null) {
            this.playerView.getSurfaceView().setZOrderOnTop(!onTop);
            this.playerView.getSurfaceView().setZOrderMediaOverlay(!onTop);
        }
    }

    /**
     * Sets pageShown before evaluating, because updatePreviewState only starts the preview when
     * its argument is true.
     */
    public void showPage() {
        if (this.pageShown) {
            CLLog.i("MultiPlayerSubView", "page already shown.");
            return;
        }
        CLLog.i("MultiPlayerSubView", "show page.");
        this.pageShown = true;
        if (this.rootView == null) {
            this.initView();
        }
        this.updatePreviewState(this.pageShown);
    }

    @Override
    public void onNetworkStatusChanged(boolean isConnected) {
        // Events arriving before initView are ignored, since the views they would update do not
        // exist yet.
        if (this.rootView == null) {
            return;
        }
        // A lost connection stops the player first, so the re-evaluation then shows the
        // lost-connection message over a stopped stream.
        if (!isConnected) {
            this.stopPlayer();
        }
        this.updatePreviewState(this.pageShown);
    }

    /**
     * Removes the pending retry, releases the player and unregisters both listeners. Clearing
     * rootView makes the next getView inflate a new layout.
     */
    public void destroy() {
        this.handler.removeMessages(1);
        this.stopPlayer();
        this.deviceInfo.removeUpdateListener(this.deviceListener);
        NetworkMonitor.removeListener(this);
        this.rootView = null;
        this.pageShown = false;
    }

    private void onVideoReady() {
    }

}
