/*
 * Plays one recorded camera event between a start and end time taken from the launching intent.
 * Around the player it offers a seek bar, two playback-speed lists, download, share and
 * cloud-upgrade prompts, and a strip of faces. onCreate reads the intent and the camera, builds
 * the time window and creates the presenter; initViews finds and wires the views, then prepares
 * and starts the CLXPlayerController. The overridden callback methods are the entry points for
 * layout, loading, dialogs and playback state, and onConfigurationChanged updates isLandscape and
 * passes the new configuration to the presenter. A single WeakHandler carries a 200 ms progress
 * tick and the controller fade messages, and onStop, onDestroy and onPlayReset clear all of them.
 */
package com.priberio.main.vimain.message.detail;

import app.util.WebNavigator;
import app.util.WeakHandler;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.locale.LocaleWrapper;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.main.widget.CLPlayControllerView;
import com.priberio.main.widget.HotImageView;
import com.example.layout.guideMaskLayout.GuideMaskLayout;
import com.example.widget.TouchConstraintLayout.TouchConstraintLayout;
import com.bradevio.clsdk.model.CameraModel;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.NHEDirectoryUtils;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerParam;
import com.v2.nhe.player.CLXPlayerView;
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;
import com.dramevex.easelifeEn.R;

import app.util2.AdvertIntents;
import app.util2.GuideMaskHelper;
import app.util2.HwCodecChecker;
import app.util2.LoadingHelper;
import app.util2.TimeUtils;

import app.guide.EventType;
import app.guide.GuideItem;

import app.ui.DialogUtils;
import app.ui.StatusBarUtils;
import toast.ToastUtils;

import app.ads.AdsManager;
import app.auth.AppConfigManager;
import app.base.AppConfig;
import dispatch.EventDispatcher;
import app.faces.SpacingItemDecoration;
import app.player.PlayerCallback;
import app.player.PlayerLifecycle;
import app.state.LoginErrorMessages;
import app.storage.EventFiles;
import app.theme.ThemeManager;
import ap.util.FaceAvatarModel;
import analytics.TrackerManager;
import image.ImageLoaderFactory;
import locale.SpUtil;
import user.behavior.UserBehaviorDataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * View fields are assigned in initViews, apart from guideMaskLayout, and the clip window fields
 * are assigned in onCreate. Code that touches views must therefore run after initViews, and code
 * that touches the window must run after onCreate has read the intent.
 */
public class MessageDetailActivity extends FragmentActivity implements PlayerCallback {
    private static final String TAG = "MessageDetailActivity";

    /**
     * Message codes handled by messageCallback. Code 0 fades the controller and back button in,
     * code 1 fades them out, and code 2 is the progress tick that reschedules itself.
     */
    private static final int EVENT_UPDATE_CONTROLLER = 0;
    private static final int EVENT_DISMISS_CONTROLLER = 1;
    private static final int EVENT_UPDATE_PLAYER_STATE = 2;

    /**
     * Operator codes that onUpgradeWithoutAccount passes to WebNavigator.openDevicePage: PRIMARY
     * when loginType is true, ROAMING otherwise.
     */
    private static final int CLOUD_OPERATOR_ROAMING = 16;
    private static final int CLOUD_OPERATOR_PRIMARY = 17;

    private TextView collectView;
    private RecyclerView faceList;
    private TextView titleView;
    private TextView timerView;
    private ImageView backButton;
    private ImageView playButton;
    private ImageView thumbnailView;

    private CLPlayControllerView playControllerView;
    private ImageView collectButton;
    private ImageView collectProButton;

    private ImageView shareButton;
    private ImageView shareProButton;

    private TextView downloadView;

    private TextView shareView;
    private CLXPlayerView playerView;
    private TouchConstraintLayout rootLayout;
    private CLXPlayerController playerController;
    private ProgressBar loadingBar;
    private ProgressBar downloadProgressBar;

    private ValueAnimator expandSpeedAnimator;
    private ValueAnimator collapseSpeedAnimator;
    private ValueAnimator expandLandSpeedAnimator;
    private ValueAnimator collapseLandSpeedAnimator;

    private TextView fastPlayView;
    private RecyclerView speedList;
    /**
     * Portrait speed entries run from fast to slow ("4.0" down to "0.5"), while landSpeedValues
     * runs from slow to fast. Because the order differs, a selection in one list is mirrored to
     * the other by value through indexOf, never by position.
     */
    private ArrayList<String> speedValues;

    private TextView fastPlayLandView;
    private RecyclerView landSpeedList;
    private ArrayList<String> landSpeedValues;

    private FaceAdapter adapter;
    private TextView speedTipView;
    private PlaybackSpeedAdapter speedAdapter;
    private PlaybackRateAdapter landSpeedAdapter;

    private View downloadProgressLayout;
    private TextView downloadTipView;

    /**
     * Assigned only in onConfigurationChanged. It decides whether the controller auto-hides,
     * whether taps toggle it, and whether back returns to portrait instead of leaving.
     */
    private boolean isLandscape;
    /**
     * Epoch-millisecond bounds of the clip, read from intent extras that default to 0. duration is
     * endTime minus startTime and is the base for the 0 to 1000 seek bar scale.
     */
    private long startTime;
    private long endTime;
    private long duration;
    /**
     * The intent's region extra, or the camera's own region when that extra is empty. For SIM_IPC
     * cameras it is always the empty string.
     */
    private String region;
    private String messageId;
    private ArrayList<String> personIds;
    private LoadingHelper progressLoader;
    private Animation fadeOutAnimation;
    private Animation fadeInAnimation;
    private CameraDevice cameraInfo;
    private MessageDetailPresenter presenter;

    private boolean isEdge;
    /**
     * Filled in onPlayerReady for non-fish-eye cameras only. Zero means the size is unknown, and
     * the layout code then uses a fixed 16:9 ratio instead of the video's own ratio.
     */
    private int videoWidth;
    private int videoHeight;
    private HotImageView adsImage;
    private BroadcastReceiver purchaseReceiver;

    private TextView recordCompleteView;

