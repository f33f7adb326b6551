/*
 * Hosts a HybridFragment web page and carries out its audio and firmware requests, which arrive as
 * EventBus events handled on the main thread. A start event checks the microphone and storage
 * permissions, and then startRecording writes a .raw file named by recordFileName while
 * audioRecordTime tracks elapsed time. A stop event ends the recorder, and setAudioName reads that
 * same file, Base64-encodes it and uploads it with an UploadCallback that replies to the page.
 * Play events use the local file for an audio id, first downloading it through the server list if
 * it is absent. Upgrade events start a device update whose results reach the page through
 * fragment.loadUrl.
 */
package com.priberio.main.hybirdbridge;

import app.util.StringConfig;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.priberio.common.base.BaseActivity;
import com.priberio.common.h5.model.UpgradeEvent;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.devicecomponents.UpdateProgress;
import com.priberio.main.IPCamApplication;
import com.priberio.main.ring.bean.AudioDetailBean;
import com.priberio.main.ring.bean.AudioFileBean;
import com.priberio.main.ring.bean.AudioManager;
import com.priberio.main.ring.bean.IAudioCallback;
import com.priberio.main.ring.bean.StartAudioBean;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.v4.http.api.model.NHEAudioListResult;
import com.renvovex.MediaPlayer.NKRMediaPlayer;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.fullrelay.NHEAudioRecorder;
import com.v2.nhe.player.CLXPlayerController;
import com.v2.nhe.player.CLXPlayerDelegate;
import com.v2.nhe.player.CLXPlayerInterface;
import com.v2.nhe.player.CLXPlayerView;
import com.dramevex.easelifeEn.R;

import app.util2.GsonUtils2;
import app.util2.PermissionUtils;
import app.util2.TimeUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

import app.base.EventBusEnabled;

import dalrenor.HybridTask;

import http.ApiException2;
import http.ResultCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.permission.PermissionListener2;
import app.permission.PermissionManager;

import app.secure.EncryptPreference;

import app.services.Services;

import app.ui.DialogUtils;
import app.ui.StatusBarUtils;

import app.web.JsonMessage;

/**
 * Also a CLXPlayerDelegate, so each playback controller created here reports to this activity
 * through setPlayerStateDelegate; the delegate methods below do nothing.
 */
@Route(path = "/main/HyBirdActivity")
@EventBusEnabled
public class HyBirdActivity extends BaseActivity implements CLXPlayerDelegate {

    /**
     * Encrypted preferences named "GeneralInfo", which hold the permission-dialog flags; they are
     * assigned in onCreate, so no event handler can use them before then.
     */
    EncryptPreference prefs;
    /**
     * A new bean is created on each recording start, receives the duration on stop and is cleared
     * on cancel.
     */
    private AudioFileBean audioFile;
    /**
     * Elapsed time reported by the recorder callback, truncated to int; it becomes the duration
     * string sent with the upload.
     */
    private int audioRecordTime;
    /**
     * Non-null from a start until a stop; startRecording reuses an existing instance instead of
     * creating a second one.
     */
    private NHEAudioRecorder audioRecorder;
    /**
     * Package-visible because the upload and list callbacks read the cache through it.
     */
    AudioManager audioManager;
    private String audioName;
    /**
     * Replaced on every play request; it is released on settingBack, on playAudioRecordStop,
     * before a new play and in onDestroy.
     */
    private CLXPlayerController playerController;
    private CLXPlayerView playerView;
    /**
     * Base name of the current recording without the ".raw" suffix; startRecording sets it, and
     * setAudioName and cancelRecordAudio use it to locate the file.
     */
    private String recordFileName;
    /**
     * Package-visible so the helper callbacks log under the same tag.
     */
    String tag = "HyBirdActivity";

    /**
     * Used as the cancel-button listener of the permission settings dialog.
     */
    private static void dismissDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * Frees the current player if one exists; the field keeps the released controller, so a second
     * call releases it again.
     */
    private void releasePlayer() {
        if (this.playerController != null) {
            this.playerController.releasePlayer();
        }
        CLLog.i(this.tag, "releasePlayer");
    }

