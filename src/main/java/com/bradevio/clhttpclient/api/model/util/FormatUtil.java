/*
 * Builds a signed image-download URL from a server address, the client and device ids, and the
 * current user token read from VIoTUserInfoCenter.
 */
package com.bradevio.clhttpclient.api.model.util;

import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.MD5Utils;
import com.v2.nhe.dns.CLDNS;

public class FormatUtil {

    public static String getDownloadPhotoUrl(String clientId, String devId, String deviceId, String serverUrl, String filePath) {
        String baseUrl;
        // Only Stg and StgInt rewrite the first "https" match to "http", which needs a non-null
        // serverUrl; other environments use serverUrl as given.
        if (CLDNS.getServerEnv() == CLDNS.ServerEnv.Stg || CLDNS.getServerEnv() == CLDNS.ServerEnv.StgInt) {
            serverUrl = serverUrl.replaceFirst("https", "http");
            baseUrl = serverUrl;
        } else {
            baseUrl = serverUrl;
        }
        String base = String.format("client_id=%s&device_id=%s&token=%s", clientId, deviceId, VIoTUserInfoCenter.getInstance().getToken());
        // The hash covers devId, not deviceId, joined to the query; with devId k, clientId c,
        // deviceId d and token t the hashed text is k&client_id=c&device_id=d&token=t.
        String sig = MD5Utils.md5(devId + "&" + base);
        return String.format("%s/core/v1/image/download?client_id=%s&device_id=%s&token=%s&sig=%s&file_id=%s", baseUrl, clientId, deviceId, VIoTUserInfoCenter.getInstance().getToken(), sig, filePath);
    }

}
