/*
 * Holds two device handles fetched once, at construction, from CLInvocationHandler; nothing in
 * this class reads them afterwards.
 */
package app.device;

import com.bradevio.v4.http.api.protocol.device.IDevice;
import com.v2.proxy.nhe.CLInvocationHandler;

public class DeviceHolder implements DeviceSource {

    private IDevice device;
    private com.bradevio.clhttpclient.api.protocol.device.IDevice clientDevice;

    public DeviceHolder() {

        device = CLInvocationHandler.getDevice();
        clientDevice = CLInvocationHandler.getDevices();
    }


}
