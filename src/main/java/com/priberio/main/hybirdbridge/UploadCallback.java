/*
 * Receives the outcome of uploading a recorded .raw file for a setAudioName request and answers
 * the page's HybridTask. It holds the activity, the recorded file, the request bean and the task,
 * and the helper Runnables and list callbacks read these fields. A result with data renames the
 * file to its audio id path and replies with code "0"; a result without data replies with the
 * server's code. An error either replies with its code directly or first checks the server list
 * through AudioListSyncCallback.
 */
package com.priberio.main.hybirdbridge;

import dalrenor.HybridTask;

import com.priberio.main.ring.bean.AudioDetailBean;
import com.bradevio.v4.http.api.model.NHEAudioUploadResult;
import com.v2.nhe.common.CLLog;

import app.services.Services;

import app.util2.GsonUtils2;
import app.util2.TimeUtils;

import java.io.File;

import http.ApiException2;
import http.ResultCallback;

class UploadCallback implements ResultCallback<NHEAudioUploadResult> {
    final HyBirdActivity activity;
    final File file;
    final AudioDetailBean bean;
    final HybridTask task;

    UploadCallback(HyBirdActivity activity, File file, AudioDetailBean bean, HybridTask task) {
        super();
        this.activity = activity;
        this.file = file;
        this.bean = bean;
        this.task = task;
    }

    private void handleUploadResult(NHEAudioUploadResult result, File file, AudioDetailBean audioDetailBean, HybridTask task) {
        // The list refresh runs alongside the reply below; AudioListCallback saves the fetched
        // list into the local cache.
        Services.getAudioApi().getAudioList(1, new AudioListCallback(this));
        CLLog.i(activity.tag, "upload result code = " + result.getCode());
        // The file is renamed to the returned id's path so that a later playAudioRecord for this
        // id finds it locally.
        file.renameTo(new File(TimeUtils.getAudioFilePath(activity, result.getData().getAudioId())));
        AudioDetailBean.Data data = audioDetailBean.new Data();
        data.activity = "setAudioName";
        data.audioId = String.valueOf(result.getData().getAudioId());
        data.code = "0";
        // task.data is echoed back as recordActionId so the page can match the reply to its
        // request.
        data.recordActionId = task.data;
        audioDetailBean.data = data;
        String content = GsonUtils2.toJson(audioDetailBean);
        CLLog.i(activity.tag, "setAudioName callback content = " + content);
        task.clxHybridCallBack.onCallBack(content);
    }

    @Override
    public void onResult(NHEAudioUploadResult data) {
        // A null response produces no reply to the page at all.
        if (data != null && data.getData() != null) {
            // The rename and the reply are done on the UI thread, like every other reply path in
            // this callback.
            activity.runOnUiThread(() -> {
                handleUploadResult(data, this.file, this.bean, this.task);
            });
        } else if (data != null) {
            activity.runOnUiThread(new UploadResultRunnable(this, data));
        }
    }

    @Override
    public void onError(ApiException2 nheError) {
        CLLog.i(activity.tag, "upload error code = " + nheError.getCode() + " error msg = " + nheError.getMessage());
        // For this error code the audio id is looked up from the server list
        if (283504 == nheError.getCode()) {
            Services.getAudioApi().getAudioList(1, new AudioListSyncCallback(this, nheError));
            return;
        }
        activity.runOnUiThread(new UploadErrorRunnable(this, nheError));
    }
}
