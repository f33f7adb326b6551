/*
 * Gets share tokens for shared devices, first from SharedManager's in-memory map and otherwise
 * from the IShare client of CLInvocationHandler, so that handler must be initialised before a
 * cache miss. The blocking and callback forms follow the same steps: clear the whole cache if more
 * than ten minutes have passed since the last clear, answer an empty share id with an empty
 * string, return a cached token when there is one, and else ask the server. Only non-empty fetched
 * tokens are stored, keyed by share id.
 */
package com.v2.proxy.nhe;

import android.text.TextUtils;

import com.bradevio.clhttpclient.SharedManager;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.model.NHESharedCameraDeviceResult;
import com.bradevio.v4.http.api.protocol.device.IShare;
import com.v2.nhe.Dns;

import http.ApiException2;
import http.ResultCallback;

/**
 * 分享token管理类
 */
public class SharedTokenManager {

    public interface IShareTokenCallback {
        void onShareToken(String token);
    }

    /**
     * Time of the last cache clear in milliseconds; it starts at 0, so the first call clears the
     * map.
     */
    private static long checkTime;

    final static IDns dns = Dns.createInstance();

    /**
     * 获取分享token
     */
    public static String getSharedToken(String shareId) {
        // Unchecked lookup: nonce and clientID are empty and check is false, so only the share id
        // is sent.
        return getSharedToken("", shareId, "", false);
    }

    /**
     * 获取分享token
     */
    public static String getSharedToken(String nonce,String sharedId,String clientID,boolean check) {
        long t = System.currentTimeMillis();
        // 1000 * 60 * 10 is 600,000 ms; with a last clear at 1,000,000 and now 1,600,001 the map
        // is cleared and checkTime becomes 1,600,001.
        if (t - checkTime > (1000 * 60 * 10)) {
            checkTime = t;
            SharedManager.clearSharedMap();
        }
        if (TextUtils.isEmpty(sharedId)) {
            return "";
        }

        String tokenCache = SharedManager.getSharedMap(sharedId);
        if (!TextUtils.isEmpty(tokenCache)) {
            return tokenCache;
        }

        IShare iShare = CLInvocationHandler.getShare();
        NHESharedCameraDeviceResult result;
        // With check set, nonce, clientID and the flag go to the four-argument request; otherwise
        // only the share id is sent.
        if (check) {
            result = iShare.getSharedDeviceTokenSync(nonce,sharedId,clientID,check);
        }else {
            result = iShare.getSharedDeviceTokenSync(sharedId);
        }
        // A missing result or data object gives an empty string and caches nothing.
        if (result == null){
            return "";
        }
        // Unlike the callback form, no response code is checked; any data object with a non-empty
        // token is used.
        if (result.getData() == null){
            return "";
        }

        String shareToken = result.getData().getToken();

        // A null or empty token is returned as is but not cached, so the next call asks the server
        // again.
        if (!TextUtils.isEmpty(shareToken)) {
            SharedManager.putSharedMap(sharedId, shareToken);
        }
        return shareToken;
    }

    public static void getSharedTokenAsync(String shareId, final IShareTokenCallback callback) {
        getSharedTokenAsync("", shareId, "", false, callback);
    }

    public static void getSharedTokenAsync(String nonce, String sharedId, String clientID, boolean check,final IShareTokenCallback callback) {
        long t = System.currentTimeMillis();
        if ((t - checkTime) > (1000 * 60 * 10)) {
            checkTime = t;
            SharedManager.clearSharedMap();
        }
        if (TextUtils.isEmpty(sharedId)) {
            // Every exit path checks the callback for null before answering.
            if(callback != null) {
                callback.onShareToken("");
            }
            return;
        }

        String tokenCache = SharedManager.getSharedMap(sharedId);
        if (!TextUtils.isEmpty(tokenCache)) {
            if(callback != null) {
                callback.onShareToken(tokenCache);
            }
            return;
        }

        IShare iShare = CLInvocationHandler.getShare();
        ResultCallback<NHESharedCameraDeviceResult> resultCallback = new ResultCallback<NHESharedCameraDeviceResult>() {
            @Override
            public void onError(ApiException2 error) {
                if (callback != null) {
                    callback.onShareToken("");
                }
            }

            @Override
            public void onResult(NHESharedCameraDeviceResult result) {
                if (callback != null) {
                    // Only codes 0 and 200 count as success; any other code, missing data or an
                    // empty token reports "". Caching sits inside the callback null check, so with
                    // no callback a fetched token is not stored.
                    if (result != null && (result.getCode() == 0 || result.getCode() == 200)) {
                        if(result.getData() != null) {
                            String shareTokenTmp = result.getData().getToken();
                            if (!TextUtils.isEmpty(shareTokenTmp)) {
                                SharedManager.putSharedMap(sharedId, shareTokenTmp);
                                callback.onShareToken(shareTokenTmp);
                            }else{
                                callback.onShareToken("");
                            }
                        }else{
                            callback.onShareToken("");
                        }
                    }else{
                        callback.onShareToken("");
                    }
                }
            }
        };
        // Picks the request form the same way as the blocking lookup, delivering the answer
        // through resultCallback.
        if (check) {
            iShare.getSharedDeviceToken(nonce, sharedId, clientID, check, resultCallback);
        } else {
            iShare.getSharedDeviceToken(sharedId, resultCallback);
        }
    }
}
