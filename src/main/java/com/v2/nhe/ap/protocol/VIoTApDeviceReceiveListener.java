package com.v2.nhe.ap.protocol;

import com.v2.nhe.ap.model.VIoTSearchInfo;
import com.v2.nhe.model.CameraInfo;

/**
 * Ap Device message callback
 */
public interface VIoTApDeviceReceiveListener {

    /**
     * ap device search result
     *
     * @param deviceInfo VIoTSearchInfo
     */
    void onSearchResult(VIoTSearchInfo deviceInfo);

    /**
     * connection result
     *
     * @param deviceInfo VIoTSearchInfo
     * @param accessToken String
     */
    void onConnectToApDevice(VIoTSearchInfo deviceInfo, String accessToken);

    /**
     * disconnection result
     *
     * @param accessToken String
     */
    void onDisconnectFromApDevice(String accessToken);

    /**
     * get device info result
     *
     * @param result ipc device info
     */
    void onApDeviceInitComplete(CameraInfo result);

    /**
     * error info
     *
     * @param msgType int message type
     * @param errInfo String
     */
    void onErrorInfo(int msgType, String errInfo);

}
