/*
 * Declares the settings operations for one device channel, built on IBaseConfig. It reads the
 * current profile either through a CLCallback or as a direct return value. It saves a setting
 * object under a path, or saves a list of attribute models, in one form with explicit credentials
 * and in one form without. It also sets a share token and reports the outcome as a boolean.
 */
package com.bradevio.clhttpclient.api.protocol.settings;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.settings.bean.BaseProfile;

import java.util.List;

public interface ISettings extends IBaseConfig {

    <T extends BaseProfile> void getCurrentSetting(String deviceId, int channelNo, CLCallback<T> mCLCallback);

    /**
     * Synchronous counterpart of getCurrentSetting. It returns the profile directly instead of
     * through a callback, and also takes did.
     */
    BaseProfile getCurrentSettingSync(String deviceId, String did, int channelNo);

    <T extends EsdRequestResult>  void saveSettingByPath(String deviceId, int channelNo, String path, Object setting, CLCallback<T> mCLCallback);

    <T extends EsdRequestResult> void saveDeviceSetting(String deviceId, List<SettingAttributeModel> attributeModels, CLCallback<T> mCLCallback);

    <T extends EsdRequestResult> void saveDeviceSetting(String authToken, String clientId, String secretKey, String deviceId, List<SettingAttributeModel> attributeModels, CLCallback<T> mCLCallback);

    boolean setShareToken(String shareToken);

}
