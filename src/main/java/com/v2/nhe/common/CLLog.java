package com.v2.nhe.common;

import android.util.Log;

/**
 * SDK log facade over android.util.Log. The level is set by BaseSDK.setDebugLogLevel
 * (0xff when debug logging is on, 0 when off): debug, info and verbose lines are written
 * only while it is non-zero; warnings and errors are always written.
 */
public class CLLog {

    private static volatile int logLevel = 0;

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static int getLogLevel() {
        return logLevel;
    }

    /** Level handed to the native player and muxer: full output when debug logging is on. */
    public static int getPlayerLogLevel() {
        return logLevel > 0 ? Log.VERBOSE : 0;
    }

    private static boolean enabled() {
        return logLevel > 0;
    }

    public static void vv(String tag, String msg) {
        if (enabled()) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (enabled()) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable tr) {
        if (enabled()) {
            Log.d(tag, String.valueOf(msg), tr);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled()) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg, Throwable tr) {
        if (enabled()) {
            Log.i(tag, String.valueOf(msg), tr);
        }
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg, Throwable tr) {
        Log.w(tag, String.valueOf(msg), tr);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /** Logs an exception caught along with what was being done. */
    public static void info(String tag, Throwable tr, String msg) {
        Log.w(tag, String.valueOf(msg), tr);
    }
}
