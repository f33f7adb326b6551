/*
 * Declares notice registration and subscription calls. Unlike the other protocol interfaces, it
 * does not extend IBaseConfig, and its callbacks are bounded by NHEBaseModel from a separate model
 * package.
 */
package com.bradevio.clhttpclient.api.protocol.notification;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.v4.http.api.model.NHEBaseModel;

public interface INotification {
    <T extends NHEBaseModel> void registerNotice(String deviceToken, int osType, String osVersion, String deviceUnique, String bundleId, boolean useBundle, String deviceName, int subscribeType, String remark, String locale, String zoneId, String appVersion, String deviceModel, String other, CLCallback<T> callback);

    <T extends NHEBaseModel> void subscribeAll(String deviceUnique, int subscribeType, String bundleId, boolean useBundle, CLCallback<T> callback);
}
