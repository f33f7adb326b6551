package com.bradevio.smartlinkopt;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

/**
 * This class is used to wired config
 */
public class CLXSmartLinkWr extends CLXSmartLinkOpt {
    private int bindType; // Binding type
    private String qrKey; // QRKey that shown on device label
    private String sign; // Mark field that attach on wired device
    private String secret; // Secret key that attach on wired device

    /**
     * @param userName
     * @param bundleId
     * @param timeZone
     * @param qrKey
     * @param sign Mark field that attach on wired device
     * @param secret  Secret key that attach on wired device
     * @param bindType  Binding type
     */
    public CLXSmartLinkWr(String userName, String bundleId, String timeZone, String qrKey, String sign, String secret, int bindType) {
        super(userName, bundleId, timeZone);

        this.qrKey = qrKey;
        this.sign = sign;
        this.secret = secret;
        this.bindType = bindType;
    }

    /**
     * @param callback
     * Start wired config
     */
    @Override
    public void start(final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        // A null binder means init() was never called, and this is reported as 4100.
        if (mBinder != null) {
            // With an empty checkId no request is sent and the callback is never called.
            if (!TextUtils.isEmpty(checkId)) {
                // The short token is read now, and the locale argument has checkId appended.
                mBinder.bindWiredCameraInfo(VIoTUserInfoCenter.getInstance().getShortToken(), sign, secret, qrKey, userName,
                    getLocaleWithCheckId(), bindType, new CLCallback<BindWiredCameraInfoResult>() {
                        @Override
                        public void onResponse(BindWiredCameraInfoResult info) {
                            if (callback != null) {
                                CLXSmartLinkResponse response = new CLXSmartLinkResponse();

                                // A null result gives no callback. Otherwise failflag is passed on
                                // as the code and extra as the data.
                                if (info != null) {
                                    response.setCode(info.getFailflag());
                                    response.setMsg(info.getFailmsg());
                                    response.setData(info.getExtra());

                                    callback.onResponse(response);
                                }
                            }
                        }
                    });
            }
        } else {
            CLXSmartLinkResponse response = new CLXSmartLinkResponse();
            response.setCode(4100);
            response.setMsg("Device Api is null");
            callback.onResponse(response);
        }
    }
}
