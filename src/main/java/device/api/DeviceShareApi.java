/*
 * Requests share tokens for shared devices from the soul server, each request carrying a {"data":
 * {...}} body with shareId. The plain endpoint takes only shareId. The v2 endpoint adds deviceId
 * and thirdToken, and isIndustry chooses between the industry virtual token and the user token.
 * Each endpoint has a callback form and a form that returns the result directly. The direct plain
 * form can also attach CloudManager's token plus one key and value from its pk map.
 */
package device.api;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.v4.http.api.ApiRequestWrapper;
import com.bradevio.v4.http.api.model.NHESharedCameraDeviceResult;
import com.bradevio.v4.http.api.protocol.device.IShare;
import com.v2.nhe.common.info.VIoTIndustryCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import http.ResultCallback;

/**
 * 设备分享 API 实现类
 * 负责获取共享设备令牌等功能
 */
public class DeviceShareApi extends ApiRequestWrapper implements IShare {

    /**
     * 构造函数
     *
     * @param mDns DNS 服务提供者
     */
    public DeviceShareApi(@NonNull IDns mDns) {
        // mDns is the inherited field every method here reads for the server address.
        this.mDns = mDns;
    }

    /**
     * 获取共享设备令牌（V2 版本，支持第三方令牌）
     *
     * @param did 设备 ID
     * @param shareId 分享 ID
     * @param thirdToken 第三方令牌
     * @param isIndustry 是否行业版
     * @param callback 回调函数
     */
    @Override
    public void getSharedDeviceToken(String did, String shareId, String thirdToken, boolean isIndustry, ResultCallback<NHESharedCameraDeviceResult> callback) {
        // A null thirdToken, shareId or did is dropped from the body under org.json rules rather
        // than sent as JSON null.
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            json.put("thirdToken", thirdToken);
            json.put("shareId", shareId);
            json.put("deviceId", did);
            jsonObject.put("data", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // isIndustry selects the industry virtual token instead of the logged-in user token for
        // this request.
        requestAsync(mDns.getSoulServer(), "/user/share/token/v2", jsonObject.toString(),
                isIndustry ? VIoTIndustryCenter.getInstance().getVirtualToken() : VIoTUserInfoCenter.getInstance().getToken(),
                1, false, callback);
    }

    /**
     * 获取共享设备令牌（异步）
     *
     * @param shareId 分享 ID
     * @param callback 回调函数
     */
    @Override
    public void getSharedDeviceToken(String shareId, ResultCallback<NHESharedCameraDeviceResult> callback) {
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            json.put("shareId", shareId);
            jsonObject.put("data", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // No token argument is passed here, unlike the v2 form.
        requestAsync(mDns.getSoulServer(), "/user/share/token", jsonObject.toString(), 1, callback);
    }

    /**
     * 获取共享设备令牌（同步）
     *
     * @param shareId 分享 ID
     * @return 共享设备令牌结果
     */
    @Override
    public NHESharedCameraDeviceResult getSharedDeviceTokenSync(String shareId) {
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            json.put("shareId", shareId);
            jsonObject.put("data", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NHESharedCameraDeviceResult object;
        // 如果存在 pkMap，则带上其最后一项的键值发起请求
        if (CloudManager.getInstance().getPkMap() != null && CloudManager.getInstance().getPkMap().size() > 0) {
            Map<String, String> pkMap = CloudManager.getInstance().getPkMap();
            Iterator<String> it = pkMap.keySet().iterator();
            String key = "";
            String value = "";
            // The loop keeps only the last key and value in the map's iteration order; with a
            // single entry, that entry is used.
            while (it.hasNext()) {
                key = it.next();
                value = pkMap.get(key);
            }
            // With a pk map entry, the request carries CloudManager's token and that key and
            // value, instead of the call without them used below.
            object = request(mDns.getSoulServer(), "/user/share/token",
                    jsonObject.toString(), CloudManager.getInstance().getToken(), key, value, 1, NHESharedCameraDeviceResult.class);
        } else {
            object = request(mDns.getSoulServer(), "/user/share/token", jsonObject.toString(), 1, NHESharedCameraDeviceResult.class);
        }
        return object;
    }

    /**
     * 获取共享设备令牌 V2（同步，支持第三方令牌）
     *
     * @param did 设备 ID
     * @param shareId 分享 ID
     * @param thirdToken 第三方令牌
     * @param isIndustry 是否行业版
     * @return 共享设备令牌结果
     */
    @Override
    public NHESharedCameraDeviceResult getSharedDeviceTokenSync(String did, String shareId, String thirdToken, boolean isIndustry) {
        JSONObject json = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            json.put("thirdToken", thirdToken);
            json.put("shareId", shareId);
            json.put("deviceId", did);
            jsonObject.put("data", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses the same token choice as the callback v2 form, but returns the server result to the
        // caller instead of using a callback.
        return request(mDns.getSoulServer(), "/user/share/token/v2",
                isIndustry ? VIoTIndustryCenter.getInstance().getVirtualToken() : VIoTUserInfoCenter.getInstance().getToken(),
                jsonObject.toString(), 1, NHESharedCameraDeviceResult.class);
    }
}
