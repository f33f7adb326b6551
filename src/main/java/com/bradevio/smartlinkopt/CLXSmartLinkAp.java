package com.bradevio.smartlinkopt;

import android.text.TextUtils;

import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.v2.nhe.ap.APManager;
import com.v2.nhe.apdevice.CLXApDeviceCallback;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.ArrayList;

/**
 * This class is used to AP config
 */
public class CLXSmartLinkAp extends CLXSmartLinkOpt {
    /**
     * The fields below are read on a worker thread in start(), so set them before calling start().
     */
    private static final String TAG = "CLXSmartLinkAp";
    private int hideNet = 0; // Indicated if monitor is a hidden network(0: public network; 1:hidden network)
    private int mode; // Wifi auth mode
    private String qrKey; // QRKey that shown on device label
    private String ssid; // Wifi ssid
    private String wifiPwd; // Wifi password

    /**
     * @param userName
     * @param bundleId
     * @param timeZone
     * @param qrKey
     * @param ssid
     * @param wifiPwd
     * @param mode
     * @param hideNet   Indicated if monitor is a hidden network(0: public network; 1:hidden network)
     */
    public CLXSmartLinkAp(String userName, String bundleId, String timeZone, String qrKey, String ssid,
        String wifiPwd, int mode, int hideNet) {
        super(userName, bundleId, timeZone);
        this.qrKey = qrKey;
        this.ssid = ssid;
        this.wifiPwd = wifiPwd;
        this.mode = mode;
        this.hideNet = hideNet;
    }

    /**
     * @param userName
     * @param bundleId
     * @param timeZone
     * @param qrKey
     * @param hideNet   Indicated if monitor is a hidden network(0: public network; 1:hidden network)
     */
    public CLXSmartLinkAp(String userName, String bundleId, String timeZone, String qrKey, int hideNet) {
        // This constructor leaves ssid and wifiPwd null and mode 0; call setWifiInfo() before
        // start() or the device receives a null ssid.
        super(userName, bundleId, timeZone);
        this.qrKey = qrKey;
        this.hideNet = hideNet;
    }

    /**
     * Get around wifi list
     * @param callback
     */
    public void getWifiList(final CLXSmartLinkCallback<ArrayList<APManager.WiFiInfo>>  callback) {
        // The scan runs on a new thread, so the callback fires on that thread and not the
        // caller's. A null callback still runs the scan.
        Thread thread = new Thread() {
            @Override
            public void run() {
                ArrayList<APManager.WiFiInfo> result = APManager.getInstance().getWiFiList();
                if (callback != null) {
                    callback.onResponse(result);
                }
            }
        };

        thread.start();
    }

    /**
     * Set which wifi you want to config to device
     * @param ssid
     * @param wifiPwd
     * @param mode
     */
    public void setWifiInfo(String ssid, String wifiPwd, int mode) {
        this.ssid  = ssid;
        this.wifiPwd  = wifiPwd;
        this.mode  = mode;
    }

    /**
     * Start AP config
     * @param callback
     */
    @Override
    public void start(final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        // checkId is empty until prepare() has stored one, so start() before prepare() reports
        // 4116.
        if (!TextUtils.isEmpty(checkId)) {
            // A userKey over MAX_LENGTH (128) characters is rejected with 4117 before any thread
            // starts.
            if (!TextUtils.isEmpty(userKey) && userKey.length() > MAX_LENGTH) {
                CLXSmartLinkResponse response = new CLXSmartLinkResponse();
                CLLog.e(TAG, "error: userKey is too long");
                response.setCode(4117);
                response.setMsg("userKey is too long");
                callback.onResponse(response);
            } else {
                Thread thread = new Thread() {
                    @Override
                    public void run() {
                        // The broadcast IP is set up on the same worker thread, just before
                        // addToWifi.
                        APManager.getInstance().initBroadcastIP();

                        APManager.WiFiInfo wiFiInfo = new APManager.WiFiInfo();
                        wiFiInfo.ssid = ssid;
                        wiFiInfo.mode = mode;
                        // The locale argument carries checkId on its end, and the short token is
                        // read at send time, not at construction.
                        APManager.getInstance().addToWifi(wiFiInfo, wifiPwd, userName, VIoTUserInfoCenter.getInstance().getShortToken(), getLocaleWithCheckId(), qrKey, 0, hideNet, userKey,
                            new CLXApDeviceCallback<String>() {
                                @Override
                                public void onResponse(String s) {
                                    // A null result from the device is passed on as a null
                                    // response, so callers must handle null as well as code 0.
                                    CLXSmartLinkResponse response = null;
                                    if (s != null) {
                                        response = new CLXSmartLinkResponse();
                                        response.setCode(0);
                                        response.setData(s);
                                    }

                                    if (callback != null) {
                                        callback.onResponse(response);
                                    }
                                }
                            });
                    }
                };

                thread.start();
            }
        } else {
            CLLog.e(TAG, "error: checkId is null");
            if (callback != null) {
                CLXSmartLinkResponse response = new CLXSmartLinkResponse();
                response.setCode(4116);
                response.setMsg("checkId is null");
                callback.onResponse(response);
            }
        }
    }
}
