/*
 * Builds signed requests for cloud file actions: delete, rename, share and highlight generation.
 * Every method starts from getCommonParams, which holds the product key as client_id and the
 * current user token. It adds its own fields, then appends sig, computed by the inherited
 * signature over the JSON text up to that point. It sends the result with requestAsync. The host
 * comes from the caller for file operations and from mDns for highlight generation.
 */
package com.bradevio.clhttpclient.api.impl.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CloudRequestResult;
import com.bradevio.clhttpclient.api.model.HighlightsGenerateResult;
import com.bradevio.clhttpclient.api.model.TimelineShareFileResult;
import com.bradevio.clhttpclient.api.protocol.device.IData;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 生成hightlight
 */
public class Data extends BaseRequestWrapper implements IData {
    private static final String TAG = "Data";
    private final String URL_CLOUD_SHARE_FILE = "/lecam/v1/share/file"; //分享截图的地址
    private final String URL_CLOUD_HIGHLIGHT_GENERATE = "/core/v2/highlights/generate"; //生成hightlight的地址
    private final String URL_CLOUD_RENAME_IMAGE = "/core/v1/image/rename";//重新命名安防云上文件的名称
    private final String URL_CLOUD_DELETE_IMAGE = "/core/v1/image/delete";//删除安防云文件的接口

    /**
     * The IDns supplies the cloud host only for generateHighlights; the other methods take their
     * host as a parameter.
     */
    public Data(@NonNull IDns mDns) {
        this.mDns = mDns;
    }

    /**
     * 通用参数部分
     */
    private JSONObject getCommonParams() {
        // A fresh object is made on each call, so fields put by one request never leak into
        // another.
        JSONObject object = new JSONObject();
        try {
            object.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            object.put("token", VIoTUserInfoCenter.getInstance().getToken());

        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error", e);
        }
        return object;
    }

    public <T extends CloudRequestResult> void deleteImage(String file_id, String device_id, String cloudServer, CLCallback<T> callback) {
        JSONObject request = getCommonParams();
        try {
            request.put("file_id", file_id);
            request.put("device_id", device_id);
            // sig must be the last field: it is computed over the text of all the fields before
            // it, so any field added after this line would not be covered.
            request.put("sig", signature(request.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "deleteImage error", e);
        }
        // The cloudServer argument is used as the host as given; mDns is not consulted here.
        requestAsync(cloudServer, URL_CLOUD_DELETE_IMAGE, request.toString(), callback);
    }

    public <T extends HighlightsGenerateResult> void generateHighlights(String deviceId,
                                                                        int channelId,
                                                                        CLCallback<T> callback) {
        JSONObject request = getCommonParams();
        try {
            request.put("device_id", deviceId);
            request.put("channel_id", channelId);
            // The signed text holds client_id, token, device_id and channel_id, with channel_id as
            // a JSON number, in the order they were put.
            request.put("sig", signature(request.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "generateHighlights error", e);
        }
        // Unlike the image calls, the host comes from mDns.getCloudServer() at call time.
        requestAsync(mDns.getCloudServer(), URL_CLOUD_HIGHLIGHT_GENERATE, request.toString(), callback);
    }

    public <T extends CloudRequestResult> void renameImage(String file_id, String device_id, String name, String cloudServer, CLCallback<T> callback) {
        JSONObject request = getCommonParams();
        try {
            request.put("file_id", file_id);
            request.put("device_id", device_id);
            request.put("name", name);
            // The signed text covers client_id, token, file_id, device_id and the new name.
            request.put("sig", signature(request.toString()));

        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "renameImage error", e);
        }
        requestAsync(cloudServer, URL_CLOUD_RENAME_IMAGE, request.toString(), callback);
    }

    @Override
    public <T extends TimelineShareFileResult> void shareFile(String email, //可选
                                                              String file_id,
                                                              String passcode, // 可选
                                                              String cloudServer,
                                                              String validation,
                                                              CLCallback<T> callback) {
        JSONObject request = getCommonParams();
        try {

            request.put("file_id", file_id);
            // Empty or null passcode, email and validation are left out entirely, so they are also
            // absent from the text that sig covers.
            if (!TextUtils.isEmpty(passcode)) {
                request.put("passcode", passcode);
            }

            if (!TextUtils.isEmpty(email)) {
                request.put("email", email);
            }

            if (!TextUtils.isEmpty(validation)) {
                request.put("validation", validation);
            }
            // With only file_id given, the signature covers just client_id, token and file_id.
            request.put("sig", signature(request.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
            CLLog.i(TAG, "shareFile error", e);
        }
        // Posts to the share path on the host supplied by the caller.
        requestAsync(cloudServer, URL_CLOUD_SHARE_FILE, request.toString(), callback);
    }
}
