/*
 * Runs SmartLink network setup for a device. Once prepare() in the base class has stored a
 * checkId, start builds a QRCodeInfo from the stored account and Wi-Fi values and passes its
 * string form to CLSmartLink on a worker thread. When that call returns, the same string goes back
 * through the callback. stop asks CLSmartLink to stop on a separate thread and drops the worker.
 */
package com.bradevio.smartlinkopt;

import android.text.TextUtils;

import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.bradevio.smartlinkopt.model.QRCodeInfo;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.smartlink.CLSmartLink;

/**
 * This class is used to SmartLink config
 */
public class CLXSmartLinkSl extends CLXSmartLinkOpt {
    private static final String TAG = "CLXSmartLinkSl";
    private int mode; // Wifi auth mode
    /**
     * Rebuilt on each successful start and read later by the worker thread, so a second start
     * replaces the payload the earlier worker reads after its SmartLink call.
     */
    private QRCodeInfo mQrCodeInfo; // The instance of QRCodeInfo
    private String qrKey; // QRKey that shown on device label
    private String password; // User password
    private String ssid; // Wifi ssid
    private String wifiPwd; // Wifi password
    /**
     * Held only so stop can interrupt it; it is null before any start and after stop.
     */
    private Thread mSmartLinkThread; // Thread to run SmartLink config

    /**
     * @param userName
     * @param bundleId
     * @param timeZone
     * @param qrKey
     * @param password
     * @param ssid
     * @param wifiPwd
     * @param mode
     */
    public CLXSmartLinkSl(String userName, String bundleId, String timeZone, String qrKey, String password, String ssid, String wifiPwd, int mode) {
        super(userName, bundleId, timeZone);

        this.qrKey = qrKey;
        this.password = password;
        this.ssid = ssid;
        this.wifiPwd = wifiPwd;
        this.mode = mode;
    }

    /**
     * @param callback
     * Start net smartlink config
     */
    @Override
    public void start(final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        CLXSmartLinkResponse response = new CLXSmartLinkResponse();

        // The base constructor sets checkId to "", and only a successful prepare() reply fills it,
        // so calling start first reports code 4116.
        if (!TextUtils.isEmpty(checkId)) {
            mQrCodeInfo = createQrCodeInfo(userName, password, ssid, qrKey, wifiPwd, checkId, mode);

            response.setCode(0);
            response.setMsg("Generate QrCodeInfo success");
            response.setData(mQrCodeInfo.toString());

            mSmartLinkThread = new Thread(new Runnable() {
                public void run()
                {
                    // The callback runs on this worker thread after startSmartLink returns, not on
                    // the caller's thread.
                    CLSmartLink.getInstance().startSmartLink(mQrCodeInfo.toString(), ssid, wifiPwd, mode,1, 1);
                    if (callback != null) {
                        CLXSmartLinkResponse response = new CLXSmartLinkResponse();
                        response.setCode(0);
                        response.setData(mQrCodeInfo.toString());
                        callback.onResponse(response);
                    }
                }
            });
            mSmartLinkThread.start();
        } else {
            CLLog.e(TAG, "error: checkId is null");
            response.setCode(4116);
            response.setMsg("checkId is null");
            if (callback != null) {
                callback.onResponse(response);
            }
        }
    }

    /**
     * Stop SmartLink config
     */
    @Override
    public void stop() {
        // stopSmartLink runs on its own thread, so stop returns without waiting for it.
        Thread mStopThread = new Thread(new Runnable() {
            public void run() {
                CLSmartLink.getInstance().stopSmartLink();
            }
        });

        mStopThread.start();

        if (null != mSmartLinkThread) {
            mSmartLinkThread.interrupt();
            mSmartLinkThread = null;
        }
    }
}
