/*
 * Hands out one shared DeviceManager: the first call builds a DeviceManagerImpl and wraps it in a
 * VIoTProxyFactory proxy.
 */
package app.iot.devices;

import com.v2.nhe.common.proxy.VIoTProxyFactory;

public class DeviceManagerProvider {
    public static DeviceManager getInstance(){
       return InstanceHolder.INSTANCE;
    }

    /**
     * The holder is initialised on the first getInstance call, so construction happens once, under
     * the JVM's class-initialisation lock.
     */
    private static class InstanceHolder{
        private static DeviceManager INSTANCE = (DeviceManager) new VIoTProxyFactory().newInstance(new DeviceManagerImpl());
    }

}
