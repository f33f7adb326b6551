package com.bradevio.clhttpclient.api.protocol.settings;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.BaseProfile;

import java.util.List;

/**
 * Asynchronous methods deliver results through the CLCallback, with T picked by the caller within
 * the stated bound.
 */
public interface ISettings extends IBaseConfig {

    <T extends BaseProfile> void getCurrentSetting(String uuid, int profileId, CLCallback<T> mCLCallback);

    /**
     * Synchronous counterpart of getCurrentSetting. It returns the profile directly instead of
     * through a callback, and also takes devIdentity.
     */
    BaseProfile getCurrentSettingSync(String uuid, String devIdentity, int profileId);

    <T extends EsdRequestResult>  void saveSettingByPath(String uuid, int profileId, String path, Object value, CLCallback<T> mCLCallback);

    <T extends EsdRequestResult> void saveDeviceSetting(String uuid, List<SettingAttributeModel> settings, CLCallback<T> mCLCallback);

    <T extends EsdRequestResult> void saveDeviceSetting(String uuid, String sessionId, String clientId, String respCode, List<SettingAttributeModel> settings, CLCallback<T> mCLCallback);

    boolean setShareToken(String shareToken);

}
