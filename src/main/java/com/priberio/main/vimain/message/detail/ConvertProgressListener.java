/*
 * Reacts to progress callbacks from a raw-to-MP4 conversion started by ConvertStartCallback, and
 * forwards them to the presenter and its view. Each progress tick becomes a percentage of the
 * callback's duration. The first successful tick stops the presenter's conversion proxy on a
 * background thread. For push entries, that tick also hands the finished file to the presenter's
 * openOrShowFile on the UI thread. A reported output path is saved to the gallery. The view behind
 * the presenter must be an Activity, because it is cast to one here.
 */
package com.priberio.main.vimain.message.detail;

import android.app.Activity;

import com.renvovex.Raw2Mp4.NKRRaw2Mp4;
import com.v2.nhe.common.CLLog;

import app.util2.MediaSaver;

import java.util.Locale;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;

class ConvertProgressListener implements NKRRaw2Mp4.OnProgressListener {
    final ConvertStartCallback callback;

    ConvertProgressListener(ConvertStartCallback callback) {
        this.callback = callback;
    }

    /**
     * Stops the proxy only while the presenter's isConverting flag is still true, and clears the
     * flag at the same time, so later successful ticks do not stop it again.
     */
    private void stopConversion() {
        if (callback.presenter.isConverting) {
            callback.presenter.isConverting = false;
            callback.presenter.proxy.stop();
            CLLog.i("BaseDetailPresenter", "mProxy.stop");
        }
    }

    private void handleFileReady(String deviceId, String videoPath) {
        // Looks the device up by id at this point rather than keeping it, so openOrShowFile sees
        // its current expiry state.
        CameraDevice device = CameraManager.getInstance().getDevice(deviceId);
        callback.presenter.openOrShowFile(device, videoPath);
    }


    @Override
    public void onFilePath(String filePath) {
        CLLog.i("BaseDetailPresenter", String.format(Locale.getDefault(), "s = %s", filePath));
        MediaSaver.saveVideoToGallery((Activity) callback.presenter.view, filePath);
    }

    @Override
    public void onInfo(int type, String msg) {

    }

    @Override
    public void onProgressChange(long pts, boolean success) {
        CLLog.i("BaseDetailPresenter", String.format(Locale.getDefault(), "success = %s", success));
        // Percentage of duration; e.g. pts = 1500 with duration = 3000 gives 50.0. A
        // duration of 0 yields Infinity or NaN, not an exception.
        callback.presenter.view.setProgress((float) (((double) pts) * 1.0d / ((double) callback.duration) * 100.0d), success);
        if (success) {
            // The stop runs off the calling thread, so the progress callback returns without
            // waiting for the proxy.
            new Thread(() -> stopConversion()).start();
            if (callback.isPush) {
                ((Activity) callback.presenter.view).runOnUiThread(() -> handleFileReady(callback.deviceId, callback.videoPath));
            }
        }
    }

    @Override
    public void onError(int errorNo) {

    }
}
