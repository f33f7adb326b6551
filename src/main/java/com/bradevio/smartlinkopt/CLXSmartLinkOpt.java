package com.bradevio.smartlinkopt;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;
import com.bradevio.clhttpclient.api.protocol.device.IBinder;
import com.bradevio.smartlinkopt.model.CLXSmartLinkResponse;
import com.bradevio.smartlinkopt.model.QRCodeInfo;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.LocaleUtils;

/**
 * This base class is used to config device, it will generate QRCodeInfo object, and do net config(Ap/SmartLink), or generate QRCodeInfo string
 */
public abstract class CLXSmartLinkOpt {
    // Max limit length of userKey
    protected static final int MAX_LENGTH = 128;;

    /**
     * One binder is shared by every instance. Until init() is called, prepare() does nothing and
     * the wired config reports 4100.
     */
    protected static IBinder mBinder;
    protected String userName; // Current login userName(uuid)
    protected String checkId; // CheckId that got from cloud
    protected String bundleId; // BundleId
    protected String timeZone; // TimeZone
    protected String locale; // Current locale, Don't have to set
    protected String deviceSource; // DeviceSource, eg :VirtualCam
    protected String passId; // Current AndiD passId
    protected String andIdToken; // Current AndiD authToken
    protected String userKey; // Oem user key

    /**
     * @param binder
     */
    public static void init(IBinder binder) {
        CLXSmartLinkOpt.mBinder = binder;
    }

    /**
     * @param userName
     * @param bundleId
     * @param timeZone
     */
    public CLXSmartLinkOpt(String userName, String bundleId, String timeZone) {
        this.userName = userName;
        this.bundleId = bundleId;
        this.timeZone = timeZone;
        // Starts empty so that every start() fails with 4116 until getCheckId succeeds.
        this.checkId = "";
    }

    /**
     * Get checkId from cloud
     * @param callback
     */
    private void getCheckId(final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        // deviceSource is sent as it stands, which is null if setDeviceSource() was never called.
        mBinder.getCheckId(userName, bundleId, timeZone, deviceSource, new CLCallback<GetCheckIdResultInfo>() {
            @Override
            public void onResponse(GetCheckIdResultInfo info) {
                if (callback != null) {
                    CLXSmartLinkResponse response = new CLXSmartLinkResponse();
                    // -1 is kept when the cloud returns no info. A failflag of 0 means success,
                    // and only then is checkId stored for later start() calls.
                    response.setCode(-1);
                    if (info != null) {
                        if (info.getFailflag() == 0) {
                            response.setCode(0);
                            response.setData(info.getData().getCheckId());
                            CLXSmartLinkOpt.this.checkId = info.getData().getCheckId();
                        } else {
                            response.setCode(info.getFailflag());
                            response.setMsg(info.getFailmsg());
                        }
                    }

                    callback.onResponse(response);
                }
            }
        });
    }

    /**
     * @param userName
     * @param password
     * @param ssid
     * @param qrKey
     * @param wifiPwd
     * @param checkId
     * @param mode
     * @return Use these parameter's to create QRCodeInfo
     */
    protected QRCodeInfo createQrCodeInfo(String userName, String password, String ssid, String qrKey,
        String wifiPwd, String checkId, int mode) {
        // Visible is the default security type and stays in place when no type's value equals
        // mode.
        QRCodeInfo qrCodeInfo = new QRCodeInfo(qrKey, ssid, wifiPwd, QRCodeInfo.SecurityType.Visible, userKey);
        String shortToken = VIoTUserInfoCenter.getInstance().getShortToken();

        qrCodeInfo.setEncryptAll(true);
        qrCodeInfo.setUserName(userName);
        for (QRCodeInfo.SecurityType type : QRCodeInfo.SecurityType.values()) {
            if (type.getValue() == mode) {
                qrCodeInfo.setSecurityType(type);
                break;
            }
        }

        // If shortToken is valid, fill this field with the shortToken.
        // If not, fill the password
        if (!TextUtils.isEmpty(shortToken)) {
            qrCodeInfo.setUserPassword(shortToken);
        } else {
            qrCodeInfo.setUserPassword(password);
        }

        // The locale field has checkId appended, so checkId must be set before this is built.
        qrCodeInfo.setLocale(getLocaleWithCheckId());
        return qrCodeInfo;
    }

    /**
     * @return Locale + checkId combined string
     */
    protected String getLocaleWithCheckId() {
        // There is no separator: locale "en" with checkId "abc" gives "enabc". An unset or empty
        // locale falls back to the system locale.
        if (TextUtils.isEmpty(locale)) {
            return LocaleUtils.getLocale(true) + checkId;
        } else {
            return locale + checkId;
        }
    }

    /**
     * Prepare for net config, mainly get checkId from cloud
     * @param callback
     */
    public void prepare(final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {
        // Without init() the callback is never called, so callers get no response at all.
        if (null != mBinder) {
            getCheckId(callback);
        }
    }

    ;

    /**
     * @param deviceSource
     * set DeviceSource, eg :VirtualCam
     */
    public void setDeviceSource(String deviceSource) {
        this.deviceSource = deviceSource;
    }

    /**
     * @param locale
     * Set customized locale, checkId is still appended to it
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * @param passId
     * @param andIdToken
     * Set passId and andIdToken
     */
    public void setPassIdAndToken(String passId, String andIdToken) {
        this.passId = passId;
        this.andIdToken = andIdToken;
    }

    /**
     * Set oem user key
     * @param userKey
     */
    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    /**
     * @param callback
     * Start net config, user must call prepare() before call start()
     */
    public void start(final CLXSmartLinkCallback<CLXSmartLinkResponse> callback) {

    }

    /**
     * Stop net config
     */
    public void stop() {

    }
}
