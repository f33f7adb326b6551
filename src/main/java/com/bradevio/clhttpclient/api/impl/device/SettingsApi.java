/*
 * Builds JSON request bodies for reading and saving device settings and sends them to the host
 * from mDns.getPurchaseServer() through helpers inherited from BaseRequestWrapper. Most methods
 * start from getCommonParams, whose token is the value last given to setShareToken or, when that
 * is null or empty, the logged-in user's token. One saveDeviceSetting overload takes its token,
 * client id and secret from the caller instead. The read methods and saveSettingByPath go through
 * performWithEncryptText or request, while both saveDeviceSetting overloads add a sig and go
 * through requestAsyncTemp. Request logging goes through paramsForLog so the token is not printed.
 */
package com.bradevio.clhttpclient.api.impl.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.EsdRequestResult;
import com.bradevio.clhttpclient.api.model.GetCurrentSettingResult;
import com.bradevio.clhttpclient.api.model.SettingAttributeModel;
import com.bradevio.clhttpclient.api.protocol.device.ISettingsApi;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SettingsApi extends BaseRequestWrapper implements ISettingsApi {

    private static final String TAG = "SettingsApi";
    private static final String URL_GET_CURRENTSETTING = "/lecam/service/profile/app/getCurrentSetting";
    private static final String URL_SAVE_SETTING_NEW = "/lecam/sig/profile/saveJsonSettings";

    /**
     * Set by setShareToken and read by getCommonParams on every later request of this instance.
     */
    private String shareToken;

    private static final String URL_SAVE_SETTING_BY_PATHS = "/lecam/service/profile/saveSettingByPaths";

    /**
     * Stores the resolver in the inherited mDns field, from which every request method picks its
     * host; instances are made only through createRequest.
     */
    private SettingsApi(@NonNull IDns mDns) {
        this.mDns = mDns;
    }

    public static ISettingsApi createRequest(@NonNull IDns mDns) {
        return new SettingsApi(mDns);
    }

    /**
     * Returns a new object on each call, so each request adds its own keys without touching
     * another request's body.
     */
    private JSONObject getCommonParams() {
        JSONObject param = new JSONObject();
        try {
            // TextUtils.isEmpty treats both null and "" as unset, so either value falls back to
            // the user token.
            param.put("token", !TextUtils.isEmpty(shareToken) ? shareToken : VIoTUserInfoCenter.getInstance().getToken());
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error");
        }
        return param;
    }

    // Copy of the request parameters without the token, for logging
    private static String paramsForLog(JSONObject params) {
        try {
            // Parsing the serialized text gives an independent copy, so removing the token here
            // leaves the body that is actually sent unchanged; if parsing fails the log gets an
            // empty string.
            JSONObject copy = new JSONObject(params.toString());
            copy.remove("token");
            return copy.toString();
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public <T extends GetCurrentSettingResult> void getCurrentSetting(String deviceId, int channelNo, CLCallback<T> cbInteral) {
        JSONObject params = getCommonParams();
        try {
            params.put("deviceid", deviceId != null ? deviceId : "");
            params.put("type", "0");
            if (channelNo >= 0) {
                params.put("channelNo", channelNo);
            }
            CLLog.d(TAG, String.format("getCurrentSetting: request is %s", paramsForLog(params)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException above is only printed, and the request still goes out with whatever keys
        // were added before it.
        performWithEncryptText(mDns.getPurchaseServer(), URL_GET_CURRENTSETTING,
                params.toString(), cbInteral);
    }

    @Override
    public GetCurrentSettingResult getCurrentSettingSync(String deviceId, String did, int channelNo) {
        JSONObject params = getCommonParams();
        try {
            params.put("deviceid", deviceId != null ? deviceId : "");
            params.put("did", did != null ? did : "");
            params.put("type", "0");
            if (channelNo >= 0) {
                params.put("channelNo", channelNo);
            }
            CLLog.d(TAG, String.format("getCurrentSetting: request is %s", paramsForLog(params)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request(mDns.getPurchaseServer(), URL_GET_CURRENTSETTING,
                params.toString(), GetCurrentSettingResult.class, null, true);
    }

    @Override
    public <T extends EsdRequestResult> void saveDeviceSetting(String authToken, String clientId, String secretKey, String deviceId, List<SettingAttributeModel> attributeModels, CLCallback<T> cbInteral) {
        JSONObject params = new JSONObject();
        try {
            params.put("token", authToken);
            params.put("client_id", clientId);
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
            params.put("device_id", deviceId);
            // attribute_list is left out entirely when the list is null or empty.
            if (attributeModels != null && attributeModels.size() > 0) {
                JSONArray attrJsonArray = new JSONArray();
                for (SettingAttributeModel settingAttributeModel : attributeModels) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", settingAttributeModel.getId());
                    obj.put("value", settingAttributeModel.getValue());
                    obj.put("desc", settingAttributeModel.getDesc());
                    attrJsonArray.put(obj);
                }
                // The array is stored as its string form, so the body carries attribute_list as
                // one string value rather than a nested array.
                params.put("attribute_list", attrJsonArray.toString());
            }
            // The signature covers the body as built so far, so sig must be the last key put; any
            // key added after it would not be covered.
            params.put("sig", signature(params.toString(), secretKey));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "saveDeviceSetting error");
        }
        requestAsyncTemp(mDns.getPurchaseServer(), URL_SAVE_SETTING_NEW,  params.toString(), cbInteral);
    }

    @Override
    public <T extends EsdRequestResult> void saveDeviceSetting(String deviceId, List<SettingAttributeModel> attributeModels, CLCallback<T> cbInteral) {
        JSONObject params = getCommonParams();
        try {
            params.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
            params.put("device_id", deviceId);
            if (attributeModels != null && attributeModels.size() > 0) {
                JSONArray attrJsonArray = new JSONArray();
                for (SettingAttributeModel settingAttributeModel : attributeModels) {
                    JSONObject obj = new JSONObject();
                    obj.put("id", settingAttributeModel.getId());
                    obj.put("value", settingAttributeModel.getValue());
                    obj.put("desc", settingAttributeModel.getDesc());
                    attrJsonArray.put(obj);
                }
                params.put("attribute_list", attrJsonArray.toString());
            }
            params.put("sig", signatureWithMD5V1(params.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "saveDeviceSetting error");
        }
        requestAsyncTemp(mDns.getPurchaseServer(), URL_SAVE_SETTING_NEW,  params.toString(), cbInteral);
    }

    @Override
    public boolean setShareToken(String token) {
        this.shareToken = token;
        return false;
    }

    @Override
    public <T extends EsdRequestResult> void saveSettingByPath(String deviceId, int channelNo, String path, String element, CLCallback<T> cbInteral) {
        JSONObject params = getCommonParams();
        try {
            JSONArray pathsArray = new JSONArray();
            JSONObject path_element = new JSONObject();
            path_element.put("path", path);
            path_element.put("element", element);
            pathsArray.put(path_element);
            // Unlike the getCurrentSetting methods, deviceId is not replaced by "" when null;
            // org.json drops a key whose value is null.
            params.put("deviceid", deviceId);
            params.put("savetype", 0);
            params.put("paths", pathsArray);
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // As in getCurrentSetting, a negative channelNo leaves the key out.
            if (channelNo >= 0) {
                params.put("channelNo", channelNo);
            }
            CLLog.d(TAG, String.format("saveSettingByPath: request is %s", paramsForLog(params)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        performWithEncryptText(mDns.getPurchaseServer(), URL_SAVE_SETTING_BY_PATHS,
                params.toString(), cbInteral);
    }
}
