package com.bradevio.v4.http.api.protocol.media;

import com.bradevio.v4.http.api.model.NHEAudioCustomDefaultListResult;
import com.bradevio.v4.http.api.model.NHEAudioCustomDefineListResult;
import com.bradevio.v4.http.api.model.NHEAudioListResult;
import com.bradevio.v4.http.api.model.NHEAudioUploadResult;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEConstantsAudioList;

import java.io.File;

import http.ResultCallback;

/**
 * The interface Audio.
 */
public interface IAudio {
    /**
     * <p>
     * Get audio list.
     *
     * @param pType          audio type.
     * @param resultCallback Result callback
     */
    void getAudioList(int pType, ResultCallback<NHEAudioListResult> resultCallback);

    /**
     * <p>
     * Upload audio file.
     *
     * @param pUserId        login user id.
     * @param pFileName      audio file name
     * @param pFilePath      audio file path
     * @param pFileSHA256    audio file sha256
     * @param pType          audio type
     * @param resultCallback Result callback
     */
    void uploadAudioFile(String pUserId, String pFileName, String pFilePath, String pFileSHA256, int pType, ResultCallback<NHEAudioUploadResult> resultCallback);

    /**
     * <p>
     * Audio download.
     *
     * @param pAccessUrl     audio access url
     * @param pFileSavePath  path where the audio is saved
     * @param pAudioFullName Saved audio filename.
     * @param resultCallback Result callback
     */
    void downloadAudioFile(String pAccessUrl, File pFileSavePath, String pAudioFullName, ResultCallback<NHEBaseModel> resultCallback);


    /**
     * <p>
     * Delete Audio.
     *
     * @param pFileId        Audio file id.
     * @param resultCallback Result callback
     */
    void deleteAudioFile(int pFileId, ResultCallback<NHEBaseModel> resultCallback);

    /**
     * <p>
     * Update audio file name.
     *
     * @param pFileId        Audio file id.
     * @param pFileName      Audio file name
     * @param resultCallback Result callback
     */
    void updateAudioFileName(long pFileId, String pFileName, ResultCallback<NHEBaseModel> resultCallback);

    /**
     * <p>
     * Delete Custom Audio.
     *
     * @param pUserId        login user id.
     * @param resultCallback Result callback
     */
    void deleteCustomAudio(String pUserId, ResultCallback<NHEBaseModel> resultCallback);

    /**
     * <p>
     * Modify the custom audio name.
     *
     * @param pAudioId       Audio file id.
     * @param pAudioName     Custom audio file name
     * @param resultCallback Result callback
     */
    void updateCustomAudioName(String pAudioId, String pAudioName, ResultCallback<NHEBaseModel> resultCallback);

    /**
     * <p>
     * Get constant audio list.
     *
     * @param pType          audio type
     * @param resultCallback Result callback
     */
    void getConstantsAudioList(int pType, ResultCallback<NHEConstantsAudioList> resultCallback);

    /**
     * <p>
     * Query custom default audio list.
     *
     * @param pType          audio type
     * @param resultCallback Result callback
     */
    void queryCustomDefaultAudioList(int pType, ResultCallback<NHEAudioCustomDefaultListResult> resultCallback);

    /**
     * <p>
     * Query custom define audio list.
     *
     * @param pType          audio type
     * @param resultCallback Result callback
     */
    void queryCustomDefineAudioList(int pType, ResultCallback<NHEAudioCustomDefineListResult> resultCallback);
}
