package com.bradevio.clhttpclient.api.protocol.notification;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.v4.http.api.model.NHEBaseModel;

/**
 * Does not extend IBaseConfig, unlike the other protocol interfaces. Results are typed to
 * NHEBaseModel subclasses.
 */
public interface INotification {
    <T extends NHEBaseModel> void registerNotice(String account, int type, String pushToken, String appId, String language, boolean enabled, String deviceId, int platform, String model, String osVersion, String appVersion, String region, String timeZone, String extra, CLCallback<T> callback);

    <T extends NHEBaseModel> void subscribeAll(String account, int type, String deviceId, boolean enabled, CLCallback<T> callback);
}
