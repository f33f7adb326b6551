/*
 * Wraps a native image-stitching engine that is reached through the opaque long handle made in the
 * constructor and freed in finalize. Each instance method passes that handle, or a point string
 * taken from it, to a native method. The static block loads the native library when the class is
 * initialized, which is before any constructor can run.
 */
package com.renvovex.ImageStitch;

import android.graphics.Bitmap;

public class NKRImageStitchH {
    /**
     * Stays 0 until the constructor stores the handle returned by createImageStitchNative.
     */
    private long handle = 0;

    static private final String strVersion = "2.0.1";

    public NKRImageStitchH() {
        handle = createImageStitchNative();
    }

    @Override
    public void finalize() {
        deleteImageStitchNative(handle);
    }

    public int getAngle(int nIndex, float dWindowX, float dWindowY, float dWindowWidth, float dWindowHeight,
                        String strPointArray, AngleResult result) {
        // A null or empty point string falls back to the engine's own string from
        // getAngleArrayStringNative, so null and "" behave the same.
        if (null == strPointArray || strPointArray.length() == 0)
            return getAngleNative(nIndex, dWindowX, dWindowY, dWindowWidth, dWindowHeight,
                    getAngleArrayStringNative(handle), result);
        else
            return getAngleNative(nIndex, dWindowX, dWindowY, dWindowWidth, dWindowHeight, strPointArray, result);
    }

    public String getAnglePointArrayString() {
        return getAngleArrayStringNative(handle);
    }

    public Bitmap getStitchBitmapWithBitmaps(Bitmap[] bitmaps) {
        return getStitchBitmapWithBitmapsNative(handle, bitmaps);
    }

    public static String getVersion() {
        return strVersion;
    }

    /**
     * Out parameter that getAngleNative fills; angleValue keeps 0.0f unless the native side writes
     * it.
     */
    public static class AngleResult {
        public float angleValue = 0.0f;
    }

    private native long createImageStitchNative();

    private native void deleteImageStitchNative(long handle);

    private native int getAngleNative(int nIndex, float dWindowX, float dWindowY, float dWindowWidth, float dWindowHeight,
                                      String strPointArray, AngleResult result);

    private native String getAngleArrayStringNative(long handle);

    private native Bitmap getStitchBitmapWithBitmapsNative(long handle, Bitmap[] bitmaps);

    static {
        System.loadLibrary("nkrImageStitch");
    }
}
