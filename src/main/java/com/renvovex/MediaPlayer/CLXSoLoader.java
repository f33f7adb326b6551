/*
 * Loads native libraries either straight through System.loadLibrary or, once enableSoLoder(true)
 * is called, through SoLoader reached by reflection. The SoLoader method and instance are looked
 * up once and cached in static fields for later loads.
 */
package com.renvovex.MediaPlayer;

import java.lang.reflect.Method;

public class CLXSoLoader {
    private static boolean enableSoLoder = false;
    private static Object object = null;
    private static Method method =  null;

    public static void enableSoLoder(boolean enable) {
        enableSoLoder = enable;
    }

    public static void loadLibrary(String name) {
        if(enableSoLoder) {
            try {
                // SoLoader is reached by reflection and its instance is cached
                if (object == null || method == null) {
                    method = (Class.forName("com.facebook.soloader.SoLoader")).getMethod("loadLibrary", String.class);
                    object = (Class.forName("com.facebook.soloader.SoLoader")).newInstance();
                }
                // Errors on this path are printed and swallowed, so a library that fails to load
                // here shows only in the log and is not retried with System.loadLibrary.
                method.invoke(object, name);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch(Exception e) {
                e.printStackTrace();
            }
        } else {
            System.loadLibrary(name);
        }
    }
}
