/*
 * Waits for the storage permission answer and then starts the raw-to-MP4 conversion with the
 * parameters that downloadClip gathered. MessageDetailPresenter registers an instance with
 * PermissionManager. When permission is granted, it shows the download view and starts the
 * presenter's proxy. A ConvertProgressListener bound to this instance then reads duration, isPush,
 * deviceId and videoPath back from it.
 */
package com.priberio.main.vimain.message.detail;

import android.app.Activity;

import app.permission.PermissionListener2;
import app.permission.PermissionManager;

/**
 * Holds a download's parameters until storage permission is answered. The timeRange array is kept
 * by reference, not copied.
 */
class ConvertStartCallback implements PermissionListener2 {
    final MessageDetailPresenter presenter;
    final int did;
    final boolean isVEntry;
    final String deviceId;
    final String filePath;
    final String baseFileName;
    final String region;
    final long[] timeRange;
    final int cloudDevId;
    /**
     * Used as the denominator when ConvertProgressListener turns a progress pts into a percentage.
     */
    final long duration;
    final boolean isPush;
    final String videoPath;

    ConvertStartCallback(MessageDetailPresenter presenter, int did, boolean isVEntry, String deviceId, String filePath, String baseFileName, String region, long[] timeRange, int cloudDevId, long duration, boolean isPush, String videoPath) {
        this.presenter = presenter;
        this.did = did;
        this.isVEntry = isVEntry;
        this.deviceId = deviceId;
        this.filePath = filePath;
        this.baseFileName = baseFileName;
        this.region = region;
        this.timeRange = timeRange;
        this.cloudDevId = cloudDevId;
        this.duration = duration;
        this.isPush = isPush;
        this.videoPath = videoPath;
    }

    @Override
    public void onPermissionResult(String permission, boolean isSuccess, boolean noAsk) {
        // Unregisters before looking at the result, so each instance handles exactly one answer,
        // whether granted or denied; on a denial nothing else happens.
        PermissionManager.getInstance().removeListener(this);
        if (isSuccess) {
            presenter.view.showDownloadView();
            // The presenter's view is cast to Activity, so it must be one. The listener gets this
            // object so it can read the stored fields during conversion.
            presenter.proxy.start((Activity) presenter.view, did, isVEntry, deviceId, filePath, baseFileName, region, timeRange, cloudDevId, null, null, new ConvertProgressListener(this), null, false, null, false, null);
        }
    }
}
