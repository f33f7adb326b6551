/*
 * One type joining a camera-message listener, an SDK protocol and a device source.
 */
package app.services;

import com.bradevio.clsdk.protocol.IVIoTRegisterCameraMessageListener;
import com.v2.proxy.nhe.SDKProtocol;

import app.device.DeviceSource;

public interface CameraSdk extends IVIoTRegisterCameraMessageListener, SDKProtocol, DeviceSource {
}
