package com.v2.nhe.smartlink;

import com.v2.nhe.common.CLLog;

/**
 * Stand-in for the native smart-link sender, whose library is not available: it keeps the
 * start/stop bookkeeping and sends nothing, so a camera is not configured this way and the
 * pairing flow ends through its own time-out. startSmartLink returns at once.
 */
public class CLSmartLink {
    private static final String TAG = "CLSmartLink";
    private static final CLSmartLink INSTANCE = new CLSmartLink();

    private volatile boolean running;

    public static CLSmartLink getInstance() {
        return INSTANCE;
    }

    /**
     * @return 0 when started, -1 when a smart link is already running
     */
    public synchronized int startSmartLink(String info, String ssid, String password, int mode, int sendTimes, int interval) {
        if (running) {
            return -1;
        }
        running = true;
        CLLog.w(TAG, "smart link sender not available, ssid = " + ssid + ", mode = " + mode);
        return 0;
    }

    public synchronized int stopSmartLink() {
        running = false;
        return 0;
    }

}
