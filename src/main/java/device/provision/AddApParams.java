/*
 * Holds the extra values for adding a device through an access point: the Wi-Fi SSID and password,
 * a binding type, metadata and a user key, on top of the general add parameters it extends. It is
 * a plain data holder. toString lists its own fields and then appends the parent's string.
 */
package device.provision;

public class AddApParams extends AddGeneralParams {
    private String ssid;        //AP名称
    private String wifiPwd;     //AP名称对应的wifi密码

    /**
     * Stays 0 until setRegType is called.
     */
    private int regType; //绑定方式
    private String metadata; // meta信息

    private String userKey;

    public String getMetadata() {
        return metadata;
    }

    public int getRegType() {
        return regType;
    }

    public String getSsid() {
        return ssid;
    }

    public String getUserKey() {
        return userKey;
    }

    public String getWifiPwd() {
        return wifiPwd;
    }

    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    public void setRegType(int regType) {
        this.regType = regType;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setWifiPwd(String wifiPwd) {
        this.wifiPwd = wifiPwd;
    }

    @Override
    public String toString() {
        return "VIoTDeviceAddAPParams{" +
                "ssid='" + ssid + '\'' +
                ", wifiPwd='" + wifiPwd + '\'' +
                ", regType=" + regType +
                ", metadata='" + metadata + '\'' +
                ", userKey='" + userKey + '\'' +
                "} " + super.toString();
    }
}
