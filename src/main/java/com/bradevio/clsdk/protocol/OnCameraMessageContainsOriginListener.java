package com.bradevio.clsdk.protocol;

/**
 * A camera message listener that also receives each message's raw text and its origin type.
 */
public interface OnCameraMessageContainsOriginListener extends OnCameraMessageListener {

    void onCameraMessageOriginString(String originType, String message);
}
