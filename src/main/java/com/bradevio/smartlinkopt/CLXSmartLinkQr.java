package com.bradevio.smartlinkopt;

import android.text.TextUtils;

import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.bradevio.smartlinkopt.model.QRCodeInfoBase;
import com.v2.nhe.common.CLLog;

/**
 * This class is used to generate QRCodeInfo string
 */
public class CLXSmartLinkQr extends CLXSmartLinkOpt {
    private static final String TAG = "CLXSmartLinkQr";
    private int mode; // Wifi auth mode
    private String qrKey; // QRKey that shown on device label
    private String password; // User password
    private String ssid; // Wifi ssid
    private String wifiPwd; // Wifi password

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
    public CLXSmartLinkQr(String userName, String bundleId, String timeZone, String qrKey, String password, String ssid, String wifiPwd, int mode) {
        super(userName, bundleId, timeZone);

        this.qrKey = qrKey;
        this.password = password;
        this.ssid = ssid;
        this.wifiPwd = wifiPwd;
        this.mode = mode;
    }

    /**
     * Get and return QRCodeInfo string
     * @param callback
     */
    @Override
    public void start(final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        // The base start() does nothing, so this call has no effect on the result.
        super.start(callback);

        CLXSmartLinkResponse response = new CLXSmartLinkResponse();
        // With a null callback nothing is generated, since the result is only delivered through
        // it.
        if (callback != null) {
            if (!TextUtils.isEmpty(checkId)) {
                if (!TextUtils.isEmpty(userKey) && userKey.length() > MAX_LENGTH) {
                    CLLog.e(TAG, "error: userKey is too long");
                    response.setCode(4117);
                    response.setMsg("userKey is too long");
                } else {
                    QRCodeInfoBase qrCodeInfo = createQrCodeInfo(userName, password, ssid, qrKey, wifiPwd, checkId, mode);
                    qrCodeInfo.setEncryptAll(true);

                    response.setCode(0);
                    response.setMsg("Generate QrCodeInfo success");
                    // The QR content is returned as the string array in qrCodeString, not in data.
                    response.setQrCodeString(qrCodeInfo.toStringArray());
                }
            } else {
                CLLog.e(TAG, "error: checkId is null");
                response.setCode(4116);
                response.setMsg("checkId is null");
            }
            // The response is sent synchronously on the caller's thread.
            callback.onResponse(response);
        }
    }
}
