/*
 * Declares how device settings are read and written. getCurrentSetting and its Sync form fetch the
 * settings for a device id and type. saveDeviceSetting writes a list of attribute models, and
 * saveSettingByPath writes one value at a path.
 */
package com.bradevio.clhttpclient.api.protocol.device;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IBaseConfig;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetCurrentSettingResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;

import java.util.List;

public interface ISettingsApi extends IBaseConfig {
    /**
     * Only this member returns a boolean; the others report through a callback or a returned
     * result model.
     */
    boolean setShareToken(String shareToken);

    <T extends GetCurrentSettingResult> void getCurrentSetting(String deviceId, int type, CLCallback<T> callback);

    /**
     * Unlike the callback form, it also takes an option string.
     */
    GetCurrentSettingResult getCurrentSettingSync(String deviceId, String option, int type);

    <T extends EsdRequestResult> void saveDeviceSetting(String deviceId, String option, String otherOption, String extra, List<SettingAttributeModel> attributes, CLCallback<T> callback);

    <T extends EsdRequestResult> void saveDeviceSetting(String deviceId, List<SettingAttributeModel> attributes, CLCallback<T> callback);

    <T extends EsdRequestResult> void saveSettingByPath(String deviceId, int type, String path, String value, CLCallback<T> callback);
}
