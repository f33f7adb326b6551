/*
 * Builds a dynamic proxy for IDeviceData whose calls are routed by method signature to a
 * device-data backend picked by CdsType: VrsDeviceData for VRS, NewDeviceData for DYNAMIC.
 * createInstance must run before any proxy call, because it is what fills sdkMap. invoke then
 * looks up the backend for the called method's signature and calls it through reflection. Any
 * failure is printed and turned into a default value for the method's return type.
 */
package com.bradevio.cldevicedata.impl;

import com.bradevio.cldevicedata.CdsType;
import com.bradevio.cldevicedata.protocol.IDeviceData;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.v2.nhe.common.utils.ProxyUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CLInvocationHandler implements InvocationHandler {
    private static final String TAG = "CLInvocationHandler";

    NewDeviceData mNewDeviceData = null;
    VrsDeviceData mVrsDeviceData = null;
    CdsType mCdsType;

    /**
     * sdkList keeps every backend created on this handler across calls. sdkMap maps each public
     * method signature to the backend that will receive it. A backend processed later overwrites
     * an earlier one for a shared signature, which matters because VrsDeviceData extends
     * NewDeviceData.
     */
    List<Object> sdkList = new ArrayList<>();
    Map<String, Object> sdkMap = new HashMap<>();

    public IDeviceData createInstance(Class<?> targetClass, IDns iDns, CdsType type) {
        mCdsType = type;
        String signature = null;
        Method[] methods;
        Object sdk = null;
        // A type other than VRS or DYNAMIC adds no backend, so only backends from earlier calls
        // can serve the proxy.
        switch (type) {
            case VRS:
                mVrsDeviceData = new VrsDeviceData(iDns);
                sdk = mVrsDeviceData;
                sdkList.add(sdk);
                break;
            case DYNAMIC:
                mNewDeviceData = new NewDeviceData(iDns);
                sdk = mNewDeviceData;
                sdkList.add(sdk);
                break;
        }

        for (Object object : sdkList) {
            methods = object.getClass().getMethods();
            for (Method mMethod : methods) {
                signature = ProxyUtils.getMethodSignature(mMethod);
                sdkMap.put(signature, object);
            }
        }
        // The proxy implements only the interfaces that targetClass itself declares, not
        // targetClass. The cast succeeds only if IDeviceData is among those interfaces.
        return (IDeviceData) Proxy.newProxyInstance(targetClass.getClassLoader(), targetClass.getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            String signature = ProxyUtils.getMethodSignature(method);
            // If no backend is registered for the signature, the target is null and invoke throws.
            // That exception, like any exception thrown inside the backend, is handled by the
            // catch below.
            return method.invoke(sdkMap.get(signature), args);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns "" for String and 0, false, 0L or (short) 0 for those primitives; every
            // other return type gets null.
            if (String.class == method.getReturnType()) {
                return "";
            }

            if (int.class == method.getReturnType()) {
                return 0;
            }

            if (boolean.class == method.getReturnType()) {
                return false;
            }

            if (long.class == method.getReturnType()) {
                return 0L;
            }

            if (short.class == method.getReturnType()) {
                return (short) 0;
            }

            return null;
        }
    }
}
