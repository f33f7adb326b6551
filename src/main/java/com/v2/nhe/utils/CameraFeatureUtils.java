package com.v2.nhe.utils;

/**
 * Reads the device feature bits (CameraInfo ptzFeature). As with the other "no ..." bits there,
 * a set bit marks a missing part.
 */
public class CameraFeatureUtils {

    /** Set on cameras that have no Wi-Fi (wired only). */
    private static final int DEV_FEATURE_NO_WIFI = 1 << 14;

    public static boolean isSupportWifi(int feature) {
        return (feature & DEV_FEATURE_NO_WIFI) == 0;
    }
}
