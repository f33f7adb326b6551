/*
 * Holds the product key, the product secret and a dir-flow flag in static fields shared by the
 * whole process.
 */
package com.v2.nhe;

public class SuperSDK {
    private static String pKey;
    private static String pSecret;
    private static boolean enableDirFlow;

    public static boolean isEnableDirFlow() {
        return enableDirFlow;
    }

    public static void setEnableDirFlow(boolean enableDirFlow) {
        SuperSDK.enableDirFlow = enableDirFlow;
    }

    /**
     * Writes the same statics as the setters, so creating an instance overwrites the values seen
     * by every caller.
     */
    public SuperSDK(String key, String secret) {
        pKey = key;
        pSecret = secret;
    }

    public static void setProductKey(String key) {
        SuperSDK.pKey = key;
    }

    public static void setProductSecret(String secret) {
        SuperSDK.pSecret = secret;
    }

    public static String getProductKey() {
        return SuperSDK.pKey;
    }

    public static String getProductSecret() {
        return SuperSDK.pSecret;
    }

}
