package app.wifi;

import com.v2.nhe.ap.APManager;

/**
 * Adds the ssid and password fields to APManager's WiFiInfo.
 */
public class ApWifiInfo extends APManager.WiFiInfo {
    public String ssid;
    public String password;

}
