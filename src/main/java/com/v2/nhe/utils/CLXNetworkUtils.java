package com.v2.nhe.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network helpers for AP mode.
 */
public class CLXNetworkUtils {

    /**
     * Broadcast address of the Wi-Fi (or else Ethernet) network the phone is on, or
     * 255.255.255.255 when none is found.
     */
    public static String getBroadcastIp() {
        String found = null;
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                String name = ni.getName().toLowerCase();
                if (!name.startsWith("wlan") && !name.startsWith("eth")) {
                    continue;
                }
                for (InterfaceAddress address : ni.getInterfaceAddresses()) {
                    InetAddress broadcast = address.getBroadcast();
                    if (address.getAddress() instanceof Inet4Address && broadcast != null) {
                        if (name.startsWith("wlan")) {
                            return broadcast.getHostAddress();
                        }
                        found = broadcast.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return found != null ? found : "255.255.255.255";
    }
}
