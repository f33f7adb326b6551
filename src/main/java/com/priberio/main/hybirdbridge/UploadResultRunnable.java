/*
 * Answers setAudioName when the upload response arrives without a data payload, so no audio id is
 * known. It passes the response's own code as a string in a fresh Data and sends the bean as JSON
 * on the UI thread.
 */
package com.priberio.main.hybirdbridge;

import com.priberio.main.ring.bean.AudioDetailBean;
import com.bradevio.v4.http.api.model.NHEAudioUploadResult;

import app.util2.GsonUtils2;

class UploadResultRunnable implements Runnable {
    final UploadCallback callback;
    final NHEAudioUploadResult result;

    UploadResultRunnable(UploadCallback uploadCallback, NHEAudioUploadResult result) {
        super();
        this.callback = uploadCallback;
        this.result = result;
    }

    @Override
    public void run() {
        AudioDetailBean.Data data = callback.bean.new Data();
        data.activity = "setAudioName";
        // The response code is turned into a string, for example 1 becomes "1", to match the
        // string code field used by every other reply.
        data.code = String.valueOf(result.getCode());
        callback.bean.data = data;
        callback.task.clxHybridCallBack.onCallBack(GsonUtils2.toJson(callback.bean));
    }
}
