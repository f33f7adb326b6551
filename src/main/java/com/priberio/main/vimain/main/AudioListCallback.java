/*
 * Reconciles the locally stored audio list with the list the audio API returns. The new list is
 * saved, audio ids missing from it are deleted locally, and entries whose ids are not held locally
 * are downloaded. AudioSyncIdleHandler starts the request and passes itself, so this callback
 * reaches its IAudioCallback.
 */
package com.priberio.main.vimain.main;

import com.bradevio.v4.http.api.model.NHEAudioListResult;
import com.v2.nhe.common.CLLog;

import java.util.ArrayList;
import java.util.List;

import http.ApiException2;
import http.ResultCallback;

class AudioListCallback implements ResultCallback<NHEAudioListResult> {
    final AudioSyncIdleHandler handler;

    AudioListCallback(AudioSyncIdleHandler audioSyncIdleHandler) {
        this.handler = audioSyncIdleHandler;
    }

    @Override
    public void onResult(NHEAudioListResult nheAudioListResult) {
        // A missing result, data or list leaves local audio untouched. An empty list still goes
        // ahead, and with an existing local list it deletes every local id.
        if (nheAudioListResult == null || nheAudioListResult.getData() == null || nheAudioListResult.getData().getAudioList() == null) {
            return;
        }

        // The old list is read before saveAudioList overwrites it, because the diff below needs
        // it.
        List<NHEAudioListResult.BeanAudioDesc> oldList = handler.callback.getLocalAudioList();
        handler.callback.saveAudioList(nheAudioListResult.getData().getAudioList());
        // With nothing held locally, every entry is downloaded. Otherwise ids are compared by
        // value: old {1,2} and new {2,3} delete [1] and download 3.
        if (oldList == null || oldList.size() == 0) {
            for (NHEAudioListResult.BeanAudioDesc newDesc : nheAudioListResult.getData().getAudioList()) {
                handler.callback.downloadAudioFile(newDesc, null);
            }
        } else {
            List<Integer> deleteList = new ArrayList<>();
            for (NHEAudioListResult.BeanAudioDesc oldDesc : oldList) {
                boolean isFind = false;
                for (NHEAudioListResult.BeanAudioDesc newDesc : nheAudioListResult.getData().getAudioList()) {
                    if (oldDesc.getAudioId() == newDesc.getAudioId()) {
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    deleteList.add(oldDesc.getAudioId());
                }
            }
            // deleteAudioFile receives the list even when it is empty.
            handler.callback.deleteAudioFile(deleteList);
            List<NHEAudioListResult.BeanAudioDesc> downloadList = new ArrayList<>();
            for (NHEAudioListResult.BeanAudioDesc newDesc : nheAudioListResult.getData().getAudioList()) {
                boolean isDownload = true;
                for (NHEAudioListResult.BeanAudioDesc oldDesc : oldList) {
                    if (newDesc.getAudioId() == oldDesc.getAudioId()) {
                        isDownload = false;
                        break;
                    }
                }
                if (isDownload) {
                    downloadList.add(newDesc);
                }
            }
            for (NHEAudioListResult.BeanAudioDesc downloadDesc : downloadList) {
                handler.callback.downloadAudioFile(downloadDesc, null);
            }
        }
    }

    @Override
    public void onError(ApiException2 nheError) {
        // Errors are only logged, and nothing retries, because the idle handler has already
        // removed itself.
        CLLog.i("NewMainActivity", "nheError code = " + nheError.getCode() + " msg = " + nheError.getMessage());
    }
}
