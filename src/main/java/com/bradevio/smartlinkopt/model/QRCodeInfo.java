/*
 * Builds QR setup content for the signed-in account. The constructor fills the base class's
 * account name, password and locale from the shared user info and locale helpers. It keeps the
 * Wi-Fi security choice as an enum and mirrors its number into the base class's security field.
 */
package com.bradevio.smartlinkopt.model;

import android.text.TextUtils;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.LocaleUtils;

public class QRCodeInfo extends QRCodeInfoBase {
    private static String TAG = QRCodeInfo.class.getSimpleName();

    /**
     * Each constant's value is what setSecurityType stores in the base class; Visible's -1 makes
     * the base serializers leave out the security line.
     */
    public enum SecurityType {
        Visible(-1),
        OpenNetwork(0),
        WPA(1),
        WPA2(2),
        WEP(3),
        WPAWPA2(4);

        private final int value;

        SecurityType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    private SecurityType securityType;

    public QRCodeInfo(String qrcodekey, String wifissid, String wifipassword, SecurityType securityType) {
        this(qrcodekey, wifissid, wifipassword, securityType, "");
    }

    public SecurityType getSecurityType() {
        return this.securityType;
    }

    public void setSecurityType(SecurityType securityType) {
        this.securityType = securityType;
        super.setSecurity(securityType.getValue());
    }

    public QRCodeInfo(String qrcodekey, String wifissid, String wifipassword, SecurityType securityType, String key) {
        super("", "", wifissid, wifipassword, qrcodekey, -1, "", key);
        VIoTUserInfoCenter info = VIoTUserInfoCenter.getInstance();
        final String username = info.getAccount();
        final String shortToken = info.getShortToken();
        final String password;
        // A non-empty short token is sent in place of the stored password; the log records only
        // whether the fallback password is empty, never its value.
        if (!TextUtils.isEmpty(shortToken)) {
            password = shortToken;
            CLLog.d(TAG, "use shortToken");
        } else {
            password = info.getPassword();
            CLLog.d(TAG, "shortToken is empty, use password (is empty): " + TextUtils.isEmpty(password));
        }
        super.setUserName(username);
        super.setUserPassword(password);
        super.setLocale(LocaleUtils.getLocale(true));
        this.setSecurityType(securityType);
    }

    @Override
    public QRCodeInfo clone() {
        // Goes through the constructor, so account name, password and locale are read again from
        // the current user info, and encryptAll and thirdParty go back to false rather than being
        // copied.
        return new QRCodeInfo(super.getQrcodeKey(), super.getWifiSSID(),
                super.getWifiPassword(), this.getSecurityType(), super.getUserKey());
    }
}
