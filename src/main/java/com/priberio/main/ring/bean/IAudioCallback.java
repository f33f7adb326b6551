/*
 * The contract for local audio handling: deleting files and list entries by id, downloading one
 * audio file and reporting success asynchronously, and reading or replacing the stored list.
 */
package com.priberio.main.ring.bean;

import com.bradevio.v4.http.api.model.NHEAudioListResult;

import java.util.List;

public interface IAudioCallback {

    /**
     * 删除原生文件
     * @param audioIdList 录音id
     */
    void deleteAudioFile(List<Integer> audioIdList);

    /**
     * 下载音频文件
     * @param desc 音频
     * @param result 回调
     */
    void downloadAudioFile(NHEAudioListResult.BeanAudioDesc desc, AudioDownloadResult result);

    List<NHEAudioListResult.BeanAudioDesc> getLocalAudioList();

    void saveAudioList(List<NHEAudioListResult.BeanAudioDesc> localAudioList);

    /**
     * Receives true only when the download was written without an exception.
     */
    public interface AudioDownloadResult {
        void onResult(boolean success);
    }
}
