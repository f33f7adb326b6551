/*
 * Drives the message detail screen through its PlayerCallback view: it maps player events to view
 * changes, exports clips, and runs the download-and-convert flow. The constructor hands itself to
 * the view and builds a MatRaw2Mp4Proxy and the cloud event API for the device. A download goes
 * through the following chain: downloadClip requests storage permission with a
 * ConvertStartCallback, that callback starts the proxy, and ConvertProgressListener reports
 * progress and finally calls openOrShowFile. The proxy and the isConverting flag are shared with
 * those two package classes. Several paths cast the view to Activity.
 */
package com.priberio.main.vimain.message.detail;

import android.app.Activity;
import android.content.res.Configuration;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.main.IPCamApplication;
import com.bradevio.cldevicedata.CLRegionCallback;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.model.TimelineClipResult;
import com.renvovex.MediaPlayer.NKRMediaPlayer;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.fullrelay.MatRaw2Mp4Proxy;
import com.v2.nhe.player.CLXPlayer;
import com.v2.nhe.player.CLXPlayerDelegate;
import com.v2.nhe.player.CLXPlayerInterface;

import app.events.DeviceDataHolder;

import app.brivetro.CloudEventApi;

import app.face2.FaceDataManager;

import app.permission.PermissionManager;

import app.player.PlayerCallback;

import app.player.PlayerLifecycle;

import app.services.Services;

import app.util.ScorePopupManager;

import app.util2.TimeFormatter;

