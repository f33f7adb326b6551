package com.v2.nhe.apdevice;

/**
 * Answer of a request to a camera in AP mode; null when the camera did not answer or the
 * answer could not be read.
 */
public interface CLXApDeviceCallback<T> {
    void onResponse(T result);
}
