/*
 * Builds JSON request bodies for device operations and hands them to the request helpers inherited
 * from ApiRequestWrapper. Every method wraps its fields in an inner object under a "data" key, so
 * a body looks like {"data":{"deviceId":"d1"}}. Methods ending in Sync return the parsed model
 * from request, while the others pass a ResultCallback to requestAsync. The host comes from the
 * IDns given to the constructor; getSoulServer is used everywhere except bindWiredCameraInfo.
 */
package device.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.v4.http.api.ApiRequestWrapper;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.bradevio.v4.http.api.model.NHEBindStatus;
import com.bradevio.v4.http.api.model.NHEDeviceAttachment;
import com.bradevio.v4.http.api.model.NHEDeviceCanaryResult;
import com.bradevio.v4.http.api.model.NHEDevicePackageResult;
import com.bradevio.v4.http.api.model.NHEDeviceSettingResult;
import com.bradevio.v4.http.api.protocol.device.IData;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.ResultCallback;

public class DeviceDataRequest  extends ApiRequestWrapper implements IData {
    /**
     * Stores the domain lookup in the inherited mDns field; every method reads it to pick the
     * server.
     */
    public DeviceDataRequest(@NonNull IDns mDns) {
        this.mDns = mDns;
    }

    @Override
    public NHEDevicePackageResult getDevicePackageSync(String endPoint, String token,
            String requestId, String deviceId) {
        // The result is returned from request rather than through a callback, so the caller waits
        // for it.
        JSONObject rootObject = new JSONObject();
        JSONObject valueObject = new JSONObject();
        // A JSONException is only printed, and the request is still sent with whatever fields were
        // added before the failure. Under org.json, putting a null value removes the key instead
        // of storing null.
        try {
            valueObject.put("deviceId", deviceId);
            rootObject.put("data", valueObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), "/current/pkg/get", rootObject.toString(),
                endPoint, token, requestId, 1, NHEDevicePackageResult.class);
    }

