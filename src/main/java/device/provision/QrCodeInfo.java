/*
 * Builds a QR payload on top of QRCodeInfoBase and fills the login and locale from the current
 * user session at construction. The user name comes from the account, and the password from the
 * short token or, when that is empty, the stored password. Callers may overwrite these and the
 * locale afterwards.
 */
package device.provision;

import android.text.TextUtils;

import com.bradevio.smartlinkopt.model.QRCodeInfoBase;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.LocaleUtils;

/**
 * Represents and deals with WiFi QRCode
 */
public class QrCodeInfo extends QRCodeInfoBase {
    private static String TAG = "QRCodeInfo";

    /**
     * WiFi Encryption mode
     */
    public enum WifiEncryption {
        Visible(-1),
        OpenNetwork(0),
        WPA(1),
        WPA2(2),
        WEP(3),
        WPAWPA2(4);

        private final int value;

        WifiEncryption(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    // WiFi Encryption mode
    private WifiEncryption securityType;

    public QrCodeInfo(String qrkey, String ssid, String wifipwd, WifiEncryption security, String userKey) {
        super("", "", ssid, wifipwd, qrkey, -1, "", userKey);


        VIoTUserInfoCenter ui = VIoTUserInfoCenter.getInstance();
        setUserName(ui.getAccount());

        String accessToken;
        if (!TextUtils.isEmpty(ui.getShortToken())) {
            accessToken = ui.getShortToken();
            CLLog.d(TAG, "use shortToken");
        } else {
            accessToken = ui.getPassword();
            CLLog.d(TAG, "shortToken is empty, use password (is empty): " + TextUtils.isEmpty(accessToken));
        }
        setUserPassword(accessToken);

        setLocale(LocaleUtils.getLocale(true));
        // WiFi Encryption mode
        setSecurityType(security);
    }

    @Override
    public QrCodeInfo clone() {
        // Rebuilds from the base getters, so user name, password and locale are read again from
        // the session rather than copied from this object.
        return new QrCodeInfo(getQrcodeKey(), getWifiSSID(), getWifiPassword(), getSecurityType(), getUserKey());
    }

    /**
     * WiFi Encryption mode
     * @return the securityType
     */
    public WifiEncryption getSecurityType() {
        return securityType;
    }

    /**
     * WiFi Encryption mode
     * @param securityType the securityType to set
     */
    public void setSecurityType(WifiEncryption securityType) {
        // Keeps the enum and the base class's number in step; WPA2, for example, passes 2.
        this.securityType = securityType;
        setSecurity(securityType.getValue());
    }
}
