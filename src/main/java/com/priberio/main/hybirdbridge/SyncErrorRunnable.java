/*
 * Answers setAudioName when the server list is no longer than the local cache, so no new upload
 * can be identified. The reply carries the original upload error code and no audio id, sent on the
 * UI thread.
 */
package com.priberio.main.hybirdbridge;

import com.priberio.main.ring.bean.AudioDetailBean;

import app.util2.GsonUtils2;

class SyncErrorRunnable implements Runnable {
    final AudioListSyncCallback syncCallback;

    SyncErrorRunnable(AudioListSyncCallback syncCallback) {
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
