/*
 * Refreshes the local audio list cache once an upload has succeeded. UploadCallback requests the
 * server list with this callback, and a non-null list is passed to the activity's AudioManager to
 * save. An error, or a result with no data or no list, changes nothing; an error is only logged
 * with its code and message.
 */
package com.priberio.main.hybirdbridge;

import com.bradevio.v4.http.api.model.NHEAudioListResult;
import com.v2.nhe.common.CLLog;

import http.ApiException2;
import http.ResultCallback;

class AudioListCallback implements ResultCallback<NHEAudioListResult> {
    final UploadCallback callback;

    AudioListCallback(UploadCallback uploadCallback) {
        super();
        this.callback = uploadCallback;
    }

    @Override
    public void onResult(NHEAudioListResult result) {
        if (result != null && result.getData() != null && result.getData().getAudioList() != null) {
            callback.activity.audioManager.saveAudioList(result.getData().getAudioList());
        }
    }

    @Override
    public void onError(ApiException2 nheError) {
        CLLog.i(callback.activity.tag, "getAudioList nheError code = " + nheError.getCode() + " msg = " + nheError.getMessage());
    }
}
