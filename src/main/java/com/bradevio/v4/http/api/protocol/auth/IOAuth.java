/*
 * Declares callback-based account calls that refresh a token pair and read or save a user's
 * per-device settings.
 */
package com.bradevio.v4.http.api.protocol.auth;

import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEGetCanaryEid;
import com.bradevio.v4.http.api.model.NHERefreshTokenResult;

import java.util.List;

import http.ResultCallback;

public interface IOAuth {
    /**
     * The settings read back are selected by the attribute ids given and arrive as
     * NHEGetCanaryEid.
     */
    void getUserDeviceSettings(String userId, List<Integer> attributeIds, String deviceId, ResultCallback<NHEGetCanaryEid> resultCallback);

    void refreshToken(String refreshToken, String accessToken, ResultCallback<NHERefreshTokenResult> resultCallback);

    /**
     * Saves a single SettingAttributeModel, whereas IData.saveCanary takes a list.
     */
    void saveUserDeviceSettings(String userId, SettingAttributeModel settingAttributeModel, ResultCallback<NHEBaseModel> resultCallback);
}
