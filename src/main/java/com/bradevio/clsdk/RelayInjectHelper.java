/*
 * Static holder for a server-info implementation: init stores it, and start forwards its five
 * arguments to getRelayIpPort and returns the resulting string.
 */
package com.bradevio.clsdk;

import com.bradevio.clsdk.constants.SessionDef;

public class RelayInjectHelper {
    private static SessionDef.IGetLogonServerInfo serverInfo;

    public static void init(SessionDef.IGetLogonServerInfo serverInfo) {
        RelayInjectHelper.serverInfo = serverInfo;
    }

    /**
     * Calling this before init throws NullPointerException, because serverInfo is still null.
     */
    public static String start(String regionNum, String deviceType, int netType, String regionUrl, String deviceID) {
        return serverInfo.getRelayIpPort(regionNum, deviceType, netType, regionUrl, deviceID);
    }
}
