package app.wifi;

import com.v2.nhe.ap.APManager;

/**
 * Adds an ssid field to APManager's WiFiInfo.
 */
public class ApWifiInfo extends APManager.WiFiInfo {
    public String ssid;

}
