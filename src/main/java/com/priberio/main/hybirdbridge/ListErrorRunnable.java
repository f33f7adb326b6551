/*
 * Answers the page's setAudioName task when the list request made after upload error 283504 itself
 * fails. The reply code comes from this list error, not from the upload error, and the bean is
 * sent as JSON with no audio id on the UI thread.
 */
package com.priberio.main.hybirdbridge;

import com.priberio.main.ring.bean.AudioDetailBean;

import app.util2.GsonUtils2;

import http.ApiException2;

class ListErrorRunnable implements Runnable {
    final AudioListSyncCallback syncCallback;
    /**
     * The error of the list request, whose code is reported instead of the original upload error.
     */
    final ApiException2 exception;

    ListErrorRunnable(AudioListSyncCallback syncCallback, ApiException2 nheError) {
        super();
        this.syncCallback = syncCallback;
        this.exception = nheError;
    }

    @Override
    public void run() {
        AudioDetailBean.Data data = syncCallback.callback.bean.new Data();
        data.activity = "setAudioName";
        data.code = String.valueOf(exception.getCode());
        syncCallback.callback.bean.data = data;
        syncCallback.callback.task.clxHybridCallBack.onCallBack(GsonUtils2.toJson(syncCallback.callback.bean));
    }
}
