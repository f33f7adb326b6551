package com.ldd.discoverjni;

import com.renvovex.MediaPlayer.CLXSoLoader;

import landiscover.AddStrategy;

/**
 * JNI bridge to the LAN device discovery library: a UDP sender that probes the local network by
 * broadcast or unicast and reports the answering devices. The native side reports through the
 * private JNICB* methods, found by name, which hand the events to the callback set with
 * setDiscoverCallback.
 */
public class LanDeviceDiscover {

    static {
        CLXSoLoader.loadLibrary("c++_shared");
        CLXSoLoader.loadLibrary("lan_device_discover");
    }

    private static volatile AddStrategy discoverCallback;

    /** Replaces the callback for all instances; null drops the events. */
    public static void setDiscoverCallback(AddStrategy callback) {
        discoverCallback = callback;
    }

    /** Returns the sender handle the other calls take. */
    public native long Lan_device_discover_createUdpSendHanle();

    public native void LD_discover_setGetDeviceInfoNotifyCallBack(long sender, long userData);

    public native void LD_discover_setGetDeviceListCallBack(long sender, long userData);

    public native int Lan_device_discover_startUdpSendProcess(long sender);

    public native int Lan_device_discover_getDeviceListByBroadcast(long sender);

    public native int Lan_device_discover_getDeviceInfoByUnicast(long sender, String ip, int port);

    private static void JNICBGetDeviceInfoNotify(String appId, String mac, String batterySerial,
                                                 String deviceIp, int port1, int port2, long sender) {
        AddStrategy callback = discoverCallback;
        if (callback != null) {
            callback.APGetDeviceInfoNotifyCallBack(appId, mac, batterySerial, deviceIp, port1, port2, sender);
        }
    }

    private static void JNICBGetDeviceList(String deviceListResponse, String deviceCurrentIp, long sender) {
        AddStrategy callback = discoverCallback;
        if (callback != null) {
            callback.APGetDeviceListCallBack(deviceListResponse, deviceCurrentIp, sender);
        }
    }
}
