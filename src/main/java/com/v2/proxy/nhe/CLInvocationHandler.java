/*
 * Builds a dynamic proxy that sends each call on an SDK protocol interface to whichever backing
 * API client has a public method with the same signature string from
 * ProxyUtils.getMethodSignature. initSDK creates every client against one DNS source, stores them
 * in static fields, lists them in sdkList, then fills sdkMap from signature to client before
 * returning the proxy. invoke looks the target up by signature and calls it reflectively, falling
 * back to a default value when that fails. The static getters expose single clients and return
 * null until initSDK has run.
 */
package com.v2.proxy.nhe;

import com.bradevio.clhttpclient.api.impl.bms.Bms;
import com.bradevio.clhttpclient.api.impl.common.Common;
import com.bradevio.clhttpclient.api.impl.device.Device;
import com.bradevio.clhttpclient.api.impl.settings.Settings;
import com.bradevio.clhttpclient.api.impl.smb.Smb;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.bms.IBms;
import com.bradevio.clhttpclient.api.protocol.common.ICommon;
import com.bradevio.clhttpclient.api.protocol.settings.ISettings;
import com.bradevio.clhttpclient.api.protocol.smb.ISmb;
import com.bradevio.v4.http.api.protocol.device.IDevice;
import com.bradevio.v4.http.api.protocol.device.IShare;
import com.bradevio.v4.http.api.protocol.gb.IGb;
import com.bradevio.v4.http.api.protocol.imapi.IImApi;
import com.bradevio.v4.http.api.protocol.relay.IRelay;
import com.v2.nhe.common.utils.ProxyUtils;

import device.api.DeviceProxy;
import device.api.DeviceShareApi;
import app.gb.api.GbApi;
import imapi.ImApiClient;
import relay.RelayClient;
import app.security.AbilitySecurityImpl;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CLInvocationHandler implements InvocationHandler {

    /**
     * All clients are static, so every handler instance and every caller shares the ones set by
     * the latest initSDK call.
     */
    public static ICommon mCommon;

    public static com.bradevio.clhttpclient.api.protocol.device.IDevice mDevice;

    private static IDevice device;

    public static ISettings mSettings;

    public static ISmb mSmb;

    private static CLOpenModule openModule;

    static IBms mBms;

    private static IImApi mImApi;

    private static IGb mGb;

    private static IShare mShare;

    private static IRelay mRelay;

    public static SDKProtocol initSDK(Class<?> protocolClass, IDns dns) {
        mCommon = Common.createRequest(dns);
        mDevice = Device.createRequest(dns);
        mSettings = Settings.createRequest(dns);
        mSmb = Smb.createRequest(dns);
        mBms = Bms.createRequest(dns);
        openModule = CLOpenModule.createRequest(dns);
        device = DeviceProxy.create(dns);
        // The order of adding matters: for a signature found on several clients, the one added
        // later wins in sdkMap, so mShare, added last, takes precedence.
        sdkList.add(device);
        // This client is only reachable through the proxy; no field or getter keeps it.
        sdkList.add(AbilitySecurityImpl.create(dns));
        mRelay = RelayClient.create(dns);
        sdkList.add(mRelay);
        mImApi = ImApiClient.create(dns);
        sdkList.add(mImApi);
        mGb = GbApi.create(dns);
        sdkList.add(mGb);
        mShare = new DeviceShareApi(dns);
        sdkList.add(mCommon);
        sdkList.add(mDevice);
        sdkList.add(mSettings);
        sdkList.add(mSmb);
        sdkList.add(openModule);
        sdkList.add(mBms);
        sdkList.add(mShare);

        // Map every method signature to the implementation that provides it.
        for (Object sdk : sdkList) {
            // getMethods includes inherited public methods and those of Object, so toString,
            // hashCode and equals also get mapped, to the last client in the list.
            java.lang.reflect.Method[] methods = sdk.getClass().getMethods();
            for (java.lang.reflect.Method method : methods) {
                String methodSignature = ProxyUtils.getMethodSignature(method);

                sdkMap.put(methodSignature, sdk);
            }
        }
        // The proxy implements the interfaces protocolClass declares directly (its superinterfaces
        // if it is itself an interface), so the cast works only if one of them is SDKProtocol or
        // extends it.
        return (SDKProtocol) Proxy.newProxyInstance(protocolClass.getClassLoader(),
                protocolClass.getInterfaces(),
                new CLInvocationHandler());
    }

    /**
     * Returns null until initSDK has run.
     */
    public static IOpenModule getOpenModule() {
        return openModule;
    }

    public static IBms getBms() {
        return mBms;
    }

    static List<Object> sdkList = new ArrayList<>();

    /**
     * Filled by initSDK; a second initSDK call appends another set of clients to sdkList and
     * overwrites the entries here with the newer clients.
     */
    static Map<String, Object> sdkMap = new HashMap<>();

    @Override
    public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) {
        try {
            // With no mapped client the target is null, which throws for an instance method; that
            // and any exception from the target are caught, so the caller gets the default value
            // below.
            return method.invoke(sdkMap.get(ProxyUtils.getMethodSignature(method)), args);
        } catch (Exception error) {
            error.printStackTrace();
        }
        // Fallback values: String gives "", int, long and short give 0, boolean gives false; any
        // other type gets null, which for other primitive returns such as double makes the proxy
        // throw NullPointerException to its caller.
        Class<?> returnType = method.getReturnType();
        if (String.class == returnType) {
            return "";
        } else if (int.class == method.getReturnType()) {
            return 0;
        } else if (boolean.class == method.getReturnType()) {
            return false;
        } else if (long.class == method.getReturnType()) {
            return 0L;
        } else if (short.class == method.getReturnType()) {
            return (short) 0;
        }
        return null;
    }

    public static ISmb getSmb() {
        return mSmb;
    }

    public static ISettings getSetting() {
        return mSettings;
    }

    /**
     * Returns the clhttpclient device client, while getDevice returns the v4 device client.
     */
    public static com.bradevio.clhttpclient.api.protocol.device.IDevice getDevices() {
        return mDevice;
    }

    public static IImApi getImApi() {
        return mImApi;
    }

    public static IDevice getDevice() {
        return device;
    }

    public static IGb getGb() {
        return mGb;
    }

    public static IShare getShare() {
        return mShare;
    }

    public static IRelay getRelay() {
        return mRelay;
    }
}
