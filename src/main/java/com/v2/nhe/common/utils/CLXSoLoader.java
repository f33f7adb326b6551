package com.v2.nhe.common.utils;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Method;

/**
 * <p>
 * Load so library for shared library.
 * </p>
 */
@SuppressWarnings("unchecked")
public class CLXSoLoader {

    /**
     * If enable use SoLoader to load lib.
     */
    private static boolean enabled;

    /**
     * Instance of SoLoader object.
     */
    private static Object soLoaderInstance;

    /**
     * Method of SoLoader object.
     */
    private static Method loadLibraryMethod;

    /**
     * Enable or disable loading native libraries through SoLoader.
     *
     * @param enabled boolean value.If use SoLoader to load lib.
     */
    public static void enableSoLoder(boolean enabled) {
        CLXSoLoader.enabled = enabled;
    }

    /**
     * Load native library by standard mechanism or SoLoader.
     *
     * @param library Library to be loaded.
     */
    public static void loadLibrary(String library) {
        if (enabled) {
            /* SoLoader */
            try {
                if (soLoaderInstance == null || loadLibraryMethod == null) {
                    Class clazz = Class.forName("com.facebook.soloader.SoLoader");

                    // direct reference to SoLoader
                    int SOLOADER_ENABLE_EXOPACKAGE = SoLoader.SOLOADER_ENABLE_EXOPACKAGE;

                    loadLibraryMethod = clazz.getMethod("loadLibrary", String.class);
                    soLoaderInstance = clazz.newInstance();
                }

                loadLibraryMethod.invoke(soLoaderInstance, library);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            /* Standard mechanism. */
            System.loadLibrary(library);
        }
    }
}
