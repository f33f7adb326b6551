/*
 * Sends info-level log lines under one fixed tag through CLLog.
 */
package app.hybrid2;

import com.v2.nhe.common.CLLog;

public class HybridLog {

    private static final String TAG = "HyBird";

    public static void logInfo(String info) {
        CLLog.i(TAG, info);
    }
}
