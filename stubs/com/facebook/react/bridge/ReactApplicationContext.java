// Stand-in for React Native's com.facebook.react.bridge.ReactApplicationContext (react-android is not served by Maven Central).
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;

/**
 * Context of a running React app. This build has no JS engine, so a JS module handle accepts calls
 * and drops them (logged).
 */
public class ReactApplicationContext extends ContextWrapper {

    public ReactApplicationContext(Context base) {
        super(base);
    }

    public <T> T getJSModule(Class<T> jsInterface) {
        Object module = Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class<?>[]{jsInterface},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "equals":
                            return proxy == args[0];
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "toString":
                            return jsInterface.getSimpleName() + " (no JS engine)";
                        default:
                            break;
                    }
                    Log.w("ReactNative", "no JS engine: dropped " + jsInterface.getSimpleName() + "." + method.getName());
                    return null;
                });
        return jsInterface.cast(module);
    }
}
