/*
 * Response code plus the Wi-Fi networks reported by a camera, built either by parse or by the
 * public constructor, which copies the given list into a new ArrayList.
 */
package com.bradevio.clsdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取Wifi列表结果
 */
public class GetCameraWiFiListResult {

    private int mCode;

    private List<CLXDeviceWifiInfo> mWiFiList;

    private GetCameraWiFiListResult() {
    }

    public GetCameraWiFiListResult(int code, List<CLXDeviceWifiInfo> wifiList) {
        mCode = code;
        mWiFiList = new ArrayList<>();
        mWiFiList.addAll(wifiList);
    }

    /**
     * A null response gives null. Only code 0 fills the list, and then the response must be an
     * XmppSettingsResponse or the cast throws; any other code leaves the list null.
     */
    public static GetCameraWiFiListResult parse(IXmppResponse response) {
        GetCameraWiFiListResult result = null;
        if (response != null) {
            result = new GetCameraWiFiListResult();
            result.mCode = response.getResponse();
            if (response.getResponse() == 0) {
                XmppSettingsResponse rsp = (XmppSettingsResponse) response;
                result.mWiFiList = rsp.getWifiList();
            }
        }
        return result;
    }

    public int getCode() {
        return mCode;
    }

    public List<CLXDeviceWifiInfo> getWiFiList() {
        return mWiFiList;
    }
}
