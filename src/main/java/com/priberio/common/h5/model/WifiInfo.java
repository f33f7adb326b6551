/*
 * Extends the access point manager's WiFi description with a password.
 */
package com.priberio.common.h5.model;

import com.v2.nhe.ap.APManager;

public class WifiInfo extends APManager.WiFiInfo {
    public String password;
}
