/*
 * Declares door-lock calls, each answered through a ResultCallback: paging through a lock's events
 * within a time range, listing its keys by use type, and renaming a key by its int id.
 */
package com.bradevio.v4.http.api.protocol.device;

import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEDoorLockEventResult;
import com.bradevio.v4.http.api.model.NHEDoorLockKeyResult;

import http.ResultCallback;

public interface IIot {
    void getDoorLockEventList(String deviceId, long startTime, long endTime, int pageNo, int pageSize, ResultCallback<NHEDoorLockEventResult> resultCallback);

    void getDoorLockKeyList(String deviceId, int useType, ResultCallback<NHEDoorLockKeyResult> resultCallback);

    void modifyDoorLockKeyName(int keyId, String keyName, ResultCallback<NHEBaseModel> resultCallback);
}
