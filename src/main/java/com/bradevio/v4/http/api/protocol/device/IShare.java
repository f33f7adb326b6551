/*
 * Fetches the token for a shared device, either through a callback or as a Sync call that returns
 * the result directly and makes the caller wait for it.
 */
package com.bradevio.v4.http.api.protocol.device;

import com.bradevio.v4.http.api.model.NHESharedCameraDeviceResult;

import http.ResultCallback;

public interface IShare {
    void getSharedDeviceToken(String deviceId, ResultCallback<NHESharedCameraDeviceResult> resultCallback);

    /**
     * The longer forms add an invite code, an access token and a door-lock flag to the device id.
     */
    void getSharedDeviceToken(String deviceId, String inviteCode, String accessToken, boolean isDoorlock, ResultCallback<NHESharedCameraDeviceResult> resultCallback);

    NHESharedCameraDeviceResult getSharedDeviceTokenSync(String deviceId);

    NHESharedCameraDeviceResult getSharedDeviceTokenSync(String deviceId, String inviteCode, String accessToken, boolean isDoorlock);
}
