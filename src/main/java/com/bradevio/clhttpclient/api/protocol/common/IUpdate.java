package com.bradevio.clhttpclient.api.protocol.common;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.EsdCheckCompatibilityRet;

/**
 * App update check: whether this app version still works with the user's cameras, and whether a
 * newer app is out.
 */
public interface IUpdate {

    <T extends EsdCheckCompatibilityRet> void checkCompatibility(String os, String clientAppVersion, String[] cameraId,
                                                                 boolean includeDisabled, String signFrom, String bundleId,
                                                                 CLCallback<T> callback);
}
