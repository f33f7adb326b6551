/*
 * Builds a JSON request body for each IoTServiceApi operation. It hands that body and an endpoint
 * path to the inherited requestAsync, together with the server address taken from the IDns
 * supplied at construction. Every body has the shape {"data": {...}}, with the operation's fields
 * inside data, and list or array inputs become JSON arrays. A JSONException raised while building
 * is caught and printed, and the request is still sent with whatever body was built so far. If the
 * exception comes before data is attached, the body is just "{}". The caller's ResultCallback is
 * passed on unchanged, so delivering the typed result is left to requestAsync.
 */
package app.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.GooglepayCheckResult;
import com.bradevio.v4.http.api.ApiRequestWrapper;
import com.v4.nhe.ads.cas.model.VIoTActDetailInfoModel;
import com.v4.nhe.ads.cas.model.VIoTActInfoModel;
import com.v4.nhe.ads.cas.model.VIoTCheckZeroBatchResult;
import com.v4.nhe.ads.cas.model.VIoTDeviceServiceInfo;
import com.v4.nhe.ads.cas.model.VIoTLastServiceModel;
import com.v4.nhe.ads.cas.model.VIoTNothingConfigModel;
import com.v4.nhe.ads.cas.model.VIoTServiceAdvertModel;
import com.v4.nhe.ads.cas.model.VIoTTrailServiceModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.ResultCallback;

public class IoTServiceClient extends ApiRequestWrapper implements IoTServiceApi {
    /**
     * Stores dns in the inherited mDns field. Every method calls mDns.getSoulServer() on it when
     * sending, so it must be set before any request.
     */
    public IoTServiceClient(@NonNull IDns dns) {
        super.mDns = dns;
    }

