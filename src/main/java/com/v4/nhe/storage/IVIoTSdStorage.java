package com.v4.nhe.storage;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v4.nhe.storage.model.VIoTSdCardInfoModel;
import com.v4.nhe.storage.model.VIoTSdEventInfoModel;
import com.v4.nhe.storage.model.VIoTSdSectionInfoModel;
import com.v4.nhe.storage.model.VIoTSdStorageRecordMode;

import http.ResultCallback;

/**
 * Every operation reports its outcome only through the supplied ResultCallback and none returns a
 * value. The two query methods take start and end times as longs, and their result models carry a
 * start time, an end time and an isComplete flag.
 */
public interface IVIoTSdStorage {

    /**
     * 取消查询SD卡录像存储
     */
    void cancelQuerySDStorage();

    /**
     * 录像分段信息查询
     *
     * @param startTime
     * @param endTime
     * @param callback
     */
    void executeQuerySDStorage(long startTime, long endTime, ResultCallback<VIoTSdSectionInfoModel> callback);

    /**
     * 录像事件查询
     *
     * @param startTime
     * @param endTime
     * @param eventType
     * @param callback
     */
    void executeQuerySDEventStorage(long startTime, long endTime, int eventType, ResultCallback<VIoTSdEventInfoModel> callback);

    /**
     * 获取SD卡信息
     */
    void getSdCardInfo(ResultCallback<VIoTSdCardInfoModel> callback);


    /**
     * SD卡格式化
     *
     * @param callback
     */
    void formatSDStorage(ResultCallback<NHEBaseModel> callback);

    /**
     * SD卡存储录像模式设置
     *
     * @param storageRecordMode
     * @param callback
     */
    void setSDStorageRecordMode(VIoTSdStorageRecordMode storageRecordMode, ResultCallback<NHEBaseModel> callback);

    /**
     * sd卡存储录像时长
     *
     * @param duration
     * @param callback
     */
    void setSDStorageRecordDuration(int duration, ResultCallback<NHEBaseModel> callback);
}