import ap.util.FaceAvatarModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class MessageDetailPresenter implements PlayerLifecycle, CLXPlayerDelegate {
    CloudEventApi mediaSource;
    public PlayerCallback view;
    /**
     * Taken once from the DeviceDataHolder singleton when the presenter is created; exportClip
     * uses it for clip requests.
     */
    IDeviceData deviceData = DeviceDataHolder.Companion.getInstance().getDeviceData();
    MatRaw2Mp4Proxy proxy;
    /**
     * Starts true so the first successful conversion tick stops the proxy; ConvertProgressListener
     * clears it at that point.
     */
    boolean isConverting = true;

    MessageDetailPresenter(PlayerCallback callback, CameraDevice device, String eventDate) {
        view = callback;
        // The view receives this presenter before proxy and mediaSource are assigned, so anything
        // it calls from accept sees both as null.
        callback.accept(this);
        proxy = new MatRaw2Mp4Proxy();
        mediaSource = Services.getCloudEventApi(device.isVEntry(), device.getShareId());
    }

    /**
     * Builds one avatar model per id, in the given order, with the URL from FaceDataManager's
     * cache or a fetch; duplicate ids give duplicate avatars.
     */
    public void showPersons(String deviceId, ArrayList<String> persons) {
        ArrayList<FaceAvatarModel> urls = new ArrayList<>();
        for (String personId : persons) {
            String url = FaceDataManager.getInstance().getCachedOrFetch(deviceId, personId);
            urls.add(new FaceAvatarModel(personId, url));
        }
        view.showItems(urls);
    }


    /**
     * Does nothing here; OrientationPresenter overrides it to switch layouts.
     */
    public void onOrientationChanged(Configuration newConfig) {

    }

    /**
     * An expired device only gets the cloud upgrade offer and never checks the file. Otherwise the
     * file must exist on disk to be shared.
     */
    public void openOrShowFile(CameraDevice device, String filePath) {
        if (device.isExpired()) {
            view.showCloudUpgradeDialog(true);
        } else {
            if (new File(filePath).exists()) {
                view.shareDownloadedVideo(filePath);
            } else {
                view.showDownloadConfirm();
            }
        }
    }


    /**
     * The log reads timeRange[1] and timeRange[2], so the array needs at least three elements, or
     * this throws before any permission is requested. The conversion itself starts only after
     * ConvertStartCallback gets a grant.
     */
    public void downloadClip(String deviceId, int did, boolean isVEntry, String filePath, String baseFileName, String videoPath, String region, long[] timeRange, int cloudDevId, long duration, boolean isPush) {
        CLLog.i("BaseDetailPresenter", String.format(Locale.getDefault(), "filePath = %s, fileName = %s, fileFirstName = %s, duration = %s, startTime = %s, endTime = %s", filePath, baseFileName, videoPath, duration, timeRange[1], timeRange[2]));
        PermissionManager.getInstance().addListener(new ConvertStartCallback(this, did, isVEntry, deviceId, filePath, baseFileName, region, timeRange, cloudDevId, duration, isPush, videoPath))
                .startPermissionActivity((Activity) view, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Override
    public void onPlayMessage(int msgId, int param) {
        // Only an unsupported video codec message triggers startPlayback; every other message is
        // ignored.
        switch (msgId) {
            case CLXPlayer.MESSAGE_VCODEC_UNSUPPORTED:
                view.startPlayback();
                return;
            default:
                return;
        }
    }

    @Override
    public void onPlayStateChanged(int state, int errorCode) {
        CLLog.i("BaseDetailPresenter", String.format(Locale.getDefault(), "receive onPlayStateChanged, playState = %d, error code = %d", state, errorCode));
        // The view sees every state first; the switch then adds the loading, button and result
        // changes for the states it knows.
        view.onPlayStateChanged(state, errorCode);
        switch (state) {
            case CLXPlayer.STATE_ERROR:
                view.hideLoading();
                view.onPlayOpenFailed();
                return;
            case CLXPlayer.STATE_BUFFERING_START:
                view.showLoading();
                return;
            case CLXPlayer.STATE_BUFFERING_END:
                view.hideLoading();
                return;
            case CLXPlayer.STATE_PLAYING:
                view.hideLoading();
                view.onPlayerReady();
                view.hidePlayButton();
                return;
            case CLXPlayer.STATE_PAUSED:
                view.onPlayReset();
                return;
            case CLXPlayer.STATE_COMPLETED:
                // an event played to its end counts towards the rating prompt
                ScorePopupManager.getInstance().countEventPlayComplete();
                view.onPlayStopped();
                return;
            default:
                return;
        }
    }

    @Override
    public void onPlayerVideoSize(CLXPlayerInterface clxPlayerInterface, int videoWidth, int videoHeight) {

    }

    @Override
    public void onPlayerDataCollection(NKRMediaPlayer nkrMediaPlayer, String key, String value) {

    }

    @Override
    public void start() {
        view.initViews();
        view.applyPortraitLayout();
    }

    /**
     * An expired device gets the cloud upgrade offer and makes no clip request.
     */
    public void exportClip(CameraDevice device, long mBeginTime, long mEndTime) {
        if (device.isExpired()) {
            view.showCloudUpgradeDialog(false);
        } else {
            view.showConnecting();
            // The file sent to makeClip has the time-based name plus ".mp4", while every result
            // message shows the same name without the extension.
            String fileName = TimeFormatter.buildFileName(IPCamApplication.getContext(), mBeginTime) + ".mp4";
            deviceData.makeClip(2, device.getSrcId(), mBeginTime, mEndTime, true, fileName, false, "", new CLRegionCallback<TimelineClipResult>() {
                public boolean isContinue() {
                    // Returning false asks for a single delivery instead of continued updates.
                    return false;
                }

                public void onDataChanged(TimelineClipResult result) {
                    view.hideDialog();
                    // A null result is reported as code -1, the same code onDataError uses, so the
                    // view cannot tell the two cases apart.
                    if (result != null) {
                        view.showClipResult(result.getCode(), TimeFormatter.buildFileName(IPCamApplication.getContext(), mBeginTime));
                    } else {
                        view.showClipResult(-1, TimeFormatter.buildFileName(IPCamApplication.getContext(), mBeginTime));
                    }
                }

                public void onDataError(int errorCode) {
                    view.hideDialog();
                    view.showClipResult(-1, TimeFormatter.buildFileName(IPCamApplication.getContext(), mBeginTime));
                }

                public void onDataComplete(long startTime, long endTime) {

                }
            });
        }
    }
}
