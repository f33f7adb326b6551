/*
 * Starts the SDK and builds the CameraSdk object that callers use. initSDK initialises CLSDK with
 * the app credentials and server environment, has CLInvocationHandler build its routing proxy over
 * a new DNS source, wires the device client into smart-link binding, then passes the proxy, a
 * DeviceHolder and a camera-registration message listener to the inherited newInstance.
 * setDeviceApi gives CLXSmartLinkOpt a binder that forwards wired-camera binding and check-id
 * requests to a device API. getBms and getSmb read from CLInvocationHandler and return null before
 * initSDK.
 */
package com.v2.proxy.nhe;

import android.content.Context;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;
import com.bradevio.clhttpclient.api.protocol.bms.IBms;
import com.bradevio.clhttpclient.api.protocol.device.IBinder;
import com.bradevio.clhttpclient.api.protocol.device.IDevice;
import com.bradevio.clhttpclient.api.protocol.smb.ISmb;
import com.bradevio.clsdk.VIoTRegisterCameraMessageListenerImpl;
import com.bradevio.clsdk.protocol.IVIoTRegisterCameraMessageListener;
import com.bradevio.smartlinkopt.CLXSmartLinkOpt;
import com.v2.nhe.CLSDK;
import com.v2.nhe.Dns;
import com.v2.nhe.common.proxy.VIoTProxyFactory;
import com.v2.nhe.dns.CLDNS;

import app.device.DeviceHolder;
import app.device.DeviceSource;
import app.services.CameraSdk;

public class NHEInvocationHandler extends VIoTProxyFactory {


    /**
     * Set by initSDK and kept on this instance after being handed to newInstance.
     */
    private SDKProtocol sdkProtocol;

    private DeviceSource deviceAttachment;

    private IVIoTRegisterCameraMessageListener listener;

    /**
     * The binder captures deviceApi; when it is null each request answers the callback at once
     * with a null response, and does nothing if the callback is null too.
     */
    public static void setDeviceApi(IDevice deviceApi) {
        CLXSmartLinkOpt.init(new IBinder() {

            @Override
            public <T extends BindWiredCameraInfoResult> void bindWiredCameraInfo(String serialNumber, String hardMac, String deviceHardMac, String productId, String release, String clientVersion, int type, CLCallback<T> callback) {


                if (deviceApi != null) {
                    deviceApi.bindWiredCameraInfo(serialNumber, hardMac, deviceHardMac, productId, release, clientVersion, type, callback);
                } else if (callback!=null){
                    callback.onResponse(null);
                }
            }

            @Override
            public <T extends GetCheckIdResultInfo> void getCheckId(String deviceId, String hardMac, String deviceHardMac, String clientVersion, CLCallback<T> callback) {


                if (deviceApi != null) {
                    deviceApi.getCheckId(deviceId, hardMac, deviceHardMac, clientVersion, callback);
                } else if (callback!=null){
                    callback.onResponse(null);
                }
            }
        });
    }


    public static IBms getBms() {
        return CLInvocationHandler.getBms();
    }

    public static ISmb getSmb() {
        return CLInvocationHandler.getSmb();
    }


    public CameraSdk initSDK(Class<?> protocolClass, Context context, String appId, String appKey, CLDNS.ServerEnv envInfo) {
        CLSDK.init(context, appId, appKey, envInfo);
        sdkProtocol = CLInvocationHandler.initSDK(protocolClass, Dns.createInstance());
        deviceAttachment = new DeviceHolder();
        listener = new VIoTRegisterCameraMessageListenerImpl();
        // Must come after CLInvocationHandler.initSDK, since mDevice is null before it and the
        // binder would then only ever reply null.
        setDeviceApi(CLInvocationHandler.mDevice);
        // The cast throws ClassCastException if newInstance does not return a CameraSdk.
        return (CameraSdk) newInstance(protocolClass, sdkProtocol, deviceAttachment, listener);
    }
}
