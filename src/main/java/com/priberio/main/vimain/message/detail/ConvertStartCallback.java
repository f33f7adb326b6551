package com.priberio.main.vimain.message.detail;

import android.app.Activity;

import app.permission.PermissionListener2;
import app.permission.PermissionManager;

/**
 * Holds a download's parameters until storage permission is answered. The beginTime array is kept
 * by reference, not copied.
 */
class ConvertStartCallback implements PermissionListener2 {
    final MessageDetailPresenter presenter;
    final int type;
    final boolean beOutputYuv;
    final String deviceId;
    final String deviceKey;
    final String keyType;
    final String fileFirstName;
    final long[] beginTime;
    final int length;
    final long lastBeginTime;
    final boolean isPush;
    final String fileName;

    ConvertStartCallback(MessageDetailPresenter presenter, int type, boolean beOutputYuv, String deviceId, String deviceKey, String keyType, String fileFirstName, long[] beginTime, int length, long lastBeginTime, boolean isPush, String fileName) {
        this.presenter = presenter;
        this.type = type;
        this.beOutputYuv = beOutputYuv;
        this.deviceId = deviceId;
        this.deviceKey = deviceKey;
        this.keyType = keyType;
        this.fileFirstName = fileFirstName;
        this.beginTime = beginTime;
        this.length = length;
        this.lastBeginTime = lastBeginTime;
        this.isPush = isPush;
        this.fileName = fileName;
    }

    @Override
    public void onPermissionResult(String s, boolean isSuccess, boolean noAsk) {
        // It unregisters on every result, so a later permission answer cannot start a second
        // conversion. A denial does nothing more.
        PermissionManager.getInstance().removeListener(this);
        if (isSuccess) {
            presenter.view.showDownloadView();
            presenter.proxy.start((Activity) presenter.view, type, beOutputYuv, deviceId, deviceKey, keyType, fileFirstName, beginTime, length, null, null, new ConvertProgressListener(this), null, false, null, false, null);
        }
    }
}
