/*
 * Forwards register and unregister calls from IVIoTRegisterCameraMessageListener unchanged to the
 * CLMessageManager singleton's add and remove listener methods.
 */
package com.bradevio.clsdk;

import com.bradevio.clsdk.protocol.IVIoTRegisterCameraMessageListener;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;

public class VIoTRegisterCameraMessageListenerImpl implements IVIoTRegisterCameraMessageListener {

    @Override
    public void registerCameraMessageListener(OnCameraMessageListener listener) {
        CLMessageManager.getInstance().addMessageListener(listener);
    }

    @Override
    public void unRegisterCameraMessageListener(OnCameraMessageListener listener) {
        CLMessageManager.getInstance().removeMessageListener(listener);
    }
}
