package com.bradevio.clhttpclient.api.protocol.common;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdCheckCompatibilityRet;

/**
 * App update check: whether this app version is compatible with the cameras, and the update to
 * offer.
 */
public interface IUpdate {

    <T extends EsdCheckCompatibilityRet> void checkCompatibility(String os, String clientAppVersion, String[] cameraId, boolean includeDisabled, String signFrom, String bundleId, CLCallback<T> callback);
}
