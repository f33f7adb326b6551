/*
 * Declares device data operations: binding a wired camera, saving names and settings, managing
 * watermarks, and reading settings, attachments, bind status and packages. Most methods deliver
 * their result through a ResultCallback; those ending in Sync return the result directly, so the
 * calling thread waits until the response is available.
 */
package com.bradevio.v4.http.api.protocol.device;

import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEBindStatus;
import com.bradevio.v4.http.api.model.NHEDeviceAttachment;
import com.bradevio.v4.http.api.model.NHEDeviceCanaryResult;
import com.bradevio.v4.http.api.model.NHEDevicePackageResult;
import com.bradevio.v4.http.api.model.NHEDeviceSettingResult;

import java.util.List;

import org.json.JSONArray;

import http.ResultCallback;

public interface IData {
    void bindWiredCameraInfo(String deviceId, String macAddress, String deviceName, String orgHouseId, String accessToken, String userId, int boundType, ResultCallback<NHEBaseModel> resultCallback);

    void deleteWatermark(String accessToken, String userId, String deviceId, String watermarkId, ResultCallback<NHEBaseModel> resultCallback);

    /**
     * Device ids go in as an org.json JSONArray here and in getDeviceSetting, while the other
     * methods take a single id string.
     */
    void getAttachmentDeviceDetail(JSONArray deviceIds, ResultCallback<NHEDeviceAttachment> resultCallback);

    NHEDeviceCanaryResult getCanarySync(String accessToken, String deviceId, List<Integer> attributeIds);

    void getDeviceBindStatus(String deviceId, String userId, ResultCallback<NHEBindStatus> resultCallback);

    /**
     * Start and end times are passed as strings, so their format is set by the implementation and
     * not checked here.
     */
    NHEDevicePackageResult getDevicePackageSync(String accessToken, String deviceId, String startTime, String endTime);

    void getDeviceSetting(JSONArray deviceIds, JSONArray attributes, ResultCallback<NHEDeviceSettingResult> resultCallback);

    /**
     * Unlike the callback form getDeviceSetting, this form also takes an access token, an iotId
     * and a product key.
     */
    NHEDeviceSettingResult getDeviceSettingSync(String accessToken, String iotId, String productKey, JSONArray deviceIds, JSONArray attributes);

    void saveCanary(String deviceId, String userId, List<SettingAttributeModel> settings, ResultCallback<NHEBaseModel> resultCallback);

    void saveDeviceName(String deviceId, String userId, String name, ResultCallback<NHEBaseModel> resultCallback);

    void uploadWatermark(String accessToken, String userId, String deviceId, String watermarkId, String status, ResultCallback<NHEBaseModel> resultCallback);
}
