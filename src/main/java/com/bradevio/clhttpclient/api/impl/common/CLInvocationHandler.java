/*
 * Routes calls on an ICommon proxy to Info and Update objects. createInstance builds both around
 * one IDns, maps every public method signature of each to its object in static state shared by all
 * proxies, and returns a proxy. invoke looks up the called method's signature and runs it on the
 * mapped object.
 */
package com.bradevio.clhttpclient.api.impl.common;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.common.ICommon;
import com.v2.nhe.common.utils.ProxyUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CLInvocationHandler implements InvocationHandler {

    private final static String TAG = CLInvocationHandler.class.getSimpleName();
    /**
     * Each createInstance call appends a new Info and Update here.
     */
    static List<Object> sdkList = new ArrayList<>();
    static Map<String,Object> sdkMap = new HashMap<>();
    public static Info mInfo;
    public static Update mUpdate;

    public static ICommon createInstance(Class<?> clazz, IDns dns) {
        mInfo = new Info(dns);
        mUpdate = new Update(dns);
        sdkList.add(mInfo);
        sdkList.add(mUpdate);
        for (Object sdk : sdkList) {
            Method[] methods = sdk.getClass().getMethods();
            for (Method method : methods) {
                String methodSignature = ProxyUtils.getMethodSignature(method);
                // For a signature both objects yield, the later put wins, and a repeat
                // createInstance call repoints keys to the newest objects.
                sdkMap.put(methodSignature, sdk);
            }
        }
        return (ICommon) Proxy.newProxyInstance(clazz.getClassLoader(), clazz.getInterfaces(),
                new CLInvocationHandler());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            String methodSignature = ProxyUtils.getMethodSignature(method);
            Object object = sdkMap.get(methodSignature);
            // An unmapped signature gives a null target, so invoke throws and the fallback below
            // runs.
            return method.invoke(object, args);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures yield defaults instead of propagating, e.g. 0 for int, an empty string for
            // String, and null for void or object returns.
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
            } else {
                return null;
            }
        }
    }
}
