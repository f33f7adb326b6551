/*
 * Handles the server audio list that is fetched after an upload fails with error code 283504, to
 * decide whether the upload was stored anyway. Every outcome posts a Runnable to the UI thread
 * that answers the page's setAudioName task held by the UploadCallback. The stored upload
 * exception supplies the error code for the replies that report a failure.
 */
package com.priberio.main.hybirdbridge;

import com.bradevio.v4.http.api.model.NHEAudioListResult;

import java.util.List;

import http.ApiException2;
import http.ResultCallback;

class AudioListSyncCallback implements ResultCallback<NHEAudioListResult> {
    final UploadCallback callback;
    /**
     * The upload error that triggered this list request; EmptyListErrorRunnable and
     * SyncErrorRunnable report its code.
     */
    final ApiException2 exception;

    AudioListSyncCallback(UploadCallback uploadCallback, ApiException2 nheError) {
        super();
        this.callback = uploadCallback;
        this.exception = nheError;
    }

    @Override
    public void onResult(NHEAudioListResult result) {
        NHEAudioListResult.BeanData data = result.getData();
        // A missing or empty server list means no uploaded entry can be identified, so the page
        // gets the upload error code.
        if (data == null || data.getAudioList() == null || data.getAudioList().size() <= 0) {
            callback.activity.runOnUiThread(new EmptyListErrorRunnable(this));
            return;
        }
        List<NHEAudioListResult.BeanAudioDesc> audioList = data.getAudioList();
        List<NHEAudioListResult.BeanAudioDesc> localAudioList = callback.activity.audioManager.getLocalAudioList();
        // A server list longer than the local cache means the server holds an entry the device
        // lacks. For example, 5 remote against 4 local goes to RenameAudioRunnable, while 4
        // against 4 goes to SyncErrorRunnable.
        if (audioList.size() > localAudioList.size()) {
            callback.activity.runOnUiThread(new RenameAudioRunnable(this, audioList, localAudioList));
        } else {
            callback.activity.runOnUiThread(new SyncErrorRunnable(this));
        }
    }

    @Override
    public void onError(ApiException2 nheError) {
        callback.activity.runOnUiThread(new ListErrorRunnable(this, nheError));
    }
}
