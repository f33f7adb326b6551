package com.v2.nhe.common.utils;

import java.lang.reflect.Method;

/**
 * Keys the delegate tables of the SDK's dynamic proxies: a method is known by its name and
 * parameter types, so an interface method and the implementing method get the same key.
 */
public class ProxyUtils {

    public static String getMethodSignature(Method method) {
        StringBuilder sb = new StringBuilder(method.getName()).append('(');
        Class<?>[] types = method.getParameterTypes();
        for (int i = 0; i < types.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            sb.append(types[i].getName());
        }
        return sb.append(')').toString();
    }
}
