/*
 * Builds a dynamic proxy for CLXPlayerController that routes each call by method signature. The
 * constructor creates one controller implementation and records the signature of every public
 * method it has. invoke sends matching calls to that implementation and all other calls to
 * whatever player the implementation currently holds; with no player, it logs and returns a
 * default.
 */
package com.v2.nhe.player;

import android.content.Context;

import com.v2.nhe.common.CLLog;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class CLXPlayerProxyHandler implements InvocationHandler {
    private static final String TAG = "CLXPlayerInvocationHandler";

    /**
     * Every value is the same controllerImpl, so the map works as a set of signatures.
     */
    Map<String, Object> ctrlImplMap = new HashMap<>();
    CLXPlayerControllerImpl controllerImpl;

    public CLXPlayerProxyHandler(Context context, CLXPlayerControllerInterface.SurfaceViewInitCallback surfaceViewInitCallback) {
        controllerImpl = new CLXPlayerControllerImpl(context, surfaceViewInitCallback);

        // getMethods includes inherited public methods, Object's included, so proxy calls to
        // toString, equals and hashCode also reach the implementation.
        Method[] methodArr = controllerImpl.getClass().getMethods();

        int len = methodArr.length;
        for (int i = 0; i < len; i++) {
            Method method = methodArr[i];
            String methodSignature = getMethodSignature(method);
            ctrlImplMap.put(methodSignature, controllerImpl);
        }
    }

    public static CLXPlayerController getController(Context context, CLXPlayerControllerInterface.SurfaceViewInitCallback surfaceViewInitCallback) {
        return (CLXPlayerController) Proxy.newProxyInstance(
                CLXPlayerController.class.getClassLoader(),
                new Class[]{CLXPlayerController.class},
                new CLXPlayerProxyHandler(context, surfaceViewInitCallback));
    }
    //Get the method signature
    public static String getMethodSignature(Method method) {
        // Uses simple type names, e.g. seek(int, long[], String, boolean) gives
        // void_seek_int_long[]_String_boolean; types that share a simple name in different
        // packages map to the same key.
        StringBuilder signatureBuilder = new StringBuilder();
        // return type
        signatureBuilder.append(method.getReturnType().getSimpleName());
        // method name
        signatureBuilder.append("_");
        signatureBuilder.append(method.getName());
        // parameter type
        Class[] parameterTypes = method.getParameterTypes();
        for (Class parameterType : parameterTypes) {
            signatureBuilder.append("_");
            signatureBuilder.append(parameterType.getSimpleName());
        }

        return signatureBuilder.toString();
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException, InvocationTargetException {
        String methodSignature = getMethodSignature(method);
        Object methodInvoke = ctrlImplMap.get(methodSignature);
        if (null != methodInvoke) {
            // Method.invoke needs the target to be an instance of the class or interface declaring
            // the method, and exceptions from the target come back wrapped in
            // InvocationTargetException.
            return method.invoke(methodInvoke, args);
        } else {
            CLXPlayer mediaPlayer = controllerImpl.getMediaPlayer();
            if (null != mediaPlayer) {
                return method.invoke(mediaPlayer, args);
            } else {
                CLLog.e(TAG,"CLXPlayer is null, please check the initialization code, error method="+getMethodSignature(method));
                // Defaults are -1 for int, long, float and double, false for boolean, and null
                // otherwise, including void.
                Class<?> returnType = method.getReturnType();
                if (returnType == int.class) {
                    return -1;
                } else if (returnType == long.class) {
                    return -1L;
                } else if (returnType == float.class) {
                    return -1f;
                } else if (returnType == double.class) {
                    return -1d;
                } else if (returnType == boolean.class) {
                    return false;
                } else {
                    return null;
                }

            }
        }
    }
}
