/*
 * Asks the update server which devices have updates for the requested service types and turns the
 * reply into a CheckDeviceUpdateResult. getDevicesUpdateInfo builds a signed body with the product
 * key, a devices array of {"deviceId": id} objects and the service types, then sends it with
 * requestAsync to mDns.getUpdateServer(). The InnerCallback hands the response text, together with
 * the same id and type lists, to parseDeviceUpdateResult. That method reads the reply's updateInfo
 * object keyed by device id, in request order. Nothing is sent when the callback is null.
 */
package com.bradevio.clhttpclient.api.impl.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.clhttpclient.api.protocol.device.IUpdate;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Update extends BaseRequestWrapper implements IUpdate {
    private static final String TAG = "Update";
    private static final String URL_CHECK_DEVICE_UPDATE = "/auto-update/app/checkDeviceUpdate";

    public Update(@NonNull IDns mDns) {
        this.mDns = mDns;
    }

    /**
     * Never returns null: an empty message gives a default result, and a JSONException keeps
     * whatever fields were set before it. Only ids from deviceIdList are looked up, so reply
     * entries for other ids are ignored and requested ids missing from the reply get no entry,
     * which can make the list shorter than the request.
     */
    private CheckDeviceUpdateResult parseDeviceUpdateResult(String message, List<String> deviceIdList, List<Integer> serviceTypeList)
    {
        CheckDeviceUpdateResult result = new CheckDeviceUpdateResult();
        if (!TextUtils.isEmpty(message)) {
            CLLog.d(TAG, "data is " + message);
            try {
                JSONObject o = new JSONObject(message);
                result.setFailflag(o.optInt("failflag"));
                result.setFailmsg(o.optString("failmsg"));
                JSONObject updateInfoObj = o.optJSONObject("updateInfo");
                if (updateInfoObj != null && updateInfoObj.length() > 0) {
                    List<DeviceUpdateInfo> deviceUpdateInfoList = new ArrayList<>();
                    for (int i = 0; i < deviceIdList.size(); i++) {
                        JSONObject singleDeviceUpdateInfoObj = updateInfoObj.optJSONObject(deviceIdList.get(i));
                        if (singleDeviceUpdateInfoObj != null) {
                            DeviceUpdateInfo deviceUpdateInfo = new DeviceUpdateInfo();
                            deviceUpdateInfo.setSrcId(deviceIdList.get(i));
                            deviceUpdateInfo.setServiceType(singleDeviceUpdateInfoObj.optInt("serviceType"));
                            deviceUpdateInfo.setNewServiceVersion(singleDeviceUpdateInfoObj.optString("newServiceVersion"));
                            deviceUpdateInfo.setChecksum(singleDeviceUpdateInfoObj.optString("checksum"));
                            deviceUpdateInfo.setUpdateUrl(singleDeviceUpdateInfoObj.optString("url"));
                            // optInt reads a missing field as 0, which is then matched like any
                            // other number; values equal to neither the Available nor the
                            // ForceUpdate ordinal become NotAvailable.
                            int updateType = singleDeviceUpdateInfoObj.optInt("updateType");
                            if (updateType == DeviceUpdateInfo.UpdateType.Available.ordinal()) {
                                deviceUpdateInfo.setUpdateType(DeviceUpdateInfo.UpdateType.Available);
                            } else if (updateType == DeviceUpdateInfo.UpdateType.ForceUpdate.ordinal()) {
                                deviceUpdateInfo.setUpdateType(DeviceUpdateInfo.UpdateType.ForceUpdate);
                            } else {
                                deviceUpdateInfo.setUpdateType(DeviceUpdateInfo.UpdateType.NotAvailable);
                            }
                            deviceUpdateInfo.setDeviceDesc(singleDeviceUpdateInfoObj.optString("deviceDesc"));
                            List<DeviceUpdateInfo.CurrentServiceVersion> serviceVersionList = new ArrayList<>();
                            // Keys are service type numbers as strings, and each requested type
                            // yields one entry, with optString giving "" for an absent key; e.g.
                            // types [2,5] with {"2":"1.0"} give (2,"1.0") and (5,""). With no
                            // currentServiceVersion object the list is not set at all.
                            JSONObject serviceVersionObj = singleDeviceUpdateInfoObj.optJSONObject("currentServiceVersion");
                            if (serviceVersionObj != null) {
                                // 根据请求的service类型遍历serviceVersion
                                for (Integer serviceType : serviceTypeList) {
                                    serviceVersionList.add(new DeviceUpdateInfo.CurrentServiceVersion(serviceType,
                                            serviceVersionObj.optString(String.valueOf(serviceType))));
                                }
                                deviceUpdateInfo.setCurrentServiceVersionList(serviceVersionList);
                            }
                            deviceUpdateInfoList.add(deviceUpdateInfo);
                        }
                    }
                    result.setDeviceUpdateInfos(deviceUpdateInfoList);
                } else {
                    CLLog.i(TAG, "updateInfo is null");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CLLog.i(TAG, "data is " + message);
        }
        return result;
    }

    /**
     * With a null or empty key the strings are added as they are; otherwise each one is wrapped,
     * e.g. key "deviceId" and ["a","b"] give [{"deviceId":"a"},{"deviceId":"b"}]. A null array
     * gives an empty JSONArray.
     */
    private JSONArray string2Array(String key, String[] array) {
        JSONArray jsonArray = new JSONArray();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                Object element;
                if (TextUtils.isEmpty(key)) {
                    element = array[i];
                } else {
                    element = new JSONObject();
                    try {
                        ((JSONObject) element).put(key, array[i]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                jsonArray.put(element);
            }
        }
        return jsonArray;
    }

    @Override
    public void getDevicesUpdateInfo(List<String> deviceIdList, List<Integer> serviceTypeList, CLCallback<CheckDeviceUpdateResult> callback) {
        JSONObject params = new JSONObject();
        try {
            params.put("productKey", VIoTConfigCenter.getInstance().getProductKey());
            params.put("devices", string2Array("deviceId", deviceIdList.toArray(new String[deviceIdList.size()])));
            // serviceTypes is sent as one string made by List.toString, not as a JSON array.
            params.put("serviceTypes", serviceTypeList.toString());    // "[2,5]"
            // The signature covers productKey, devices and serviceTypes as they stand, so sig has
            // to be put last.
            params.put("sig", signature(params.toString()));
            // With a null callback no request is sent at all.
            if (callback != null) {
                requestAsync(mDns.getUpdateServer(), URL_CHECK_DEVICE_UPDATE, params.toString(), new InnerCallback() {
                    @Override
                    public void onResponse(CLResponse response) {
                        // A null response never reaches the caller's callback.
                        if (callback != null && response != null) {
                            callback.onResponse(parseDeviceUpdateResult(response.getMessage(), deviceIdList, serviceTypeList));
                        }
                    }
                });
            }
        } catch (JSONException e) {
            // On a JSONException no request is sent and the callback is never called.
            e.printStackTrace();
            CLLog.i(TAG, "checkCompatibility error", e);
        }
    }
}
