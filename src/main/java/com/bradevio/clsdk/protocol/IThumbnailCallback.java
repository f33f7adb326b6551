/*
 * Delivers a device's thumbnail bytes with a code and a message.
 */
package com.bradevio.clsdk.protocol;

public interface IThumbnailCallback {
    void onThumbnail(int code, String deviceId, byte[] data, String message);
}
