/*
 * Pairs a MAC address with a list of Wi-Fi entries.
 */
package com.priberio.main.adddevice;

import com.v2.nhe.ap.APManager;

import java.util.List;

public class APWIFIListInfo {
    public List<APManager.WiFiInfo> wifilist;
    public String mac;
}
