/*
 * Turns a set of request objects into one IDevice by means of a dynamic proxy. createInstance
 * builds Binder, Option, Data, Update and Iot on one IDns and records them in a static list. It
 * then maps the ProxyUtils signature of every public method of each object to that object. The
 * proxy's invoke looks up the called method's signature in that static map and calls the method on
 * the object found. Any exception is swallowed and replaced by a default value chosen by return
 * type.
 */
package com.bradevio.clhttpclient.api.impl.device;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.device.IDevice;
import com.v2.nhe.common.utils.ProxyUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device模块具体实现代理
 * <p>
 * com.bradevio.clhttpclient.api.impl.device.Device
 */
public class CLInvocationHandler implements InvocationHandler {
    private static final String TAG = "CLInvocationHandler";
    /**
     * Static and shared by every proxy: maps a method signature string to the object that will run
     * it.
     */
    static Map<String, Object> sdkMap = new HashMap<>();
    /**
     * Static and never cleared, so each createInstance call adds five more objects to it.
     */
    static List<Object> sdkList = new ArrayList<>();
    public static Binder mBinder;
    public static Option mOption;
    public static Update mUpdate;
    public static Iot mIot;
    public static Data mData;

    public static IDevice createInstance(Class<?> classObj, IDns baseUrlFinder) {
        mBinder = new Binder(baseUrlFinder);
        mOption = new Option(baseUrlFinder);
        mData = new Data(baseUrlFinder);
        mUpdate = new Update(baseUrlFinder);
        mIot = new Iot(baseUrlFinder);
        sdkList.add(mBinder);
        sdkList.add(mOption);
        sdkList.add(mData);
        sdkList.add(mUpdate);
        sdkList.add(mIot);

        // The list is walked in order and put overwrites, so for a signature shared by several
        // objects (such as those inherited from Object) the last entry in the list wins.
        for (Object object : sdkList) {
            Method[] methods = object.getClass().getMethods();
            for (Method method : methods) {
                String signature = ProxyUtils.getMethodSignature(method);
                sdkMap.put(signature, object);
            }
        }

        // The proxy implements the interfaces that classObj itself declares, not classObj, so the
        // cast to IDevice only works when classObj implements IDevice directly.
        return (IDevice) Proxy.newProxyInstance(classObj.getClassLoader(),
                classObj.getInterfaces(),
                new CLInvocationHandler());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        try {
            // If no registered object has this signature, obj is null and the reflective call on
            // an instance method throws, which leads into the fallback below.
            Object obj = sdkMap.get(ProxyUtils.getMethodSignature(method));
            // Exceptions thrown inside the target method arrive wrapped by reflection and end in
            // the same catch, so callers never see them.
            return method.invoke(obj, args);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback returns "" for String, 0 or 0L or false for the matching primitives,
            // and null for everything else, void included; the callback is not called here.
            Class<?> callClazz = method.getReturnType();
            if (String.class == callClazz) {
                return "";
            } else if (int.class == method.getReturnType()) {
                return 0;
            } else if (boolean.class == method.getReturnType()) {
                return false;
            } else if (long.class == method.getReturnType()) {
                return 0L;
            } else if (short.class == method.getReturnType()) {
                return 0;
            } else {
                return null;
            }

        }
    }
}
