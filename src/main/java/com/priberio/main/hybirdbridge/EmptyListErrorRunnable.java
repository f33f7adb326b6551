/*
 * Answers the page's setAudioName task when the server list is missing or empty. A fresh Data
 * replaces bean.data, carries the original upload error code and no audio id, and the bean is sent
 * as JSON through the task's callback on the UI thread.
 */
package com.priberio.main.hybirdbridge;

import com.priberio.main.ring.bean.AudioDetailBean;

import app.util2.GsonUtils2;

class EmptyListErrorRunnable implements Runnable {
    final AudioListSyncCallback syncCallback;

    EmptyListErrorRunnable(AudioListSyncCallback syncCallback) {
        super();
        this.syncCallback = syncCallback;
    }

    @Override
    public void run() {
        AudioDetailBean.Data data = syncCallback.callback.bean.new Data();
        data.activity = "setAudioName";
        data.code = String.valueOf(syncCallback.exception.getCode());
        syncCallback.callback.bean.data = data;
        syncCallback.callback.task.clxHybridCallBack.onCallBack(GsonUtils2.toJson(syncCallback.callback.bean));
    }
}
