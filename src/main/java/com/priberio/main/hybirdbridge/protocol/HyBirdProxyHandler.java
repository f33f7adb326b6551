/*
 * Dispatches calls on an IAbilityProtocol proxy to registered handler objects by matching a text
 * signature built from return type, name and parameter types. Handlers must be registered before
 * calls arrive, and onDestroy empties the registry.
 */
package com.priberio.main.hybirdbridge.protocol;

import com.v2.nhe.common.CLLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 将接口调用按方法签名分发给已注册的实现对象
 */

public class HyBirdProxyHandler implements InvocationHandler {

    /**
     * Handlers in registration order; later ones overwrite earlier ones in sdkMap for equal
     * signatures.
     */
    private List<Object> sdkList = new ArrayList<>();
    private Map<String, Object> sdkMap = new HashMap<>();

    public static IAbilityProtocol init(HyBirdProxyHandler interceptor, Class<? extends Object> cls) {
        return (IAbilityProtocol) Proxy.newProxyInstance(cls.getClassLoader(), cls.getInterfaces(), interceptor);
    }

    /**
     * Uses simple class names, e.g. void closePage(HybridTask) becomes
     * "void_closePage_HybridTask", so types with the same simple name in different packages
     * collide.
     */
    public String getMethodSignature(Method method) {
        StringBuilder sb = new StringBuilder();
        sb.append(method.getReturnType().getSimpleName());
        sb.append("_");
        sb.append(method.getName());
        for (Class<?> param : method.getParameterTypes()) {
            sb.append("_");
            sb.append(param.getSimpleName());
        }
        return sb.toString();
    }

    /**
     * Rebuilds the mappings for every handler, not just the new one. It also maps public methods
     * inherited from Object, so toString, equals and hashCode on the proxy go to the last
     * registered handler.
     */
    public void register(Object service) {
        sdkList.add(service);
        CLLog.i("HyBirdBridgeIml", "-----------------------");
        for (Object sdk : sdkList) {
            for (Method method : sdk.getClass().getMethods()) {
                sdkMap.put(getMethodSignature(method), sdk);
            }
            CLLog.i("HyBirdBridgeIml", String.format("action=[%s], class=[%s]", "register", sdk));
        }
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // With no matching handler the target is null and Method.invoke throws
        // NullPointerException; exceptions thrown by a handler arrive wrapped in
        // InvocationTargetException.
        Object sdk = sdkMap.get(getMethodSignature(method));
        return method.invoke(sdk, args);
    }

    public void onDestroy() {
        sdkList.clear();
        sdkMap.clear();
    }

}
