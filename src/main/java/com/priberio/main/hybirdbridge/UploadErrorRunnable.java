/*
 * Answers setAudioName on the UI thread for any upload error other than code 283504. It puts the
 * error code in a fresh Data with no audio id and sends the bean as JSON through the task's
 * callback.
 */
package com.priberio.main.hybirdbridge;

import com.priberio.main.ring.bean.AudioDetailBean;

import app.util2.GsonUtils2;

import http.ApiException2;

class UploadErrorRunnable implements Runnable {
    final UploadCallback callback;
    final ApiException2 exception;

    UploadErrorRunnable(UploadCallback uploadCallback, ApiException2 nheError) {
        super();
        this.callback = uploadCallback;
        this.exception = nheError;
    }

    @Override
    public void run() {
        AudioDetailBean.Data data = callback.bean.new Data();
        data.activity = "setAudioName";
        data.code = String.valueOf(exception.getCode());
        callback.bean.data = data;
        callback.task.clxHybridCallBack.onCallBack(GsonUtils2.toJson(callback.bean));
    }
}
