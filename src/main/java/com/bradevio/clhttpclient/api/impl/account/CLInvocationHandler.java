/*
 * Routes IAccount calls by reflection. createInstance builds one History, Option, Session and
 * GateWay per IDns and indexes their public methods by a signature string from ProxyUtils. It then
 * returns a proxy whose invoke looks up the called method's signature and runs it on the matching
 * object. The registry is static, so every proxy shares it.
 */
package com.bradevio.clhttpclient.api.impl.account;

import com.bradevio.clhttpclient.api.impl.common.GateWay;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.protocol.account.IAccount;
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

    /**
     * Each createInstance call replaces these objects.
     */
    public static Session mSession;
    public static Option mOption;
    public static History mHistory;
    public static GateWay mGateWay;
    /**
     * sdkList is only ever appended to, so it keeps every object ever created. sdkMap maps a
     * signature to the object that last registered it.
     */
    static List<Object> sdkList = new ArrayList<>();
    static Map<String, Object> sdkMap = new HashMap<>();

    /**
     * After the registration loop, a signature that several objects share points to the one added
     * last, GateWay before Session before Option before History. Older objects left in the list
     * are walked first, so the newest objects win.
     */
    public static IAccount createInstance(Class<?> executor, IDns mDns) {
        mHistory = new History(mDns);
        mOption = new Option(mDns);
        mSession = new Session(mDns);
        mGateWay = new GateWay(mDns);
        sdkList.add(mHistory);
        sdkList.add(mOption);
        sdkList.add(mSession);
        sdkList.add(mGateWay);

        for (Object item : sdkList) {
            Method[] sdkMethodArray = item.getClass().getMethods();
            for (Method sdk : sdkMethodArray) {
                String methodSignature = ProxyUtils.getMethodSignature(sdk);
                sdkMap.put(methodSignature, item);
            }
        }

        // The executor's interfaces become the proxy's types. For Account.class that is IAccount,
        // hence the cast.
        return (IAccount) Proxy.newProxyInstance(executor.getClassLoader(), executor.getInterfaces(), new CLInvocationHandler());
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Object call;
        try {
            // If no object is registered for the signature, the target is null. Invoking on it
            // fails, and that failure is handled below like any other.
            call = method.invoke(sdkMap.get(ProxyUtils.getMethodSignature(method)), args);
        } catch (Exception t) {
            // Catches reflection errors, including ones thrown inside the target method, which
            // arrive wrapped in InvocationTargetException. A default value is then returned
            // instead. The shown IAccount methods all return void, so for them the result is null.
            t.printStackTrace();
            if (String.class == method.getReturnType()) {
                return "";
            } else if (int.class == method.getReturnType()) {
                return 0;
            } else if (boolean.class == method.getReturnType()) {
                return Boolean.FALSE;
            } else if (long.class == method.getReturnType()) {
                return 0;
            } else if (short.class == method.getReturnType()) {
                return 0;
            } else {
                return null;
            }
        }
        return call;
    }
}
