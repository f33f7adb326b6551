/*
 * Adds and removes the OnCameraMessageListener instances that receive camera events.
 */
package com.bradevio.clsdk.protocol;

public interface IVIoTRegisterCameraMessageListener {
    void registerCameraMessageListener(OnCameraMessageListener listener);

    void unRegisterCameraMessageListener(OnCameraMessageListener listener);
}
