/*
 * Holds the Wi-Fi name, password and user key for the QR flow; DeviceAddManager reads them to
 * build QR payloads and rejects a user key over 128 characters.
 */
package device.provision;

/**
 * QR扫码流程参数
 */
public class QrAddParams extends AddGeneralParams {

    private String userKey;
    private String ssid;
    private String wifiPwd;

    public String getSsid() {
        return ssid;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }

    @Override
    public String toString() {
        // The password is printed as *** when set and as null otherwise.
        return "VIoTDeviceAddQRParams{" +
                "ssid='" + ssid + '\'' +
                ", wifiPwd='" + (wifiPwd == null ? null : "***") + '\'' +
                ", userKey='" + userKey + '\'' +
                "} " + super.toString();
    }
}