    /**
     * Ends this activity when a local broadcast with action ".closeAllWeb" arrives, with the case
     * ignored; a null or empty action is ignored.
     */
    private final BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (".closeAllWeb".equalsIgnoreCase(action)) {
                HyBirdActivity.this.finish();
            }
        }
    };
    private boolean resumed = true;
    /**
     * Set by RecordPermissionCallback after the combined permission request; it tells that
     * callback when both groups are held.
     */
    boolean storagePermissionGranted = false;
    /**
     * Set only by RecordPermissionCallback when the microphone is granted.
     */
    boolean recordPermissionGranted = false;
    /**
     * The page host created in onCreate; notifyUpgradeResult and the play replies call loadUrl on
     * it without a null check.
     */
    private HybridFragment fragment;
    /**
     * Taken from the ".src" intent extra and passed as the first argument of every upload.
     */
    private String source;
    /** The devices upgradeListener was added to; it is removed from them in onDestroy. */
    private final ArrayList<CameraDevice> upgradeDevices = new ArrayList<>();


    /**
     * Maps device update callbacks to page results: completion sends 0, onDownloading and install
     * failure send -1. Progress, onError and onTimeout only log.
     */
    private final UpdateProgress.UpdateCallback upgradeListener = new UpdateProgress.UpdateCallback() {

        @Override
        public void onProgress(String deviceId, int currentProgress) {
            CLLog.i("TestUpdate", " onProgressChanged" + currentProgress);
        }

        @Override
        public void onCompleted(String deviceId) {
            CLLog.i("TestUpdate", "onCompleted");
            Log.i(HyBirdActivity.this.tag, "onCompleted" + Log.getStackTraceString(new Throwable()));
            // A finished update is reported to the page as code 0.
            HyBirdActivity.this.notifyUpgradeResult(0);
        }

        @Override
        public void onDownloading(String deviceId) {
            CLLog.i("TestUpdate", "downloading timeout");
            // The downloading callback is reported to the page as failure code -1, the same as a
            // failed install.
            HyBirdActivity.this.notifyUpgradeResult(-1);
        }

        @Override
        public void onError(String deviceId, int errorCode, String errorMsg, String oldVersion) {
            CLLog.i("TestUpdate", " onStartUpdate" + deviceId);
        }


        @Override
        public void onInstallFailed(String deviceId, int errorCode) {
            CLLog.i("TestUpdate", "onFailed");
            Log.i("TestUpdate", Log.getStackTraceString(new Throwable()));
            HyBirdActivity.this.notifyUpgradeResult(-1);
        }

        @Override
        public void onTimeout(String deviceId) {
            CLLog.i("TestUpdate", "installing timeout");
        }
    };

    @Override
    public void onPlayerDataCollection(NKRMediaPlayer player, String type, String data) {
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (this.fragment != null) {
            this.fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        StatusBarUtils.setStatusBar(this);
        CLLog.i("HyBirdActivity", "onCreate:" + bundle + "," + this);
        EncryptPreference.getInstance(IPCamApplication.getContext(), "AudioRecorder");
        this.fragment = new HybridFragment();
        this.fragment.setArguments(getIntent().getExtras());
        // commitAllowingStateLoss lets the transaction go through even if the state has already
        // been saved, at the cost of losing it on restore.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, this.fragment).commitAllowingStateLoss();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".closeAllWeb");
        // Registered with the local broadcast manager, so only broadcasts sent inside this app can
        // close the page; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(this.closeReceiver, intentFilter);
        this.prefs = EncryptPreference.getInstance(this, "GeneralInfo");
        this.source = getIntent().getStringExtra(".src");
        this.audioManager = new AudioManager(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.closeReceiver);
        // Without this removal, the devices would keep calling into a destroyed activity and its
        // fragment.
        for (CameraDevice device : this.upgradeDevices) {
            device.removeUpdateListener(this.upgradeListener);
        }
        CameraManager.getInstance().notifyDeviceChange(CameraManager.ChangeType.TYPE_SERVER, "", 0L);
        if (this.playerController != null) {
            this.playerController.releasePlayer();
        }
        CLLog.i("HyBirdActivity", "onDestroy:" + this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The fragment gets the first chance at each key. True is returned only when it consumed
        // the key; otherwise the default handling runs, for example Back finishing the activity.
        if (this.fragment == null || !this.fragment.handleKeyDown(keyCode, keyEvent)) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        CLLog.i("HyBirdActivity", "onRestoreInstanceState:" + this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        CLLog.i("HyBirdActivity", "onResume:" + this + "," + this.fragment);
        if (!this.resumed) {
            this.resumed = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        CLLog.i("HyBirdActivity", "onSaveInstanceState:" + this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recordEvent(final AudioDetailBean bean) {
        switch (bean.data.activity) {
            case "setAudioName":
                final HybridTask task = bean.getModel();
                this.audioName = bean.data.audioName;
                CLLog.i(this.tag, "audioName = " + this.audioName);
                // Without a current recording the name is only stored; nothing is uploaded and the
                // page gets no reply.
                if (!TextUtils.isEmpty(this.recordFileName)) {
                    final File file = new File(TimeUtils.getAudioDir(this), this.recordFileName + ".raw");
                    try (FileInputStream fileInputStream = new FileInputStream(file)) {
                        // The buffer is sized from available(), and readLength limits the Base64
                        // encoding to the bytes actually read; flag 0 is Base64.DEFAULT.
                        byte[] audioBytes = new byte[fileInputStream.available()];
                        int readLength = fileInputStream.read(audioBytes);
                        // UploadCallback gets the file so that it can later rename it to the path
                        // for the returned audio id.
                        Services.getAudioApi().uploadAudioFile(this.source, Base64.encodeToString(audioBytes, 0, readLength, 0), String.valueOf(this.audioRecordTime), this.audioName, 1, new UploadCallback(this, file, bean, task));
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    return;
                }
            case "stopRecordAudio":
                if (this.audioRecorder != null) {
                    if (this.audioFile != null) {
                        // The last elapsed time from the recorder callback becomes the bean's
                        // duration.
                        this.audioFile.duration = this.audioRecordTime;
                    }
                    Log.i(this.tag, "---------停止录音----" + this.audioRecordTime);
                    this.audioRecorder.stopRecorder();
                    // Cleared so that the next startRecording constructs a new recorder instead of
                    // restarting this one.
                    this.audioRecorder = null;
                    Log.i(this.tag, "---------停止录音卡死");
                    return;
                }
                return;
            case "playAudioRecord":
                // Frees any player that is already running before a new one is built.
                releasePlayer();
                // The page sends the id as a string, and a non-numeric value throws
                // NumberFormatException here.
                int audioId = Integer.parseInt(bean.data.audioId);
                String audioPath = TimeUtils.getAudioFilePath(this, audioId);
                // A local copy exists at the id's path, either downloaded earlier or renamed there
                // after upload, so it is played at once and the page is told with code "0".
                if (new File(audioPath).exists()) {
                    this.playerView = new CLXPlayerView(this);
                    this.playerController = this.playerView.getPlayerController();
                    this.playerController.setPlayerStateDelegate(this);
                    this.playerController.preparePlayer("ringrecdata://" + audioPath);
                    this.playerController.start();
                    JsonMessage message = JsonMessage.create("playAudioRecordStarted");
                    message.put("audioId", Integer.parseInt(bean.data.audioId));
                    message.put("code", "0");
                    this.fragment.loadUrl(message.toJsonString());
                    return;
                }
                // The file is not on the device: refresh the list and download it before playing
                Services.getAudioApi().getAudioList(1, new ResultCallback<NHEAudioListResult>() {
                    @Override
                    public void onResult(final NHEAudioListResult result) {
                        if (result != null && result.getData() != null && result.getData().getAudioList() != null) {
                            HyBirdActivity.this.audioManager.getLocalAudioList();
                            // The fetched server list replaces the saved cache before the matching
                            // entry is looked for.
                            HyBirdActivity.this.audioManager.saveAudioList(result.getData().getAudioList());
                            for (NHEAudioListResult.BeanAudioDesc audioDesc : result.getData().getAudioList()) {
                                // Each entry whose id matches starts a download, and an id absent
                                // from the list leads to no reply to the page.
                                if (Integer.parseInt(bean.data.audioId) == audioDesc.getAudioId()) {
                                    HyBirdActivity.this.audioManager.downloadAudioFile(audioDesc, new IAudioCallback.AudioDownloadResult() {
                                        @Override
                                        public void onResult(boolean success) {
                                            // A failed download ends the request silently; the
                                            // page is not told.
                                            if (!success) {
                                                return;
                                            }
                                            // Player construction and the reply run inside
                                            // runOnUiThread, whichever thread delivers the
                                            // download result.
                                            HyBirdActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    HyBirdActivity.this.playerView = new CLXPlayerView(HyBirdActivity.this);
                                                    HyBirdActivity.this.playerController = HyBirdActivity.this.playerView.getPlayerController();
                                                    HyBirdActivity.this.playerController.setPlayerStateDelegate(HyBirdActivity.this);
                                                    HyBirdActivity.this.playerController.preparePlayer("ringrecdata://" + audioPath);
                                                    HyBirdActivity.this.playerController.start();
                                                    JsonMessage message = JsonMessage.create("playAudioRecordStarted");
                                                    message.put("audioId", Integer.parseInt(bean.data.audioId));
                                                    message.put("code", "0");
                                                    HyBirdActivity.this.fragment.loadUrl(message.toJsonString());
                                                }
                                            });
                                        }
                                    });
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(ApiException2 apiException2) {
                        // A list failure is only logged, so the page gets no
                        // playAudioRecordStarted message.
                        CLLog.i(HyBirdActivity.this.tag, "nheError code = " + apiException2.getCode() + " msg = " + apiException2.getMessage());
                    }
                });
                return;
            // The current recording file, if any, is deleted. audioFile is cleared afterwards.
            case "cancelRecordAudio":
                if (this.recordFileName != null) {
                    // This builds the same audio-dir path with a ".raw" suffix that startRecording
                    // writes to.
                    TimeUtils.deleteFile(TimeUtils.getAudioDir(this) + "/" + this.recordFileName + ".raw");
                }
                this.audioFile = null;
                return;
            case "removeAudioRecord":
                ArrayList audioIdList = new ArrayList();
                // deleteAudioFile takes a list of ids; here it holds the single parsed id.
                audioIdList.add(Integer.valueOf(Integer.parseInt(bean.data.audioId)));
                this.audioManager.deleteAudioFile(audioIdList);
                return;
            default:
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void release(String command) {
        // Both commands are matched ignoring case. settingBack goes through releasePlayer, which
        // also logs, while playAudioRecordStop only acts when a controller exists.
        if ("settingBack".equalsIgnoreCase(command)) {
            releasePlayer();
        } else if ("playAudioRecordStop".equalsIgnoreCase(command) && this.playerController != null) {
            Log.i(this.tag, "-----stopRecordAudio");
            this.playerController.releasePlayer();
            CLLog.i(this.tag, "mController.pause()");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startRecordAudio(final StartAudioBean startAudioBean) {
        CLLog.i(this.tag, "159----------startRecordAudio");
        if ("startRecordAudio".equalsIgnoreCase(startAudioBean.getAction())) {
            boolean hasStoragePermissions = PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE});
            boolean hasRecordPermission = PermissionUtils.hasPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO});
            if (hasStoragePermissions && hasRecordPermission) {
                startRecording(startAudioBean.getModel());
            } else if (hasStoragePermissions) {
                boolean dontAskRecord = this.prefs.getBoolean(".showDontAskRecordDialog", false);
                // shouldShowRequestPermissionRationale is false both before the first request and
                // after a permanent denial. The stored flag separates the two cases, so when a
                // request would be refused silently, the settings dialog is shown instead.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.RECORD_AUDIO") && dontAskRecord) {
                    showPermissionDeniedDialog(R.string.audio_microphone_permission);
                    return;
                }
                PermissionManager.getInstance().addListener(new PermissionListener2() {
                    @Override
                    public void onPermissionResult(String permission, boolean granted, boolean canAskAgain) {
                        // The listener removes itself on the first result so that later permission
                        // results cannot restart this recording.
                        PermissionManager.getInstance().removeListener(this);
                        if (granted) {
                            HyBirdActivity.this.startRecording(startAudioBean.getModel());
                        } else if (!canAskAgain) {
                            // A permanent denial is remembered, so the next start event shows the
                            // settings dialog instead of requesting again.
                            HyBirdActivity.this.prefs.putBoolean(".showDontAskRecordDialog", true).save();
                        }
                    }
                }).startPermissionActivity(this, "android.permission.RECORD_AUDIO");
            } else if (hasRecordPermission) {
                boolean dontAskStorage = this.prefs.getBoolean(".showDontAskStorageDialog", false);
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE") && dontAskStorage) {
                    showPermissionDeniedDialog(R.string.audio_storage_permission);
                } else {
                    PermissionManager.getInstance().addListener(new PermissionListener2() {
                        @Override
                        public void onPermissionResult(String permission, boolean granted, boolean canAskAgain) {
                            PermissionManager.getInstance().removeListener(this);
                            if (granted) {
                                HyBirdActivity.this.startRecording(startAudioBean.getModel());
                            } else if (!canAskAgain) {
                                HyBirdActivity.this.prefs.putBoolean(".showDontAskStorageDialog", true).save();
                            }
                        }
                    }).startPermissionActivity(this, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
                }
            } else {
                // This flag is set by RecordPermissionCallback after a permanent microphone
                // denial, and a stronger message then points the user to settings.
                boolean alwaysDontAskRecord = this.prefs.getBoolean(".alwaysDontAskRecordDialog", false);
                if (alwaysDontAskRecord) {
                    showPermissionDeniedDialog(R.string.audio_microphone_strong_permission);
                    return;
                }
                PermissionManager.getInstance().addListener(new RecordPermissionCallback(this, startAudioBean)).startPermissionActivity(this, "android.permission.RECORD_AUDIO", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
            }
        }
    }

    /**
     * The task's clxHybridCallBack is answered with code "0" before the recorder starts, so the
     * page gets the start acknowledgement even if recording later fails.
     */
    final void startRecording(final HybridTask task) {
        CLLog.i(this.tag, "startRecordAudio");
        audioFile = new AudioFileBean();
        // The name is a prefix plus "---" plus epoch seconds, so a clock reading of 1234567 ms
        // gives "<prefix>---1234". Two starts within the same second reuse the same name.
        recordFileName = StringConfig.recordFilePrefix + "---" + (System.currentTimeMillis() / 1000);
        final AudioDetailBean audioDetailBean = new AudioDetailBean();
        audioDetailBean.action = "message";
        AudioDetailBean.Data data = audioDetailBean.new Data();
        data.activity = "startRecordAudio";
        // task.data is echoed back as recordActionId so the page can match this reply to its
        // request.
        data.recordActionId = task.data;
        data.code = "0";
        audioDetailBean.data = data;
        task.clxHybridCallBack.onCallBack(GsonUtils2.toJson(audioDetailBean));
        Log.i(this.tag, "-----startRecordAudio");
        if (this.audioRecorder == null) {
            this.audioRecorder = new NHEAudioRecorder(2);
            this.audioRecorder.setTimeLimit(0);
        }
        // Writes into the file that setAudioName and cancelRecordAudio later locate from
        // recordFileName.
        this.audioRecorder.startRecorder(TimeUtils.getAudioDir(this), this.recordFileName + ".raw", new NHEAudioRecorder.AudioRecorderCallback() {
            @Override
            public void onAudioCallback(byte[] audioData, long elapsedTime, long chunkDuration) {
                // Each audio chunk overwrites the stored time, so it always holds the latest
                // elapsed value.
                HyBirdActivity.this.audioRecordTime = (int) elapsedTime;
                Log.i(HyBirdActivity.this.tag, "--------audioRecordTime=" + HyBirdActivity.this.audioRecordTime);
            }
        });
    }

    /**
     * Sends an "upgradeFirmwareCompleted" message with the given code into the page through the
     * fragment.
     */
    private void notifyUpgradeResult(int code) {
        Log.e("TestUpdate", "" + code);
        JsonMessage message = JsonMessage.create("upgradeFirmwareCompleted");
        message.put("code", code);
        this.fragment.loadUrl(message.toJsonString());
        Log.e("TestUpdate", code + "----------" + message.toJsonString());
    }


    @Override
    public void onPlayMessage(int msgId, int param) {
    }

    @Override
    public void onPlayStateChanged(int state, int errorCode) {
    }

    @Override
    public void onPlayerVideoSize(CLXPlayerInterface playerInterface, int videoWidth, int videoHeight) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upgrade(UpgradeEvent event) {
        DeviceUpdateInfo deviceUpdateInfo = event.getMessage();
        CameraDevice device = CameraManager.getInstance().getDevice(deviceUpdateInfo.getSrcId());
        if (device != null) {
            Log.e("TestUpdate", "开始升级");
            device.updateDeviceUpdateInfo(deviceUpdateInfo);
            device.addUpdateListener(this.upgradeListener);
            // Remembered so that onDestroy can remove the listener again; a device upgraded twice
            // is added twice.
            this.upgradeDevices.add(device);
            device.startUpdate();
            return;
        }
        Log.e("TestUpdate", "CameraInfo-null");
    }

    /**
     * messageResId is the message string resource. The positive button opens this app's system settings page,
     * where permissions can be granted by hand; cancel only dismisses.
     */
    private void showPermissionDeniedDialog(int messageResId) {
        DialogUtils.showDialog(this, getString(messageResId), getString(R.string.permission_go_to_set), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                dialogInterface.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", HyBirdActivity.this.getPackageName(), null));
                HyBirdActivity.this.startActivity(intent);
            }
        }, getString(R.string.common_cancel), (dialogInterface, which) -> dismissDialog(dialogInterface, which));
    }
}
