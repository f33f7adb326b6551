/*
 * Completes a setAudioName request after the server list turns out to be longer than the local
 * cache. It finds the new audio id, renames the recorded .raw file to that id's path and replies
 * to the page with code "0" and the id. It runs on the UI thread, posted by AudioListSyncCallback.
 */
package com.priberio.main.hybirdbridge;

import com.priberio.main.ring.bean.AudioDetailBean;
import com.bradevio.v4.http.api.model.NHEAudioListResult;
import com.v2.nhe.common.CLLog;

import app.util2.GsonUtils2;
import app.util2.TimeUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

class RenameAudioRunnable implements Runnable {
    final AudioListSyncCallback syncCallback;
    final List remoteList;
    final List localList;

    RenameAudioRunnable(AudioListSyncCallback syncCallback, List remoteList, List localList) {
        super();
        this.syncCallback = syncCallback;
        this.remoteList = remoteList;
        this.localList = localList;
    }

    @Override
    public void run() {
        // The first remote audio that is not known locally is taken as the uploaded one
        int audioId = 0;
        // For example, remote ids [7, 9] against local [7] skip 7 and pick 9. If every remote id
        // is also local, audioId stays 0 and the file is renamed to the path for id 0.
        for (Iterator remoteIterator = remoteList.iterator(); remoteIterator.hasNext(); ) {
            NHEAudioListResult.BeanAudioDesc beanAudioDesc = (NHEAudioListResult.BeanAudioDesc) remoteIterator.next();
            boolean found = false;
            for (Iterator localIterator = localList.iterator(); localIterator.hasNext(); ) {
                // The inner loop does not stop at a match; found only has to end up true.
                if (beanAudioDesc.getAudioId() == ((NHEAudioListResult.BeanAudioDesc) localIterator.next()).getAudioId()) {
                    found = true;
                }
            }
            if (!found) {
                audioId = beanAudioDesc.getAudioId();
                break;
            }
        }
        CLLog.i(syncCallback.callback.activity.tag, "upload result code = 0");
        // Moves the recording to the per-id path that playAudioRecord checks, so the file plays
        // without a download.
        syncCallback.callback.file.renameTo(new File(TimeUtils.getAudioFilePath(syncCallback.callback.activity, audioId)));
        AudioDetailBean.Data data = syncCallback.callback.bean.new Data();
        data.activity = "setAudioName";
        data.audioId = String.valueOf(audioId);
        data.code = "0";
        data.recordActionId = syncCallback.callback.task.data;
        syncCallback.callback.bean.data = data;
        String content = GsonUtils2.toJson(syncCallback.callback.bean);
        CLLog.i(syncCallback.callback.activity.tag, "setAudioName callback content = " + content);
        syncCallback.callback.task.clxHybridCallBack.onCallBack(content);
    }
}