    @Override
    public void saveDeviceName(String did, String deviceId, String deviceName,
            ResultCallback<NHEBaseModel> resultCallback) {
        JSONObject rootObject = new JSONObject();
        JSONObject valueObject = new JSONObject();
        try {
            // TextUtils.isEmpty treats null and "" alike, so did="abc" sends {"did":"abc"} while
            // did=null sends {"deviceId":...}; the body never carries both.
            if (!TextUtils.isEmpty(did)) {
                valueObject.put("did", did);
            } else {
                valueObject.put("deviceId", deviceId);
            }
            valueObject.put("deviceName", deviceName);
            rootObject.put("data", valueObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/pica/device/name/modify", rootObject.toString(),
                1, false, resultCallback);
    }

    @Override
    public void saveCanary(String accessToken, String deviceId, List<SettingAttributeModel> attributes, ResultCallback<NHEBaseModel> resultCallback) {
        JSONObject rootObject = new JSONObject();
        JSONObject valueObject = new JSONObject();
        try {
            valueObject.put("deviceId", deviceId);
            JSONArray array = new JSONArray();
            // A null attributes list throws NullPointerException, which the JSONException catch
            // does not handle, and an empty list sends an empty attributeList. Two models with ids
            // 3 and 5 give [{"id":3,"value":...},{"id":5,"value":...}].
            for (SettingAttributeModel model : attributes) {
                JSONObject item = new JSONObject();
                item.put("id", model.getId());
                item.put("value", model.getValue());
                array.put(item);
            }
            valueObject.put("attributeList", array);
            rootObject.put("data", valueObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Passes accessToken to requestAsync beside the body, whereas saveDeviceName passes no
        // token.
        requestAsync(mDns.getSoulServer(), "/pica/device/entity/save", rootObject.toString(),
                accessToken, 1, false, resultCallback);
    }

    @Override
    public NHEDeviceCanaryResult getCanarySync(String accessToken, String deviceId, List<Integer> attributeIdList) {
        JSONObject rootObject = new JSONObject();
        JSONObject valueObject = new JSONObject();
        try {
            valueObject.put("deviceId", deviceId);
            JSONArray canaryIdArray = new JSONArray();
            // Ids are appended in list order, so [1, 2] yields "attributeIdList":[1,2].
            for (Integer id : attributeIdList) {
                canaryIdArray.put(id);
            }
            valueObject.put("attributeIdList", canaryIdArray);
            rootObject.put("data", valueObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), "/pica/device/entity/get", accessToken,
                rootObject.toString(), 1, NHEDeviceCanaryResult.class);
    }

    @Override
    public void getDeviceBindStatus(String imei, String uuid,
            ResultCallback<NHEBindStatus> resultCallback) {
        JSONObject rootObject = new JSONObject();
        JSONObject valueObject = new JSONObject();
        try {
            valueObject.put("imei", imei);
            // The uuid argument is sent under the key "type".
            valueObject.put("type", uuid);
            rootObject.put("data", valueObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This call passes no boolean flag to requestAsync, so it uses a shorter overload than
        // saveDeviceName.
        requestAsync(mDns.getSoulServer(), "/retail/device/bind/status", rootObject.toString(),
                1, resultCallback);
    }

    @Override
    public void getAttachmentDeviceDetail(JSONArray jsonObject,
            ResultCallback<NHEDeviceAttachment> rc) {
        JSONObject rootObject = new JSONObject();
        JSONObject valueObject = new JSONObject();
        try {
            // The caller's array is placed as is under "attachments"; no items are built here.
            valueObject.put("attachments", jsonObject);
            rootObject.put("data", valueObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        requestAsync(mDns.getSoulServer(), "/device/attachment/get", rootObject.toString(), 1, false, rc);
    }

    @Override
    public void bindWiredCameraInfo(String shortToken, String bindId, String localName,
            String shortCode, String userName, String locale, int sourceType,
            ResultCallback<NHEBaseModel> resultCallback) {
        JSONObject rootObject = new JSONObject();
        JSONObject valueObject = new JSONObject();
        try {
            // Some keys differ from the parameter names: userName goes out as "username" and
            // sourceType as "bindIdType".
            valueObject.put("shortToken", shortToken);
            valueObject.put("username", userName);
            valueObject.put("bindId", bindId);
            valueObject.put("locale", locale);
            valueObject.put("bindIdType", sourceType);
            valueObject.put("shortCode", shortCode);
            rootObject.put("data", valueObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only this method targets getHawkServer rather than getSoulServer.
        requestAsync(mDns.getHawkServer(), "/device/wired/bind", rootObject.toString(),
                1, resultCallback);
    }

    @Override
    public NHEDeviceSettingResult getDeviceSettingSync(String accessToken,String endPoint, String requestId,JSONArray deviceId,
                                                       JSONArray settingCodes) {
        // Builds the same body as getDeviceSetting, but returns NHEDeviceSettingResult directly
        // instead of using a callback.
        JSONObject rootObject = new JSONObject();
        JSONObject valueObject = new JSONObject();
        try {
            valueObject.put("deviceList", deviceId);
            valueObject.put("settingCodes", settingCodes);
            rootObject.put("data", valueObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(mDns.getSoulServer(), "/device/settings/get", rootObject.toString(),
                accessToken, endPoint, requestId, 1, NHEDeviceSettingResult.class);
    }

    @Override
    public void getDeviceSetting(JSONArray deviceId, JSONArray settingCodes, ResultCallback<NHEDeviceSettingResult> rc) {
        JSONObject rootObject = new JSONObject();
        JSONObject valueObject = new JSONObject();
        try {
            valueObject.put("deviceList", deviceId);
            valueObject.put("settingCodes", settingCodes);
            rootObject.put("data", valueObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same path, /device/settings/get, as getDeviceSettingSync, so both yield the
        // same result type.
        requestAsync(mDns.getSoulServer(), "/device/settings/get", rootObject.toString(),
                1, rc);
    }

    @Override
    public void uploadWatermark(String accessToken, String endPoint, String requestId,
            String deviceId,String storeName, ResultCallback<NHEBaseModel> resultCallback) {
        // The body holds only deviceId and storeName; the token travels to requestAsync beside the
        // body, not inside it.
        JSONObject rootObject = new JSONObject();
        JSONObject valueObject = new JSONObject();
        try {
            valueObject.put("deviceId", deviceId);
            valueObject.put("storeName", storeName);
            rootObject.put("data", valueObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/watermark/upload", rootObject.toString(),
                accessToken, 1, false,
                resultCallback);
    }

    @Override
    public void deleteWatermark(String accessToken, String endPoint, String requestId,
            String deviceId, ResultCallback<NHEBaseModel> resultCallback) {
        // Same call shape as uploadWatermark, but the body carries only deviceId.
        JSONObject rootObject = new JSONObject();
        JSONObject valueObject = new JSONObject();
        try {
            valueObject.put("deviceId", deviceId);
            rootObject.put("data", valueObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSoulServer(), "/watermark/delete", rootObject.toString(),
                accessToken, 1, false,
                resultCallback);
    }
}
