/*
 * Holds the values shared by device-add requests: account name, short token, QR key, Wi-Fi
 * encryption type, tag, total timeout and device id. It is a plain getter and setter holder that
 * AddApParams extends.
 */
package device.provision;

import device.provision.QrCodeInfo.WifiEncryption;

public class AddGeneralParams {
    private String userName;
    private String shortToken;
    private String qrKey;              //二维码
    private WifiEncryption securityType; //wifi加密方式
    private String tag;

    /**
     * Defaults to 120, the total add duration in seconds according to its own note, and toString
     * includes it.
     */
    private int timeout = 120;          //添加设备总时长，默认120秒

    private String deviceId;

    public String getUserName() {
        return userName;
    }

    public WifiEncryption getSecurityType() {
        return securityType;
    }

    public String getShortToken() {
        return shortToken;
    }

    public String getQrKey() {
        return qrKey;
    }

    public String getTag() {
        return tag;
    }

    public int getTimeout() {
        return timeout;
    }


    public void setQrKey(String qrKey) {
        this.qrKey = qrKey;
    }

    public void setSecurityType(WifiEncryption securityType) {
        this.securityType = securityType;
    }

    public void setShortToken(String shortToken) {
        this.shortToken = shortToken;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        return "VIoTDeviceAddGeneralParams{" +
                "userName='" + userName + '\'' +
                ", shortToken='" + shortToken + '\'' +
                ", qrkey='" + qrKey + '\'' +
                ", timeout=" + timeout +
                ", tag='" + tag + '\'' +
                ", securityType=" + securityType +
                ", deviceId='" + deviceId + '\'' +
                '}';
    }
}