    @Override
    public void checkZeroBatch(int[] abilities, String[] deviceIds, @NonNull ResultCallback<VIoTCheckZeroBatchResult> callback) {
        JSONObject bodyObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        JSONArray abilitiesArray = new JSONArray();
        JSONArray deviceInfosArray = new JSONArray();
        try {
            for (String deviceId : deviceIds) {
                // TextUtils.isEmpty is true for both null and "", so such ids are dropped. For
                // example, {"a", "", null} yields deviceInfos [{"deviceId":"a"}].
                if (!TextUtils.isEmpty(deviceId)) {
                    JSONObject deviceInfo = new JSONObject();
                    deviceInfo.put("deviceId", deviceId);
                    deviceInfosArray.put(deviceInfo);
                }
            }
            // Abilities are copied in order as bare numbers, unlike device ids, which are each
            // wrapped in an object.
            for (int ability : abilities) {
                abilitiesArray.put(ability);
            }
            dataObj.put("abilities", abilitiesArray);
            dataObj.put("deviceInfos", deviceInfosArray);
            bodyObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every method in this class passes the same trailing argument 1 and uses the same server
        // lookup; only the path and body differ.
        this.requestAsync(mDns.getSoulServer(), "/order/checkZero/batch",
                bodyObj.toString(), 1, callback);
    }

    @Override
    public void getActDetail(List<Integer> actIds, ResultCallback<VIoTActDetailInfoModel> callback) {
        JSONObject bodyObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            JSONArray actIdsArray = new JSONArray();
            // A null list is treated as empty, so the body still carries "actIds": [].
            if (actIds != null) {
                for (Integer actId : actIds) {
                    actIdsArray.put(actId);
                }
            }
            dataObj.put("actIds", actIdsArray);
            bodyObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.requestAsync(mDns.getSoulServer(), "/cygnet/act/get",
                bodyObj.toString(), 1, callback);
    }

    @Override
    public void checkAct(List<Integer> webCamIds, int type, ResultCallback<VIoTActInfoModel> callback) {
        JSONObject bodyObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            JSONArray deviceInfosArray = new JSONArray();
            if (webCamIds != null) {
                // Each id is wrapped in its own object. For example, ids [7, 9] with type 2 give
                // {"data":{"deviceInfos":[{"webCamId":7},{"webCamId":9}],"type":2}}.
                for (Integer webCamId : webCamIds) {
                    JSONObject webCamObj = new JSONObject();
                    webCamObj.put("webCamId", webCamId);
                    deviceInfosArray.put(webCamObj);
                }
            }
            dataObj.put("deviceInfos", deviceInfosArray);
            dataObj.put("type", type);
            bodyObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.requestAsync(mDns.getSoulServer(), "/cygnet/act/check",
                bodyObj.toString(), 1, callback);
    }

    @Override
    public void getNothingConfig(String deviceId, String modelId, String detailType, ResultCallback<VIoTNothingConfigModel> callback) {
        JSONObject bodyObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so a null argument omits that
            // field instead of sending a JSON null.
            dataObj.put("deviceId", deviceId);
            dataObj.put("modelId", modelId);
            dataObj.put("detailType", detailType);
            bodyObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.requestAsync(mDns.getSoulServer(), "/nothingConf/get",
                bodyObj.toString(), 1, callback);
    }

    @Override
    public void getTrailService(List<VIoTDeviceServiceInfo> serviceInfos, ResultCallback<VIoTTrailServiceModel> callback) {
        JSONObject bodyObj = new JSONObject();
        JSONArray zeroServiceReqArray = new JSONArray();
        try {
            if (serviceInfos != null) {
                // Each entry contributes exactly three fields, deviceId, serviceId and actId.
                // Nothing else held by the info object is sent.
                for (VIoTDeviceServiceInfo info : serviceInfos) {
                    JSONObject requestData = new JSONObject();
                    requestData.put("deviceId", info.getDeviceId());
                    requestData.put("serviceId", info.getServiceId());
                    requestData.put("actId", info.getActId());
                    zeroServiceReqArray.put(requestData);
                }
            }
            JSONObject dataObj = new JSONObject();
            dataObj.put("zeroServiceReq", zeroServiceReqArray);
            bodyObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.requestAsync(mDns.getSoulServer(), "/order/zeroService/get",
                bodyObj.toString(), 1, callback);
    }

    @Override
    public void getLastService(List<Integer> deviceIds, ResultCallback<VIoTLastServiceModel> callback) {
        JSONObject bodyObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            JSONArray deviceInfosArray = new JSONArray();
            if (deviceIds != null) {
                // Ids go in as bare numbers under deviceInfos, unlike checkAct, which wraps each
                // id in an object. For example, [3, 4] gives "deviceInfos":[3,4].
                for (Integer deviceId : deviceIds) {
                    deviceInfosArray.put(deviceId);
                }
            }
            dataObj.put("deviceInfos", deviceInfosArray);
            bodyObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.requestAsync(mDns.getSoulServer(), "/cygnet/behavior/record/last",
                bodyObj.toString(), 1, callback);
    }

    @Override
    public void queryPayStatus(String orderId, String productId, String purchaseToken, ResultCallback<GooglepayCheckResult> callback) {
        JSONObject bodyObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            JSONObject extendInfoObj = new JSONObject();
            JSONObject purchaseInfoObj = new JSONObject();
            purchaseInfoObj.put("productId", productId);
            purchaseInfoObj.put("purchaseToken", purchaseToken);
            extendInfoObj.put("googlePayReceipt", purchaseInfoObj);
            dataObj.put("orderId", orderId);
            // extendInfo is sent as a string holding serialized JSON, not as a nested object. The
            // body therefore looks like
            // {"data":{"orderId":…,"extendInfo":"{\"googlePayReceipt\":{\"productId\":…,\"purchaseToken\":…}}"}}.
            dataObj.put("extendInfo", extendInfoObj.toString());
            bodyObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.requestAsync(mDns.getSoulServer(), "/pay/payStatus/query",
                bodyObj.toString(), 1, callback);
    }

    @Override
    public void listUserAdverts(String bundleId, int countryCode, String isoCodes, ResultCallback<VIoTServiceAdvertModel> callback) {
        JSONObject bodyObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            // countryCode goes in as a number and isoCodes as a single string, exactly as passed.
            dataObj.put("bundleId", bundleId);
            dataObj.put("countryCode", countryCode);
            dataObj.put("isoCodes", isoCodes);
            bodyObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.requestAsync(mDns.getSoulServer(), "/ads/user/advert/list",
                bodyObj.toString(), 1, callback);
    }

    @Override
    public void listCommonAdverts(String bundleId, int countryCode, String isoCodes, ResultCallback<VIoTServiceAdvertModel> callback) {
        JSONObject bodyObj = new JSONObject();
        JSONObject dataObj = new JSONObject();
        try {
            // The body is built the same way as in listUserAdverts; only the endpoint path below
            // differs.
            dataObj.put("bundleId", bundleId);
            dataObj.put("countryCode", countryCode);
            dataObj.put("isoCodes", isoCodes);
            bodyObj.put("data", dataObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.requestAsync(mDns.getSoulServer(), "/ads/common/advert/list",
                bodyObj.toString(), 1, callback);
    }
}