    private GestureDetector gestureDetector;
    /**
     * Runs on the handler's thread and drives every timed UI change in this screen: the controller
     * fades and the progress tick.
     */
    private Handler.Callback messageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            switch (message.what) {
                case EVENT_UPDATE_CONTROLLER:
                    playControllerView.startAnimation(fadeInAnimation);
                    backButton.startAnimation(fadeInAnimation);
                    break;
                case EVENT_DISMISS_CONTROLLER:
                    playControllerView.startAnimation(fadeOutAnimation);
                    backButton.startAnimation(fadeOutAnimation);
                    break;
                case EVENT_UPDATE_PLAYER_STATE:
                    // The player's current time is made relative to the clip start and clamped to
                    // [0, duration]. For example, startTime 1,000,000, current 1,015,000 and
                    // duration 60,000 give time 15,000. A current time past the end is capped at
                    // 60,000.
                    long time = playerController.getCurrentTime() - startTime;
                    if (time > duration) {
                        time = duration;
                    } else if (time < 0) {
                        time = 0;
                    }
                    Log.d(TAG, "handleMessage: progress:" + (int) (time / (double) duration * 1000));
                    // Seek bar units are thousandths of the clip: 15,000 / 60,000 * 1000 = 250. If
                    // duration is 0, time is clamped to 0 and 0 / 0.0 is NaN, which the int cast
                    // in Java turns into 0.
                    playControllerView.setProgress((int) (time / (double) duration * 1000));
                    playControllerView.setCurrentText(TimeUtils.formatDuration(time));
                    // The overlay shows the absolute wall-clock time of the current frame in the
                    // camera's time zone, not the elapsed time.
                    timerView.setText(TimeUtils.formatTime(startTime + time, cameraInfo.getTimeZone(MessageDetailActivity.this)));

                    // This tick reschedules itself every 200 ms. Callers check hasMessages
                    // before sending, so only one chain runs. The chain stops only when handler
                    // messages are removed.
                    messageHandler.sendEmptyMessageDelayed(EVENT_UPDATE_PLAYER_STATE, 200);
                    break;
                default:
            }
            return false;
        }
    };
    /**
     * One handler for all three message codes. removeCallbacksAndMessages(null) therefore stops
     * the progress tick and any pending fade together.
     */
    private WeakHandler messageHandler = new WeakHandler(messageCallback);

    private boolean showGuide;

    /**
     * Must match list entries exactly, because adapters locate it with indexOf. Only "1.0" plays
     * with sound; any other value sets the volume to 0.
     */
    private String playbackSpeed = "1.0";
    /**
     * Playback window handed to the player: slot 0 is always 1, slot 1 the clip start, and slot 2
     * the clip end. It is filled in onCreate.
     */
    private long[] timeRange = new long[3];
    private GuideMaskLayout guideMaskLayout;

    /**
     * Filled with the screen size by TimeUtils.getScreenSize in onCreate.
     */
    private int[] screenSize = new int[2];

    /**
     * 更新下载进度
     *
     * @param progress 当前进度
     */
    private void updateDownloadProgress(float progress, boolean finished) {
        // Example: progress 37.5 shows "…：37.5%" and the bar gets 37, because the int cast
        // truncates the fraction.
        this.downloadTipView.setText(String.format(Locale.getDefault(), "%s：%.1f%s",
                this.getString(R.string.left_drawer_downing_title), progress, "%"));
        // The ProgressBar takes whole percent, so any progress below 1.0 leaves the bar empty.
        this.downloadProgressBar.setProgress((int) progress);

        // When finished is true, the download is treated as finished whatever the percentage. In
        // either case the action is disabled and the event list is told to refresh.
        if (progress >= 100d || finished) {
            this.downloadProgressLayout.setVisibility(View.GONE);
            this.downloadView.setEnabled(false);
            this.downloadView.setCompoundDrawablesWithIntrinsicBounds(null,
                    this.getResources().getDrawable(R.drawable.photo_downloaded_d), null, null);

            //通知事件列表刷新
            LocalBroadcastManager.getInstance(this).sendBroadcast(
                    new Intent(".REFRESH_EVENT_LIST"));
        }
    }

    /**
     * 分享视频
     *
     * @param path 视频存储路径
     * @param uri  视频uri
     */
    private void shareVideo(String path, String scannedPath, Uri uri) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        if (uri == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(path));
            } else {
                uri = Uri.fromFile(new File(path));
            }
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        }

        shareIntent.setType("video/*");
        startActivity(Intent.createChooser(shareIntent, getString(R.string.video_edit_share)));
    }

    /**
     * 下载视频
     *
     * @param confirmDialog
     * @param which
     */
    private void onDownloadConfirm(DialogInterface confirmDialog, int which) {
        presenter.downloadClip(this.cameraInfo.getSrcId(), Integer.parseInt(this.cameraInfo.getDid()),
                this.cameraInfo.isVEntry(), NHEDirectoryUtils.getEventDir(), EventFiles.getClipName(
                        this.messageId, this.startTime),
                EventFiles.getVideoPath(this.messageId, this.startTime), this.region, this.timeRange,
                this.cameraInfo.getCloudDid(), this.endTime - this.startTime, true);
    }

    /**
     * 下载确认对话框中的取消键
     *
     * @param cancelDialog
     * @param which
     */
    private static void cancelDownloadDialog(DialogInterface cancelDialog, int which) {
        cancelDialog.cancel();
    }

    /**
     * 云服务升级对话框中的确定键，打开云服务升级页面
     *
     * @param loginType
     * @param upgradeDialog
     * @param which
     */
    private void onUpgradeWithAccount(boolean loginType, DialogInterface upgradeDialog, int which) {
        WebNavigator.openDeviceByState(this, this.cameraInfo, 0x08, loginType ? 0x08 : 0x07, false);
    }

    private static void dismissAccountUpgradeDialog(DialogInterface cancelDialog, int which) {
        cancelDialog.dismiss();
    }

    /**
     * The expired flag is sent as 1 or 0, and loginType picks between the two operator constants.
     */
    private void onUpgradeWithoutAccount(boolean loginType, DialogInterface dialog, int which) {
        WebNavigator.openDevicePage(this, this.cameraInfo.getSrcId(), this.cameraInfo.isExpired() ? 1 : 0,
                0x08, loginType ? CLOUD_OPERATOR_PRIMARY : CLOUD_OPERATOR_ROAMING);
    }

    private static void dismissUpgradeDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 完整录像升级对话框中的确定键，打开云服务升级页面
     *
     * @param dialog
     * @param which
     */
    private void onCloudServiceUpgrade(DialogInterface dialog, int which) {
        WebNavigator.openDeviceByState(this, this.cameraInfo, 0x08, 0x06, false);
    }

    private static void dismissCloudServiceDialog(DialogInterface undialog, int which) {
        undialog.dismiss();
    }

    /**
     * Mode 2 selects record-mode playback for preparePlayer and seek. A missing camera counts as
     * not in that mode.
     */
    private boolean isPlayRecordMode() {
        return this.cameraInfo != null && this.cameraInfo.getPlayRecordMode() == 2;
    }

    /**
     * Touches inside the controller's full-screen control area never reach the gesture detector.
     * In landscape, touches on the speed list are skipped too, so picking a speed does not also
     * toggle the controller. Every other touch goes to gestureDetector, whose onDown shows or
     * hides the controller.
     */
    private void handleRootTouch(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();

        if (!this.playControllerView.isPointInFullScreen(x, y)) {
            if (this.isLandscape && TimeUtils.isPointInView(this.landSpeedList, x, y)) {
                return;
            }

            this.gestureDetector.onTouchEvent(event);
        }
    }

    /**
     * 点击播放key，开始播放
     *
     * @param view
     */
    private void onPlayClick(View view) {
        this.playControllerView.setPlayCheckBoxChecked(true);
        hidePlayButton();
        playerController.start();
        if (!messageHandler.hasMessages(EVENT_UPDATE_PLAYER_STATE)) {
            messageHandler.sendEmptyMessage(EVENT_UPDATE_PLAYER_STATE);
        }
    }

    /**
     * Height comes from the collapse animator's int value each frame. requestLayout is needed
     * because changing LayoutParams.height alone does not re-measure the list.
     */
    private void updateCollapseSpeedHeight(ValueAnimator animator) {
        speedList.getLayoutParams().height = (int) animator.getAnimatedValue();
        speedList.requestLayout();
    }

    private void updateCollapseLandSpeedHeight(ValueAnimator animator) {
        landSpeedList.getLayoutParams().height = (int) animator.getAnimatedValue();
        landSpeedList.requestLayout();
    }

    /**
     * Called by the landscape adapter. It updates both labels, collapses the landscape list and
     * marks the same value in the portrait adapter by value. For example, "2.0" at landscape
     * position 2 marks portrait index speedValues.indexOf("2.0") = 1.
     */
    private void selectLandSpeed(String speed, int position) {
        fastPlayView.setText(String.format("x %s", speed));
        fastPlayLandView.setText(String.format("x %s", speed));
        collapseLandSpeedAnimator.start();
        playbackSpeed = speed;
        speedAdapter.setSelectedIndex(speedValues.indexOf(speed));
        landSpeedAdapter.setSelectedIndex(position);
        // The speed is pushed to the player only in play status 9 or 10. In other states it is
        // kept in playbackSpeed, and onPlayerReady applies it later.
        if (playerController.getPlayStatus() == 10 ||
                playerController.getPlayStatus() == 9) {
            playerController.setPlaybackSpeed(Double.parseDouble(speed));
        }
        playerController.setVolume(speed.equals("1.0") ? 1.0f : 0);
    }

    /**
     * Portrait twin of selectLandSpeed. Only the portrait label changes here; the landscape label
     * is rewritten from playbackSpeed in applyLandscapeLayout. For example, "0.5" at portrait
     * position 3 marks landscape index landSpeedValues.indexOf("0.5") = 0.
     */
    private void selectSpeed(String speed, int position) {
        playbackSpeed.equals(speed);
        playbackSpeed = speed;
        fastPlayView.setText(String.format("x %s", speed));
        collapseSpeedAnimator.start();

        landSpeedAdapter.setSelectedIndex(landSpeedValues.indexOf(speed));
        speedAdapter.setSelectedIndex(position);
        if (playerController.getPlayStatus() == 10 ||
                playerController.getPlayStatus() == 9) {
            playerController.setPlaybackSpeed(Double.parseDouble(speed));
        }
        playerController.setVolume(speed.equals("1.0") ? 1.0f : 0);
    }

    /**
     * 点击了倍数选择
     *
     * @param view
     */
    private void onFastPlayClick(View view) {
        this.speedList.setVisibility(View.VISIBLE);
        this.expandSpeedAnimator.start();
    }

    private void onFastPlayLandClick(View view) {
        this.landSpeedList.setVisibility(View.VISIBLE);
        this.expandLandSpeedAnimator.start();
    }

    /**
     * Checking starts playback and, when no tick is queued, the progress tick. Unchecking only
     * pauses, and the running tick keeps redrawing the paused position.
     */
    private void onPlayCheckChanged(CompoundButton checkBox, boolean checked) {
        if (checked) {
            this.playerController.start();
            this.hidePlayButton();
            if (!this.messageHandler.hasMessages(EVENT_UPDATE_PLAYER_STATE)) {
                this.messageHandler.sendEmptyMessage(EVENT_UPDATE_PLAYER_STATE);
            }
        } else {
            this.playerController.pause();
        }
    }

    /**
     * Only the orientation is requested here. The layout switch follows through
     * onConfigurationChanged and the presenter.
     */
    private void onFullScreenChanged(CompoundButton checkBox, boolean checked) {
        if (checked) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * 点击下载key，下载视频
     *
     * @param view
     */
    private void onDownloadClick(View view) {
        TrackerManager.getInstance().logCustomEvent("1_Library_DownloadEvent");
        this.presenter.downloadClip(this.cameraInfo.getSrcId(), Integer.parseInt(this.cameraInfo.getDid()),
                this.cameraInfo.isVEntry(), NHEDirectoryUtils.getEventDir(), EventFiles.getClipName(
                        this.messageId, this.startTime),
                EventFiles.getVideoPath(this.messageId, this.startTime), this.region, this.timeRange,
                this.cameraInfo.getCloudDid(), this.endTime - this.startTime, false);
    }

    /**
     * 保存视频
     *
     * @param view
     */
    private void onCollectClick(View view) {
        TrackerManager.getInstance().logCustomEvent("1_Library_SaveEvent");
        EventDispatcher.INSTANCE.dispatch(new UserBehaviorDataModel(8));
        this.presenter.exportClip(this.cameraInfo, this.startTime, this.endTime);
    }

    /**
     * 分享视频
     *
     * @param view
     */
    private void onShareClick(View view) {
        TrackerManager.getInstance().logCustomEvent("1_Library_ShareEvent");
        EventDispatcher.INSTANCE.dispatch(new UserBehaviorDataModel(9));
        this.presenter.openOrShowFile(this.cameraInfo, EventFiles.getVideoPath(this.messageId, this.startTime));
    }

    /**
     * “升级获取完整录像”事件点击监听器，弹出云服务升级对话框
     *
     * @param view
     */
    private void onRecordCompleteClick(View view) {
        TrackerManager.getInstance().logCustomEvent("1_Library_ClickSeeWholeEvent");
        this.showFullVideoUpgrade();
    }

    /**
     * Expand counterpart of updateCollapseSpeedHeight. The list height follows the animated value
     * from item height up to the expanded height.
     */
    private void onSpeedListAnimate(ValueAnimator animation) {
        this.speedList.getLayoutParams().height = (int) animation.getAnimatedValue();
        this.speedList.requestLayout();
    }

    private void onLandSpeedListAnimate(ValueAnimator animation) {
        this.landSpeedList.getLayoutParams().height = (int) animation.getAnimatedValue();
        this.landSpeedList.requestLayout();
    }

    @Override
    public void showClipResult(int error, String filePath) {
        String message;
        switch (error) {
            case 0x00:
            case 0xC8:
                message = String.format(this.getResources().getString(R.string.live_make_clip_success), filePath,
                        this.getResources().getString(R.string.mine_cloudalbum));
                break;
            default:
                message = LoginErrorMessages.getMessage(this, error, this.getString(R.string.ios_save_failed), false);
        }
        ToastUtils.show(this, message);
    }

    /**
     * 弹出云服务升级对话框
     *
     * @param loginType
     */
    @Override
    public void showCloudUpgradeDialog(boolean loginType) {
        if (AppConfig.isPrimaryBrand()) {
            DialogUtils.showConfirmDialog(this,
                    this.getString(R.string.event_upgrade_cloud_service_content1_priberio),
                    this.getString(R.string.event_upgrade),
                    (confirmDialog, which) -> this.onUpgradeWithAccount(loginType, confirmDialog, which),
                    this.getString(R.string.common_cancel),
                    (cancelDialog, which) -> dismissAccountUpgradeDialog(cancelDialog, which));
        } else {
            DialogUtils.showConfirmDialog(this, this.getString(
                    R.string.event_upgrade_cloud_service_content1),
                    this.getString(R.string.event_upgrade),
                    (confirmDialog, which) -> this.onUpgradeWithoutAccount(loginType, confirmDialog, which),
                    this.getString(R.string.common_cancel),
                    (cancelDialog, which) -> dismissUpgradeDialog(cancelDialog, which));
        }
    }

    /**
     * 扫描已下载的视频文件，完成后分享
     */
    @Override
    public void shareDownloadedVideo(String filePath) {
        MediaScannerConnection.scanFile(this, new String[]{filePath}, null,
                (path, uri) -> MessageDetailActivity.this.shareVideo(filePath, path, uri));
    }

    @Override
    public void accept(PlayerLifecycle presenter) {
        this.presenter = (MessageDetailPresenter) presenter;
    }

    /**
     * 显示视频不完整的情况，弹出提示，建议用户去升级得到完整的录像
     */
    public void showFullVideoUpgrade() {
        int stringId = R.string.event_upgrade_cloud_service_content2_priberio;
        if (TimeUtils.isOemBuild() || TimeUtils.isPartnerBuild() ||
                TimeUtils.isResellerBuild() || TimeUtils.isLegacyBuild()) {
            stringId = R.string.event_upgrade_cloud_service_content2_bluebird;
        }

        DialogUtils.showConfirmDialog(this, this.getString(stringId),
                this.getString(R.string.event_upgrade),
                (dialog, which) -> this.onCloudServiceUpgrade(dialog, which),
                this.getString(R.string.common_cancel),
                (undialog, which) -> dismissCloudServiceDialog(undialog, which));
    }

    @Override
    public void setProgress(float progress, boolean finished) {
        this.runOnUiThread(() -> updateDownloadProgress(progress, finished));
    }

    /**
     * 展示此录像中出现的人脸
     *
     * @param person 人脸组
     */
    @Override
    public void showItems(final List<FaceAvatarModel> person) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MessageDetailActivity.this.adapter.setPersons(person);
                MessageDetailActivity.this.faceList.setVisibility(
                        person.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void showConnecting() {
        DialogUtils.showLoadingDialog(this, this.getString(R.string.common_connecting_msg));
    }

    @Override
    public void showDownloadView() {
        this.downloadView.setEnabled(false);
        this.downloadProgressLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void attachBaseContext(Context base) {
        Log.i(TAG, "attachBaseContext, SPUtil.getInstance(base).hasSetMultiLanguage() = " +
                SpUtil.getInstance(base).hasLanguageSelect());
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    @Override
    public void hideDialog() {
        DialogUtils.dismissDialog();
    }

    @Override
    public void applyPortraitLayout() {
        if (this.cameraInfo.isExpired() && this.cameraInfo.getCameraType() != CameraModel.CameraType.SIM_IPC) {
            this.recordCompleteView.setVisibility(View.VISIBLE);
        } else {
            this.recordCompleteView.setVisibility(View.GONE);
        }
        this.fastPlayLandView.setVisibility(View.GONE);

        // 竖屏状态下，控制器永远是显示的
        // 同时断开超过5s隐藏控制器的消息
        this.messageHandler.removeMessages(MessageDetailActivity.EVENT_DISMISS_CONTROLLER);
        // 清除控制器和返回键的动画，否则在横屏的动画在竖屏状态下还会继续使用
        // 导致控制器和返回键会隐藏或淡入淡出
        this.backButton.clearAnimation();
        this.playControllerView.clearAnimation();
        // 设置控制器和返回键的显示
        ConstraintLayout.LayoutParams backButtonlayoutParams =
                (ConstraintLayout.LayoutParams) this.backButton.getLayoutParams();
        // The back button is anchored to the vertical span of the title, replacing the timer
        // anchors that applyLandscapeLayout set.
        backButtonlayoutParams.topToTop = R.id.tv_title;
        backButtonlayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        backButtonlayoutParams.bottomToBottom = R.id.tv_title;
        this.backButton.setLayoutParams(backButtonlayoutParams);
        this.backButton.setVisibility(View.VISIBLE);

        //顶部标题栏
        ConstraintLayout.LayoutParams titleContainerParam =
                (ConstraintLayout.LayoutParams) this.titleView.getLayoutParams();
        titleContainerParam.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        titleContainerParam.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        titleContainerParam.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

        titleView.setLayoutParams(titleContainerParam);
        titleView.setVisibility(View.VISIBLE);

        // 普通视频播放器控制条
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) this.playControllerView.getLayoutParams();
        // Portrait places the controller below the player with a top margin and a transparent
        // background, undoing landscape's bottom overlay.
        layoutParams.topToBottom = R.id.clxpv_event_detail;
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.topMargin = this.getResources()
                .getDimensionPixelSize(R.dimen.message_detail_play_controller_top_margin);
        this.playControllerView.setBackgroundColor(
                this.getResources().getColor(R.color.transparent));

        this.playControllerView.setLayoutParams(layoutParams);
        this.playControllerView.setAlpha(1.0f);
        this.playControllerView.setVisibility(View.VISIBLE);

        // Portrait padding for the timer. The landscape background set in applyLandscapeLayout is
        // not cleared here; applyDefaultPlayerLayout clears it.
        this.timerView.setPadding(
                this.getResources().getDimensionPixelSize(R.dimen.message_time_portrait_left_padding),
                this.getResources().getDimensionPixelSize(R.dimen.message_time_portrait_top_padding),
                0,
                this.getResources().getDimensionPixelSize(R.dimen.message_time_portrait_top_padding));

        this.playControllerView.setAlpha(1.0f);

        this.landSpeedList.setVisibility(View.GONE);
    }

    @Override
    public void startPlayback() {
        playerController.releasePlayer();
        playerController.switchVCODEC();
        // 微调边距或宽高比，强制播放器重新布局
        ConstraintLayout.LayoutParams playerLayoutParam =
                (ConstraintLayout.LayoutParams) this.playerView.getLayoutParams();
        if (this.isLandscape) {
            // Landscape flips the top margin between 0 and 1 pixel, so the layout params differ
            // from the current ones on every call.
            if (playerLayoutParam.topMargin == 0) {
                playerLayoutParam.topMargin = 1;
            } else {
                playerLayoutParam.topMargin = 0;
            }
        } else if (this.videoWidth != 0 && this.videoHeight != 0) {
            // Portrait with a known size alternates between "W:H" and "W:(H-1)". For 1920x1080, an
            // empty ratio or "1920:1079" becomes "1920:1080", and anything else becomes
            // "1920:1079".
            if (TextUtils.isEmpty(playerLayoutParam.dimensionRatio) ||
                    playerLayoutParam.dimensionRatio.equals(String.format(Locale.getDefault(),
                            "%s:%s", this.videoWidth, this.videoHeight - 1))) {
                playerLayoutParam.dimensionRatio = String.format(Locale.getDefault(),
                        "%s:%s", this.videoWidth, this.videoHeight);
            } else {
                playerLayoutParam.dimensionRatio = String.format(Locale.getDefault(),
                        "%s:%s", this.videoWidth, this.videoHeight - 1);
            }
        } else {
            // With no known size, the same alternation uses "16:9" and the nearly equal "16:8.99".
            if (TextUtils.isEmpty(playerLayoutParam.dimensionRatio) ||
                    playerLayoutParam.dimensionRatio.equals("16:8.99")) {
                playerLayoutParam.dimensionRatio = "16:9";
            } else {
                playerLayoutParam.dimensionRatio = "16:8.99";
            }
        }
        this.playerView.setLayoutParams(playerLayoutParam);

        // The player's existing param is reused when there is one, so only the three listed fields
        // change.
        CLXPlayerParam param = playerController.getPlayerParam();
        if (param == null) {
            param = new CLXPlayerParam();
        }
        param.setPreciseRequest(true);
        param.setVideoBgColor(ThemeManager.getInstance().getColor(R.color.color_player_view_primary_bg));
        param.setVEntry(this.isEdge);
        playerController.preparePlayer(this.region, this.isPlayRecordMode(),
                        this.timeRange, null, param);
        playerController.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void configGuideMaskLayout(GuideItem guideItem) {
        if (this.isFinishing()) {
            return;
        }
        boolean highArea = guideItem.getEventType() == EventType.MEDIA_5_EVENT ||
                guideItem.getEventType() == EventType.MEDIA_6_EVENT;
        if (!highArea) {
            return;
        }
        GuideMaskHelper.applyConfig(this.guideMaskLayout, guideItem);
    }

    @Override
    public void onPlayerReady() {
        if (!this.cameraInfo.isFishEyeCamera()) {
            this.videoWidth = this.playerController.getVideoWidth();
            this.videoHeight = this.playerController.getVideoHeight();

            ConstraintLayout.LayoutParams playerLayoutParam =
                    (ConstraintLayout.LayoutParams) this.playerView.getLayoutParams();
            if (this.isLandscape) {
                playerLayoutParam.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                playerLayoutParam.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
                playerLayoutParam.topMargin = 0;
                playerLayoutParam.bottomMargin = 0;
                playerLayoutParam.leftMargin = 0;
                playerLayoutParam.rightMargin = 0;
            } else {
                // In portrait the player sits under the title with height 0, so ConstraintLayout
                // derives the height from the width and the ratio below.
                playerLayoutParam.topToBottom = R.id.tv_title;
                playerLayoutParam.topMargin = this.getResources()
                        .getDimensionPixelSize(R.dimen.message_detail_player_top_margin);
                playerLayoutParam.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
                // 让高度自适应
                playerLayoutParam.height = 0;
            }

            // Applied only when the player reported both dimensions, for example "1280:720".
            // Otherwise the earlier ratio stays.
            if (this.videoWidth != 0 && this.videoHeight != 0) {
                playerLayoutParam.dimensionRatio = String.format(Locale.getDefault(),
                        "%s:%s", this.videoWidth, this.videoHeight);
            }

            this.playerView.setLayoutParams(playerLayoutParam);
            // Distortion data is applied only when adjustment is supported, switched "On" and the
            // data is non-empty. The log prints null when the setting is off.
            if (this.cameraInfo.isSupportVideoAdjust()) {
                CLLog.i(MessageDetailActivity.TAG,
                        String.format(Locale.getDefault(), "videoAjust = %s",
                                this.cameraInfo.getVideoAdjust().equalsIgnoreCase("On") ?
                                        this.cameraInfo.getVideoAdjustData() : null));
                if (this.cameraInfo.getVideoAdjust().equalsIgnoreCase("On") &&
                        !TextUtils.isEmpty(this.cameraInfo.getVideoAdjustData())) {
                    this.playerController.setDistortionParam(this.cameraInfo.getVideoAdjustData());
                }
            }
        }
        // Starts the progress tick unless one is already queued.
        if (!this.messageHandler.hasMessages(MessageDetailActivity.EVENT_UPDATE_PLAYER_STATE)) {
            this.messageHandler.sendEmptyMessage(MessageDetailActivity.EVENT_UPDATE_PLAYER_STATE);
        }

        this.thumbnailView.setVisibility(View.GONE);
        // Applies any speed picked before the player was ready, with sound only at "1.0".
        this.playerController.setPlaybackSpeed(Double.parseDouble(this.playbackSpeed));
        this.playerController.setVolume(this.playbackSpeed.equals("1.0") ? 1.0f : 0);

        this.playControllerView.setSeekBarEnable(true);
        this.playerView.setVisibility(View.VISIBLE);
        // The timer overlay appears only when the camera does not stamp its own time into the
        // video.
        if (!this.cameraInfo.isTimeWatermarkSupported()) {
            this.timerView.setVisibility(View.VISIBLE);
        }
        this.playControllerView.setPlayCheckBoxChecked(true);
    }

    @Override
    public void applyLandscapeLayout() {
        this.collapseSpeedAnimator.start();

        this.recordCompleteView.setVisibility(View.GONE);
        this.fastPlayLandView.setVisibility(
                this.cameraInfo.getCameraType() == CameraModel.CameraType.SIM_IPC ? View.GONE : View.VISIBLE);
        this.fastPlayLandView.setText(String.format(Locale.getDefault(), "x %s",
                this.playbackSpeed));
        this.landSpeedList.setVisibility(View.GONE);

        // 调整播放器布局
        ConstraintLayout.LayoutParams layoutParams =
                (ConstraintLayout.LayoutParams) this.playerView.getLayoutParams();
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 0;
        layoutParams.leftMargin = 0;
        layoutParams.rightMargin = 0;

        this.playerView.setLayoutParams(layoutParams);

        // 调整控制条布局
        layoutParams =
                (ConstraintLayout.LayoutParams) this.playControllerView.getLayoutParams();
        // In landscape the controller is pinned to the player's bottom edge as an overlay with a
        // tinted background.
        layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        layoutParams.bottomToBottom = R.id.clxpv_event_detail;
        layoutParams.bottomMargin = 0;
        layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = this.getResources()
                .getDimensionPixelSize(R.dimen.message_detail_controller_height);

        this.playControllerView.setBackgroundColor(
                this.getResources().getColor(R.color.controller_view_bg));
        this.playControllerView.setLayoutParams(layoutParams);
        // 延迟发送隐藏控制器的消息
        this.messageHandler.sendEmptyMessageDelayed(
                MessageDetailActivity.EVENT_DISMISS_CONTROLLER, 5000);

        this.titleView.setVisibility(View.GONE);

        this.timerView.setPadding(
                this.getResources().getDimensionPixelSize(R.dimen.message_time_land_left_padding),
                this.getResources().getDimensionPixelSize(R.dimen.message_time_land_top_padding),
                0,
                this.getResources().getDimensionPixelSize(R.dimen.message_time_land_top_padding));
        this.timerView.setBackgroundResource(R.drawable.message_detail_land_top_bg);

        ConstraintLayout.LayoutParams backButtonLayoutParams =
                (ConstraintLayout.LayoutParams) this.backButton.getLayoutParams();
        // 覆盖竖屏下的属性
        backButtonLayoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        backButtonLayoutParams.topToTop = R.id.tv_timer;
        backButtonLayoutParams.bottomToBottom = R.id.tv_timer;
        this.backButton.setLayoutParams(backButtonLayoutParams);


        ConstraintLayout.LayoutParams thumbnailLayoutParams =
                (ConstraintLayout.LayoutParams) this.thumbnailView.getLayoutParams();
        // Width 0 with full height and a 16:9 ratio makes the thumbnail's width follow the screen
        // height.
        thumbnailLayoutParams.width = 0;
        thumbnailLayoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
        thumbnailLayoutParams.dimensionRatio = "16:9";
        this.thumbnailView.setLayoutParams(thumbnailLayoutParams);
    }

    @Override
    public void hideLoading() {
        this.loadingBar.setVisibility(View.GONE);
        this.progressLoader.start();
    }

    @Override
    public void onPlayStopped() {
        this.progressLoader.stop();
        this.playButton.setVisibility(View.VISIBLE);
        this.playControllerView.setPlayCheckBoxChecked(false);
    }

    @Override
    public void showLoading() {
        this.loadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void initViews() {
        this.downloadProgressLayout = findViewById(R.id.rl_message_detail_player_download_progress);
        this.downloadTipView = (TextView) findViewById(R.id.tv_message_detail_player_download_tip);
        this.downloadProgressBar = (ProgressBar) findViewById(R.id.progress_message_detail_player_download);

        this.rootLayout = (TouchConstraintLayout) findViewById(R.id.tcl_root);

        // Every touch on the root first goes through handleRootTouch, which filters it before the
        // gesture detector.
        this.rootLayout.setTouchEventListener(this::handleRootTouch);

        this.titleView = (TextView) this.findViewById(R.id.tv_title);
        //左上角返回按键
        this.backButton = (ImageView) this.findViewById(R.id.iv_back);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MessageDetailActivity.this.onBackPressed();
            }
        });

        // Tints the back arrow opaque white.
        this.backButton.setColorFilter(0xffffffff);

        this.playerView = (CLXPlayerView) this.findViewById(R.id.clxpv_event_detail);

        // Fish-eye cameras get touch interaction on the player view; other cameras do not.
        this.playerView.init(this.cameraInfo.isFishEyeCamera(), HwCodecChecker.isHwAvcDecodeSupported(),
                this.cameraInfo,false);
        this.playerView.setTouchEnabled(this.cameraInfo.isFishEyeCamera());

        this.timerView = (TextView) this.findViewById(R.id.tv_timer);
        this.timerView.setText(TimeUtils.formatTime(this.startTime,
                this.cameraInfo.getTimeZone(this)));

        this.thumbnailView = (ImageView) this.findViewById(R.id.iv_thumbnail);
        this.thumbnailView.setVisibility(View.GONE);

        this.playerController = this.playerView.getPlayerController();
        // Player state changes are reported to the presenter, not to this activity.
        this.playerController.setPlayerStateDelegate(this.presenter);
        this.playButton = (ImageView) this.findViewById(R.id.iv_play);
        this.playButton.setOnClickListener(this::onPlayClick);

        this.adsImage = (HotImageView) this.findViewById(R.id.iv_event_detail_ads);
        // Asks AdsManager for the advert stored under key "35". A null result hides the ad image.
        VIoTServiceAdvertModel.Adverts advert = AdsManager.getInstance().
                getAdvertToShow("35");
        if (advert != null) {
            ImageLoaderFactory.Companion.getInstance().getLoader().load(this,advert.getImageUrl(), this.adsImage);
            this.adsImage.setVisibility(View.VISIBLE);
            TrackerManager.getInstance().logCustomEvent("1_Advertise_EventPlayClick_Show",
                    "country", AppConfigManager.getConfig().getCountry(),
                    "activity", String.valueOf(advert.getId()));
        } else {
            this.adsImage.setVisibility(View.GONE);
        }
        this.adsImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The hot-click listener receives the tap coordinates, which go into the advert intent. It
        // also logs the area and whether service is restricted.
        this.adsImage.setOnClickListener(new HotImageView.OnHotClickListener() {
            @Override
            public void onHotClick(View v, float x, float y) {
                if (advert != null) {
                    Intent intent = AdvertIntents.buildAdvertIntent(MessageDetailActivity.this, v, advert, false, x, y);
                    startActivity(intent);
                    TrackerManager.getInstance().logCustomEvent("1_Advertise_EventPlayClick",
                            "Area", AppConfigManager.getConfig().getArea(), "Status",
                            cameraInfo.isServiceRestricted()?"1":"0");
                }

            }
        });
        // 播放条，进度条
        this.playControllerView = (CLPlayControllerView) this.findViewById(R.id.clpv);
        // Initial text before the first tick. The duration text is set from the clip length just
        // below.
        this.playControllerView.setCurrentText("00:00:00");
        this.playControllerView.setPlayCheckBoxListener(this::onPlayCheckChanged);
        this.playControllerView.setFullScreenCheckBoxListener(this::onFullScreenChanged);
        this.loadingBar = (ProgressBar) this.findViewById(R.id.pb_loading);
        this.playControllerView.setDurationText(TimeUtils.formatDuration(this.duration));
        this.playControllerView.setSeekBarListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                CLLog.i(MessageDetailActivity.TAG, "onStartTrackingTouch : progress = " + seekBar.getProgress());
                if (MessageDetailActivity.this.isLandscape) {
                    MessageDetailActivity.this.messageHandler.removeMessages(
                            MessageDetailActivity.EVENT_DISMISS_CONTROLLER);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                CLLog.i(MessageDetailActivity.TAG, "onStopTrackingTouch : progress = " +
                        seekBar.getProgress() + " mRegion = " + MessageDetailActivity.this.region);
                CLLog.i(MessageDetailActivity.TAG, "mDuration : " + MessageDetailActivity.this.duration);
                long newPosition = MessageDetailActivity.this.duration * seekBar.getProgress() / 1000;
                long[] range = new long[3];
                range[0] = 1;
                range[1] = MessageDetailActivity.this.startTime + newPosition == MessageDetailActivity.this.endTime
                        ? (MessageDetailActivity.this.endTime == 0 ? 0 : MessageDetailActivity.this.endTime - 1000)
                        : MessageDetailActivity.this.startTime + newPosition;
                range[2] = MessageDetailActivity.this.endTime;
                CLLog.i(MessageDetailActivity.TAG, "onStopTrackingTouch : newPosition = " + newPosition);
                // Outside play status 9, playback is started and the seek is sent with a new
                // param: dynamic flag on, precise request off. The play box is checked and the
                // play button hidden. In status 9 a plain seek is sent.
                if (MessageDetailActivity.this.playerController.getPlayStatus() != 9) {
                    MessageDetailActivity.this.onPlaybackReady();
                    MessageDetailActivity.this.playerController.start();
                    CLXPlayerParam param = new CLXPlayerParam();
                    param.setVEntry(MessageDetailActivity.this.isEdge);
                    param.setDwLiveDynamic(true);
                    param.setPreciseRequest(false);
                    MessageDetailActivity.this.playerController.seek(0, range, MessageDetailActivity.this.region,
                            MessageDetailActivity.this.isPlayRecordMode(), null, param);
                    CLLog.i(MessageDetailActivity.TAG, "734 --- onStopTrackingTouch : progress = " +
                            seekBar.getProgress() + " mRegion = " + MessageDetailActivity.this.region);
                    MessageDetailActivity.this.playControllerView.setPlayCheckBoxChecked(true);
                    MessageDetailActivity.this.playButton.setVisibility(View.GONE);
                } else {
                    MessageDetailActivity.this.playerController.seek(0, range, MessageDetailActivity.this.region,
                            MessageDetailActivity.this.isPlayRecordMode());
                }
                // Shows the target position at once. The next progress tick overwrites it with the
                // player's actual time.
                MessageDetailActivity.this.playControllerView.setCurrentText(TimeUtils.formatDuration(newPosition));
                // Re-arms the landscape auto-hide that onStartTrackingTouch cancelled.
                if (MessageDetailActivity.this.isLandscape) {
                    MessageDetailActivity.this.messageHandler.sendEmptyMessageDelayed(
                            MessageDetailActivity.EVENT_DISMISS_CONTROLLER, 5000);
                }
            }
        });
        // Seeking stays disabled until onPlayerReady enables it, so a drag cannot target a player
        // that is not prepared.
        this.playControllerView.setSeekBarEnable(false);

        this.collectProButton = (ImageView) this.findViewById(R.id.iv_collect_pro);
        this.shareProButton = (ImageView) this.findViewById(R.id.iv_share_pro);
        this.collectProButton.setVisibility(this.cameraInfo.isExpired() ? View.VISIBLE : View.GONE);
        this.shareProButton.setVisibility(this.cameraInfo.isExpired() ? View.VISIBLE : View.GONE);

        this.downloadView = (TextView) this.findViewById(R.id.tv_download);
        // An existing file at the event's video path marks the clip as downloaded: the action is
        // disabled and shows the downloaded icon.
        File file = new File(EventFiles.getVideoPath(this.messageId, this.startTime));
        if (file.exists()) {
            this.downloadView.setEnabled(false);
            this.downloadView.setCompoundDrawablesWithIntrinsicBounds(null,
                    this.getResources().getDrawable(R.drawable.photo_downloaded_d), null, null);
        }
        this.downloadView.setOnClickListener(this::onDownloadClick);

        this.collectView = (TextView) this.findViewById(R.id.tv_collect);
        this.collectButton = (ImageView) this.findViewById(R.id.iv_collect);
        this.collectButton.setOnClickListener(this::onCollectClick);
        // 隐藏收藏
        this.collectView.setVisibility(View.GONE);
        this.collectButton.setVisibility(View.GONE);
        this.collectProButton.setVisibility(View.GONE);

        //分享
        this.shareView = (TextView) this.findViewById(R.id.tv_share);
        this.shareButton = (ImageView) this.findViewById(R.id.iv_share);
        this.shareButton.setOnClickListener(this::onShareClick);

        this.recordCompleteView = (TextView) this.findViewById(R.id.tv_record_complete_event);
        this.recordCompleteView.setOnClickListener(this::onRecordCompleteClick);

        //加载动画
        this.fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.message_detail_fade_in);
        this.fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                MessageDetailActivity.this.playControllerView.setDurationText(
                        TimeUtils.formatDuration(MessageDetailActivity.this.duration));
                MessageDetailActivity.this.playControllerView.refreshCurrentText();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                MessageDetailActivity.this.playControllerView.setVisibility(View.VISIBLE);
                MessageDetailActivity.this.backButton.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        this.fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.message_detail_fade_out);
        this.fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Views are set to GONE only in landscape. If the screen turned to portrait during
                // the fade, they stay present.
                if (!MessageDetailActivity.this.isLandscape) {
                    return;
                }
                MessageDetailActivity.this.playControllerView.setVisibility(View.GONE);
                MessageDetailActivity.this.backButton.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        //手势识别
        this.gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // The visibility check reads GONE, which only the fade-out end sets. While a
                // fade-out is still running, the controller still counts as visible.
                if (MessageDetailActivity.this.isLandscape) {
                    if (MessageDetailActivity.this.playControllerView.getVisibility() == View.GONE) {
                        // 如果控制器已隐藏，则收到的touch事件就应该显示控制器，同时延迟发送隐藏的消息
                        MessageDetailActivity.this.messageHandler.removeMessages(
                                MessageDetailActivity.EVENT_DISMISS_CONTROLLER);
                        MessageDetailActivity.this.messageHandler.sendEmptyMessageDelayed(
                                MessageDetailActivity.EVENT_DISMISS_CONTROLLER, 5000);
                        MessageDetailActivity.this.messageHandler.removeMessages(
                                MessageDetailActivity.EVENT_UPDATE_CONTROLLER);
                        MessageDetailActivity.this.messageHandler.sendEmptyMessage(
                                MessageDetailActivity.EVENT_UPDATE_CONTROLLER);
                    } else {
                        // 如果控制器已显示，则收到的touch事件就应该隐藏控制器，同时删除之前的发送的消息
                        MessageDetailActivity.this.messageHandler.removeMessages(
                                MessageDetailActivity.EVENT_DISMISS_CONTROLLER);
                        MessageDetailActivity.this.messageHandler.sendEmptyMessage(
                                MessageDetailActivity.EVENT_DISMISS_CONTROLLER);
                    }
                }
                return super.onDown(e);
            }
        });

        //展开播放倍数列表和收回
        this.expandSpeedAnimator = ValueAnimator.ofInt(this.getResources()
                        .getDimensionPixelSize(R.dimen.message_speed_item_height),
                this.getResources().getDimensionPixelSize(R.dimen.speed_list_expand_height));
        this.expandSpeedAnimator.addUpdateListener(this::onSpeedListAnimate);
        this.expandSpeedAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                MessageDetailActivity.this.fastPlayView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        this.expandSpeedAnimator.setDuration(500);

        //展开和收回横屏状态的播放倍数
        this.expandLandSpeedAnimator = ValueAnimator.ofInt(this.getResources()
                        .getDimensionPixelSize(R.dimen.message_speed_item_height),
                this.getResources().getDimensionPixelSize(R.dimen.speed_list_expand_height));
        this.expandLandSpeedAnimator.addUpdateListener(this::onLandSpeedListAnimate);
        this.expandLandSpeedAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                MessageDetailActivity.this.fastPlayLandView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        this.expandLandSpeedAnimator.setDuration(500);


        // Collapse runs the reverse range. At the end the list is removed and the label restored,
        // except for SIM_IPC cameras, whose speed label stays hidden.
        this.collapseSpeedAnimator = ValueAnimator.ofInt(this.getResources()
                        .getDimensionPixelSize(R.dimen.speed_list_expand_height),
                this.getResources().getDimensionPixelSize(R.dimen.message_speed_item_height));
        this.collapseSpeedAnimator.addUpdateListener(this::updateCollapseSpeedHeight);
        this.collapseSpeedAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MessageDetailActivity.this.speedList.setVisibility(View.GONE);
                MessageDetailActivity.this.fastPlayView.setVisibility(MessageDetailActivity.this.cameraInfo
                        .getCameraType() != CameraModel.CameraType.SIM_IPC ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        this.collapseSpeedAnimator.setDuration(500);

        this.collapseLandSpeedAnimator = ValueAnimator.ofInt(this.getResources()
                        .getDimensionPixelSize(R.dimen.speed_list_expand_height),
                this.getResources().getDimensionPixelSize(R.dimen.message_speed_item_height));
        this.collapseLandSpeedAnimator.addUpdateListener(this::updateCollapseLandSpeedHeight);
        this.collapseLandSpeedAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                MessageDetailActivity.this.landSpeedList.setVisibility(View.GONE);
                MessageDetailActivity.this.fastPlayLandView.setVisibility(
                        MessageDetailActivity.this.cameraInfo.getCameraType() != CameraModel.CameraType.SIM_IPC
                        ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        this.collapseLandSpeedAnimator.setDuration(500);

        //横屏下的回放速度列表
        this.landSpeedList = (RecyclerView) this.findViewById(R.id.rv_land_speed);
        // The speed lists must already exist; onCreate builds them before any path reaches
        // initViews. Assigning landSpeedList after the animators is fine, because their listeners
        // read the field only when they run.
        this.landSpeedAdapter = new PlaybackRateAdapter(this.landSpeedValues, this::selectLandSpeed);

        this.landSpeedList.setAdapter(this.landSpeedAdapter);
        this.landSpeedList.setLayoutManager(new LinearLayoutManager(this));

        //普通播放速度列表
        this.speedList = (RecyclerView) this.findViewById(R.id.rv_speed_list);
        this.speedAdapter = new PlaybackSpeedAdapter(this.speedValues, this::selectSpeed);
        this.speedList.setAdapter(this.speedAdapter);
        this.speedList.setLayoutManager(new LinearLayoutManager(this));

        this.fastPlayView = (TextView) this.findViewById(R.id.tv_fast_play);
        this.fastPlayView.setOnClickListener(this::onFastPlayClick);

        this.speedTipView = (TextView) this.findViewById(R.id.tv_speed_tip);

        this.fastPlayLandView = (TextView) findViewById(R.id.tv_fast_play_land);
        this.fastPlayLandView.setOnClickListener(this::onFastPlayLandClick);


        this.faceList = (RecyclerView) this.findViewById(R.id.rv_face_list);
        this.adapter = new FaceAdapter(this);
        this.faceList.setAdapter(this.adapter);
        this.faceList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        this.faceList.addItemDecoration(new SpacingItemDecoration(this.getResources().getDimensionPixelSize(R.dimen.dp_10)));

        // First playback: the window from onCreate is prepared with precise seeking and started
        // straight away.
        CLXPlayerParam param = playerController.getPlayerParam();
        if (param == null) {
            param = new CLXPlayerParam();
        }
        param.setPreciseRequest(true);
        param.setVideoBgColor(ThemeManager.getInstance().getColor(R.color.color_player_view_primary_bg));
        param.setVEntry(this.isEdge);
        playerController.preparePlayer(this.region,
                        this.isPlayRecordMode(), this.timeRange,
                        null, param);
        playerController.start();
        // SIM_IPC cameras get no download, share or speed controls.
        if (this.cameraInfo.getCameraType() == CameraModel.CameraType.SIM_IPC) {
            this.downloadView.setVisibility(View.GONE);
            this.shareView.setVisibility(View.GONE);

            this.shareProButton.setVisibility(View.GONE);
            this.fastPlayView.setVisibility(View.GONE);
            this.speedTipView.setVisibility(View.GONE);
            this.shareButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void applyDefaultPlayerLayout() {

        ConstraintLayout.LayoutParams playerLayoutParam =
                (ConstraintLayout.LayoutParams) this.playerView.getLayoutParams();
        playerLayoutParam.topToBottom = R.id.tv_title;
        playerLayoutParam.topMargin = this.getResources()
                .getDimensionPixelSize(R.dimen.message_detail_player_top_margin);
        playerLayoutParam.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        // 让高度自适应
        playerLayoutParam.height = 0;

        if (this.videoWidth != 0 && this.videoHeight != 0) {
            playerLayoutParam.dimensionRatio = String.format(Locale.getDefault(),
                    "%s:%s", this.videoWidth, this.videoHeight);
        } else {
            playerLayoutParam.dimensionRatio = "16:9";
        }

        this.playerView.setLayoutParams(playerLayoutParam);

        // Clears the landscape timer background that applyLandscapeLayout set.
        this.timerView.setBackgroundResource(R.color.transparent);

        ConstraintLayout.LayoutParams thumbnailLayoutParams =
                (ConstraintLayout.LayoutParams) this.thumbnailView.getLayoutParams();
        thumbnailLayoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        thumbnailLayoutParams.height = 0;
        thumbnailLayoutParams.dimensionRatio = "16:9";
        this.thumbnailView.setLayoutParams(thumbnailLayoutParams);
    }

    @Override
    public void onPlayOpenFailed() {
        if (this.isFinishing()) {
            return;
        }

        DialogUtils.showAlertDialog(this, this.getString(R.string.record_play_open_failed_et),
                this.getString(R.string.common_btn_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MessageDetailActivity.this.finish();
                    }
                });
    }

    @Override
    public void hidePlayButton() {
        this.playButton.setVisibility(View.GONE);
    }

    @Override
    public void onPlayReset() {
        this.messageHandler.removeCallbacksAndMessages(null);
        this.playButton.setVisibility(View.VISIBLE);
        this.playControllerView.setPlayCheckBoxChecked(false);
        this.playControllerView.setProgress(0);
        this.playControllerView.setCurrentText("00:00:00");
        // The snapshot is taken before releasePlayer, so the thumbnail shows the last frame
        // instead of an empty view.
        Bitmap snapshot = this.playerController.snapshot(false);
        this.thumbnailView.setImageBitmap(snapshot);
        this.thumbnailView.setVisibility(View.VISIBLE);
        this.playerController.releasePlayer();
        CLXPlayerParam param = playerController.getPlayerParam();
        if (param == null) {
            param = new CLXPlayerParam();
        }
        param.setPreciseRequest(true);
        param.setVideoBgColor(ThemeManager.getInstance().getColor(R.color.color_player_view_primary_bg));
        param.setVEntry(this.isEdge);
        // Re-prepares the same window without starting it; a play click or the play box starts it.
        playerController.preparePlayer(this.region, this.isPlayRecordMode(), this.timeRange, null, param);

        // Speed returns to "1.0" in both labels and both adapters.
        this.playbackSpeed = "1.0";
        this.fastPlayView.setText(String.format(Locale.getDefault(), "x %s", this.playbackSpeed));

        this.fastPlayLandView.setText(String.format(Locale.getDefault(), "x %s", this.playbackSpeed));

        this.speedAdapter.setSelectedIndex(this.speedValues.indexOf(String.valueOf(this.playbackSpeed)));

        this.landSpeedAdapter.setSelectedIndex(this.landSpeedValues.indexOf(String.valueOf(this.playbackSpeed)));

        this.timerView.setText(TimeUtils.formatTime(this.startTime,
                this.cameraInfo.getTimeZone(this)));
        this.progressLoader.stop();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait and unchecks full screen; the screen stays
        // open.
        if (this.isLandscape) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            this.playControllerView.setFullScreenChecked(false);
            return;
        }

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        this.isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (this.playControllerView != null && this.faceList != null) {
            if (this.isLandscape) {
                // Landscape hides the status bar, compacts the controller padding and hides the
                // face strip; portrait reverses all three.
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

                this.playControllerView.applyCompactPadding();

                this.faceList.setVisibility(View.GONE);
            } else {
                this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                this.playControllerView.resetPadding();
                this.faceList.setVisibility(View.VISIBLE);

            }
        }
        if (this.presenter != null) {
            this.presenter.onOrientationChanged(newConfig);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_event_detail);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatusBarUtils.setStatusBarColor(this, ThemeManager.getInstance().getColor(R.color.color_player_view_primary_bg));
        if (this.getIntent() == null) {
            this.finish();
            return;
        }

        this.cameraInfo = CameraManager.getInstance()
                .getDeviceBySrcId(this.getIntent().getStringExtra(".src"));
        if (this.cameraInfo == null) {
            this.finish();
            return;
        }

        // add purchase event
        IntentFilter purchaseActionFilter = new IntentFilter(".PurchaseSuccess");
        // After a purchase the camera is looked up again, since its service state may have
        // changed, and the views are rebuilt in portrait layout. A camera that is gone closes the
        // screen.
        this.purchaseReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (".PurchaseSuccess".equalsIgnoreCase(intent.getAction())) {
                    MessageDetailActivity.this.cameraInfo = CameraManager.getInstance()
                            .getDeviceBySrcId(MessageDetailActivity.this.getIntent().getStringExtra(".src"));
                    if (MessageDetailActivity.this.cameraInfo == null) {
                        MessageDetailActivity.this.finish();
                        return;
                    }

                    MessageDetailActivity.this.initViews();
                    MessageDetailActivity.this.applyPortraitLayout();
                }
            }
        };
        LocalBroadcastManager.getInstance(this).registerReceiver(this.purchaseReceiver, purchaseActionFilter);

        this.speedValues = new ArrayList<>();
        this.speedValues.add("4.0");
        this.speedValues.add("2.0");
        this.speedValues.add("1.0");
        this.speedValues.add("0.5");

        this.landSpeedValues = new ArrayList<>();
        this.landSpeedValues.add("0.5");
        this.landSpeedValues.add("1.0");
        this.landSpeedValues.add("2.0");
        this.landSpeedValues.add("4.0");

        TimeUtils.getScreenSize(this, this.screenSize);

        // Missing time extras default to 0.
        this.startTime = this.getIntent().getLongExtra(".starttime", 0);
        this.endTime = this.getIntent().getLongExtra(".endtime", 0);
        this.messageId = this.getIntent().getStringExtra(".EVENTID");
        this.personIds = (ArrayList<String>) this.getIntent().getSerializableExtra(".personid_list");
        this.showGuide = this.getIntent()
                .getBooleanExtra(".showMessageDetailGuide", false);

        // The intent's region is preferred and the camera region is the fallback. SIM_IPC cameras
        // always use an empty region.
        String archiveRegion = this.getIntent().getStringExtra(".region");
        if (this.cameraInfo.getCameraType() != CameraModel.CameraType.SIM_IPC) {
            this.region = TextUtils.isEmpty(archiveRegion) ? this.cameraInfo.getRegion() : archiveRegion;
        } else {
            this.region = "";
        }

        this.isEdge = this.getIntent().getBooleanExtra(".isEdge", false);

        // Window slots are set before the presenter starts, because every prepare and download
        // call reads them.
        this.duration = this.endTime - this.startTime;
        this.timeRange[0] = 1;
        this.timeRange[1] = this.startTime;
        this.timeRange[2] = this.endTime;
        this.progressLoader = new LoadingHelper(this.getApplicationContext());
        this.presenter = new OrientationPresenter(this, this.cameraInfo, this.messageId);
        this.presenter.start();

        // Faces are requested only when person ids were passed; otherwise the strip keeps its
        // initial state.
        if (this.personIds != null && this.personIds.size() > 0) { //传入personID时，才显示人脸
            this.presenter.showPersons(this.cameraInfo.getSrcId(), this.personIds);
        }
        this.guideMaskLayout = (GuideMaskLayout) this.findViewById(R.id.
                message_detail_guide_mask);
        // The guide mask starts hidden; the guide events show it later.
        this.guideMaskLayout.dismiss(true);
        // 埋点
        EventDispatcher.INSTANCE.dispatch(new UserBehaviorDataModel(7));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.progressLoader != null) {
            this.progressLoader.stop();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.purchaseReceiver);
        this.messageHandler.removeCallbacksAndMessages(null);
        try {
            this.playerController.releasePlayer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (this.playerController != null) {
            this.playerController.pause();
        }

        this.messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        boolean isPortrait = this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (!hasFocus || !isPortrait) {
            return;
        }

        if (this.showGuide) {
            EventBus.getDefault().post(EventType.MEDIA_5_EVENT);
            this.showGuide = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveHighAreaLocation(EventType eventType) {
        if (this.isFinishing()) {
            return;
        }

        boolean killHeight = eventType == EventType.MEDIA_5_EVENT;
        if (killHeight) {
            int[] location = new int[2];
            this.collectButton.getLocationOnScreen(location);
            Rect rect = new Rect();
            rect.left = location[0];
            // Screen coordinates include the status bar, so its height is subtracted to match the
            // mask's coordinate space.
            rect.top = location[1] - StatusBarUtils.getStatusBarHeight(this);
            rect.right = rect.left + this.collectButton.getWidth();
            rect.bottom = rect.top + this.collectButton.getHeight();
            GuideMaskHelper.showGuideAt(this, eventType, rect, this.collectButton.getVisibility() == View.GONE);
        } else if (eventType == EventType.MEDIA_6_EVENT) {
            int[] location = new int[2];
            this.shareButton.getLocationOnScreen(location);
            Rect rect = new Rect();
            rect.left = location[0];
            rect.top = location[1] - StatusBarUtils.getStatusBarHeight(this);
            rect.right = rect.left + this.shareButton.getWidth();
            rect.bottom = rect.top + this.shareButton.getHeight();
            GuideMaskHelper.showGuideAt(this, eventType, rect, this.shareButton.getVisibility() == View.GONE);
        }
    }

    @Override
    public void showDownloadConfirm() {
        DialogUtils.showConfirmDialog(this, this.getString(R.string.event_download_video_content),
                this.getString(R.string.live_save_video),
                (confirmDialog, which) -> {
                    MessageDetailActivity.this.onDownloadConfirm(confirmDialog, which);
                }, this.getString(R.string.common_cancel), (cancelDialog, which) -> MessageDetailActivity.cancelDownloadDialog(cancelDialog, which));
    }

    public void onPlaybackReady() {
    }

    @Override
    public void onPlayStateChanged(int state, int extra) {
    }

}
