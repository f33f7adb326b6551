/*
 * Builds signed JSON request bodies for store, device, group, sharing and account endpoints, and
 * hands each one to the inherited requestAsync or request along with a host taken from the
 * injected IDns. Every public call follows one pattern. It gathers credentials (a caller token,
 * the product key from VIoTConfigCenter, or the user id and session id held in CloudManager's
 * AccountInfo), adds its own fields, signs the serialized JSON and sends it to the purchase
 * server, the SMB domain or the BMS domain. gbLogin is the one call that writes shared state: on a
 * zero result code it stores the returned user id and session id in AccountInfo, and later calls
 * such as smbGetDeviceList, gbGetStoreList and smbLogout read them when building their bodies.
 * getStoreAllDeviceCount parses its own response through parseStoreAllDeviceCountResult instead of
 * handing the callback straight to requestAsync.
 */
package com.bradevio.clhttpclient.api.impl.smb;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.AccountInfo;
import com.bradevio.clhttpclient.api.model.ChangePasswordResult;
import com.bradevio.clhttpclient.api.model.ForgetPasswordResult;
import com.bradevio.clhttpclient.api.model.GBGetDeviceListResult;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.model.SMBCheckVerifyCodeResult;
import com.bradevio.clhttpclient.api.model.SMBGetDeviceListResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreAllCountResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreListResult;
import com.bradevio.clhttpclient.api.model.SMBGetStoreResult;
import com.bradevio.clhttpclient.api.model.SMBLoginResult;
import com.bradevio.clhttpclient.api.model.SMBRequestResult;
import com.bradevio.clhttpclient.api.model.SMBSearchStoreListResult;
import com.bradevio.clhttpclient.api.model.ShareOrgBranch;
import com.bradevio.clhttpclient.api.model.SmbDeleteGroupDeviceResult;
import com.bradevio.clhttpclient.api.model.SmbDeviceAddGroupResult;
import com.bradevio.clhttpclient.api.model.SmbGetShareDeviceInfo;
import com.bradevio.clhttpclient.api.model.SmbGroupDeviceListResult;
import com.bradevio.clhttpclient.api.model.SmbStoreRoot;
import com.bradevio.clhttpclient.api.protocol.smb.ISmb;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.httpclient.http.CLResponse;
import com.bradevio.httpclient.http.InnerCallback;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;
import com.v2.nhe.common.utils.MD5Utils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Smb接口
 */
public class Smb extends BaseRequestWrapper implements ISmb {

    /**
     * These paths are relative; each call site pairs one with a host from mDns, so this one table
     * serves the purchase server, the SMB domain and the BMS domain. The two noAuth paths are used
     * by reset and forget password, whose bodies carry no session id or token.
     */
    private static final String SMB_GET_DEVICE_LIST = "/app/v1/store/deviceList";
    private static final String SMB_GET_STORE_LIST = "/app/v1/store/list";
    private static final String SMB_SEARCH_STORE_LIST = "/app/v1/store/queryStore";
    private static final String GB_SMB_GET_DEVICE_LIST = "/v1/store/getDeviceList";
    private static final String SMB_LOGIN = "/app/v1/user/login";
    private static final String SMB_STORE_ROOT = "/lecam/sigV2/smb/store/root";
    private static final String SMB_QUERY_BY_BRANCH_NAME = "/lecam/sigV2/smb/v1/branch/query";
    private static final String SMB_QUERY_STORE = "/lecam/sigV2/smb/store/query";
    private static final String GB_MEDIA_CONTROL = "/gb/v1/ipc/media/control";
    private static final String SMB_DEVICE_INFO_LIST_GB = "/v1/sg/get/deviceInfo";
    private static final String BMS_SHARE_DEVICE_QUERY_BRANCH = "/ms/v1/branch/shareDevice/queryBranch";
    private static final String SMB_GET_DEVICE_LIST_GB_SHARE = "/lecam/sigV2/device/smb/deviceListGB";
    private static final String SMB_CANCEL_SHARE = "/v1/device/share/cancel";
    private static final String SMB_DEVICE_ADD_GROUP = "/v1/sg/add/device";
    private static final String SMB_DEL_GROUP_DEVICE = "/v1/sg/del/device";
    private static final String SMB_GET_GROUP_DEVICE_LIST = "/v1/sg/device/list";
    private static final String SMB_GB_CHANGE_PASSWORD = "/v1/user/updatePWD";
    private static final String SMB_RESET_PASSWORD = "/app/v1/noAuth/resetPWD";
    private static final String SMB_FORGET_PASSWORD = "/app/v1/noAuth/forgetPWD";
    private static final String SMB_UPDATE_DEVICE_NAME = "/v1/store/updateDeviceName";
    private static final String SMB_CHECK_VERIFY_CODE = "/inner/v1/checkVerifyCode";
    private static final String SMB_LOGOUT = "/app/v1/user/logout";
    private static final String SMB_GET_DEVICE_SECOND_LIST = "/lecam/openapiSig/device/device2rdList";
    private static final String SMB_GET_STORE_ALL_DEVICE_COUNT = "/app/v1/getStoreAllDeviceCount";

    private static final String TAG = "Smb";

    /**
     * The constructor is private, so instances come only from createRequest. The IDns is kept in
     * the inherited mDns field and is asked for a host on every call, so a null one would fail at
     * the first request.
     */
    private Smb(IDns dns) {
        mDns = dns;
    }

    /**
     * @param dns Host接口
     * @return ISmb
     */
    public static ISmb createRequest(@NonNull IDns dns) {
        // Each call returns a new instance bound to the given IDns; nothing here caches or shares
        // instances.
        return new Smb(dns);
    }


    /**
     * 查询企业-门店-连锁层级路径
     *
     * @param orgId        组织ID
     * @param branchName   门店名称
     * @param tagChain     标签链
     * @param tag          标签
     * @param clCallback   回调结果
     * @param <T>          {@link SMBGetStoreResult}
     */
    @Override
    public <T extends SMBGetStoreResult> void queryStoreByName(String orgId, String branchName,
                                                              String tagChain, String tag, CLCallback<T> clCallback) {
        // The body is token and accessKey, then only those optional filters that are non-empty,
        // then the signature over everything put so far. TextUtils.isEmpty treats null and ""
        // alike, so both leave the key out. For example, orgId "o1" with the other three filters
        // null yields token, accessKey, orgId, signature. The signature must be the last put
        // because it is computed from jsonObject.toString() at that moment, so a field added
        // afterwards would not be part of the signed text.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", VIoTUserInfoCenter.getInstance().getToken());
            jsonObject.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            if (!TextUtils.isEmpty(orgId)) {
                jsonObject.put("orgId", orgId);
            }
            if (!TextUtils.isEmpty(tagChain)) {
                jsonObject.put("tagChain", tagChain);
            }
            if (!TextUtils.isEmpty(branchName)) {
                jsonObject.put("branchName", branchName);
            }
            if (!TextUtils.isEmpty(tag)) {
                jsonObject.put("tag", tag);
            }
            jsonObject.put("signature", signatureWithMD5(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // If a put throws JSONException, the stack trace is printed and the object as built up to
        // that point is still sent.
        requestAsync(mDns.getPurchaseServer(), SMB_QUERY_BY_BRANCH_NAME, jsonObject.toString(), clCallback);
    }

    /**
     * 获取企业-门店-连锁路径树下对应的设备
     * @param storeId      门店ID
     * @param clCallback   回调结果
     * @param <T>          {@link SMBGetStoreResult}
     */
    @Override
    public <T extends SMBGetStoreResult> void queryStore(String storeId,
                                                         CLCallback<T> clCallback) {
        // This uses the same signing pattern as queryStoreByName with a single optional storeId
        // placed between token and accessKey; a null or empty storeId sends only token, accessKey
        // and signature. Field order matters because the signature is taken over the serialized
        // text, and Android's JSONObject keeps insertion order.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", VIoTUserInfoCenter.getInstance().getToken());
            if (!TextUtils.isEmpty(storeId)) {
                jsonObject.put("storeId", storeId);
            }
            jsonObject.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("signature", signatureWithMD5(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getPurchaseServer(), SMB_QUERY_STORE, jsonObject.toString(), clCallback);
    }

    @Override
    public <T extends ShareOrgBranch> void queryShareStoreByDeviceIds(String deviceIds, CLCallback<T> clCallback) {
        // Unlike the other calls, this body carries the product key under clientId, has no token
        // or session and is not signed. deviceIds goes in as one string, such as a comma-joined
        // list from listToString. A null deviceIds leaves the key out, since JSONObject.put with a
        // null value removes the name.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("clientId", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("deviceIds", deviceIds);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This is the only call in the class that targets getBMSDomain.
        requestAsync(mDns.getBMSDomain(), BMS_SHARE_DEVICE_QUERY_BRANCH, jsonObject.toString(), clCallback);
    }

    /**
     * Joins the elements with commas by appending each element plus "," and then cutting the final
     * character, so ["a","b"] becomes "a,b," and then "a,b". A null or empty list gives "".
     * Elements are not escaped, so an element that contains a comma cannot be told apart from two
     * elements, and a null element is appended as the text "null".
     */
    public static String listToString(List<String> list) {
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (String s : list) {
                sb.append(s);
                sb.append(",");
            }
            String str = sb.toString();
            // The list is non-empty here, so the string ends with at least one comma and length -
            // 1 is never negative. For [""] the string is "," and the result is "".
            return str.substring(0, str.length() - 1);
        } else {
            return "";
        }
    }

    /**
     * 获取连锁总部根节点
     *
     * @param clCallback   回调结果
     * @param <T>          {@link SmbStoreRoot}
     */
    @Override
    public <T extends SmbStoreRoot> void getStoreRoot(CLCallback<T> clCallback) {
        // The body has no filter of its own, just token, accessKey and the signature over those
        // two.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", VIoTUserInfoCenter.getInstance().getToken());
            jsonObject.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("signature", signatureWithMD5(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getPurchaseServer(), SMB_STORE_ROOT, jsonObject.toString(), clCallback);
    }

    /**
     * 获取门店的设备列表
     *
     * @param clCallback   回调结果
     * @param <T>          {@link SMBGetDeviceListResult}
     */
    @Override
    public <T extends SMBGetDeviceListResult> void smbGetDeviceList(Context context, String storeId, CLCallback<T> clCallback) {
        // deviceMac comes from SessionDef for this Context, and sessionId from the shared
        // AccountInfo where gbLogin stores it. Both are read at call time, not kept in fields.
        String deviceMac = SessionDef.getSelfSrcId(context);  // sdk mac
        String sessionId = CloudManager.getInstance().getAccountInfo().getSessionId();  // 用户的 sessionId

        JSONObject jsonObject = new JSONObject();
        // Both path lists are freshly built arrays wrapped as JSON arrays with their order kept,
        // so the signed text lists the paths in the order the getters add them.
        JSONArray settingPaths = new JSONArray(Arrays.asList(getCameraConfigSettingPaths()));
        JSONArray supportPaths = new JSONArray(Arrays.asList(getCameraSupportSettingPaths()));
        try {
            jsonObject.put("sessionid", sessionId);
            jsonObject.put("storeId", storeId);
            jsonObject.put("deviceMac", deviceMac);
            jsonObject.put("settingPaths", settingPaths);
            jsonObject.put("supportPaths", supportPaths);
            // The body is signed with signature(...) and sent under "sig", the key every SMB
            // domain call uses. It covers sessionid, storeId, deviceMac and both path arrays.
            jsonObject.put("sig", signature(jsonObject.toString()));
            CLLog.i(TAG, String.format("smbRemoveFollow: request is %s", jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        requestAsync(mDns.getSMBDomain(), SMB_GET_DEVICE_LIST, jsonObject.toString(), clCallback);
    }

    /**
     * 获取设备的二级列表
     *
     * @param clCallback   回调结果
     * @param <T>          {@link GetDeviceListResult}
     */
    @Override
    public <T extends GetDeviceListResult> void smbGetDeviceSecondList(String token,
                                                                       String deviceId,
                                                                       CLCallback<T> clCallback) {
        // This sends the same path arrays as smbGetDeviceList but goes to the purchase server. The
        // token is passed in rather than read from AccountInfo, and the keys accessKey and
        // signature follow that server's convention with signatureWithMD5.
        JSONObject jsonObject = new JSONObject();

        JSONArray settingPaths = new JSONArray(Arrays.asList(getCameraConfigSettingPaths()));
        JSONArray supportPaths = new JSONArray(Arrays.asList(getCameraSupportSettingPaths()));
        try {
            jsonObject.put("token", token);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("settingPaths", settingPaths);
            jsonObject.put("supportPaths", supportPaths);
            jsonObject.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("signature", signatureWithMD5(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }


        requestAsync(mDns.getPurchaseServer(), SMB_GET_DEVICE_SECOND_LIST, jsonObject.toString(), clCallback);
    }


    /**
     * 获取连锁 总部的设备列表 getDeviceList
     *
     * @param clCallback   回调结果
     * @param <T>          {@link GBGetDeviceListResult}
     */
    @Override
    public <T extends GBGetDeviceListResult> void gbGetDeviceList(String token, String storeId,
                                                                  String entryId,
                                                                  String channelParentId,
                                                                  CLCallback<T> clCallback) {
        // uid is read from the shared AccountInfo at call time. channelParentId and entryId are
        // optional and put first; storeId and token are always put, and a null value drops its
        // key. For example, entryId "e1" alone gives entryId, storeId, token, client_id, uid, sig
        // in that order.
        String uid = CloudManager.getInstance().getAccountInfo().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(channelParentId)) {
                jsonObject.put("channelParentId", channelParentId);
            }
            if (!TextUtils.isEmpty(entryId)) {
                jsonObject.put("entryId", entryId);
            }
            jsonObject.put("storeId", storeId);
            jsonObject.put("token", token);
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("uid", uid);
            jsonObject.put("sig", signature(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSMBDomain(), GB_SMB_GET_DEVICE_LIST, jsonObject.toString(), clCallback);
    }


    /**
     * 摄像机需要查询的配置路径
     *
     * @return 配置路径
     */
    public String[] getCameraConfigSettingPaths() {
        // Returns a new 11-entry array on every call, so a caller that changes it does not affect
        // later requests. These are sent as settingPaths. Four of them (viewTimeline, opticalZoom,
        // light, acoustoOptic) also appear in the support list.
        ArrayList<String> settingPaths = new ArrayList<>();
        settingPaths.add("profile/general/description");
        settingPaths.add("profile/general/deviceType");
        settingPaths.add("profile/general/fisheyeInstallPos");
        settingPaths.add("profile/general/viewTimeline");
        settingPaths.add("profile/general/model");
        settingPaths.add("profile/general/imageType");
        settingPaths.add("profile/general/opticalZoom");
        settingPaths.add("profile/general/light");
        settingPaths.add("profile/general/acoustoOptic");
        settingPaths.add("profile/general/lightFeature");
        settingPaths.add("profile/general/acoustoOpticFeature");
        // toArray with a presized array fills and returns that same array, keeping insertion
        // order.
        return settingPaths.toArray(new String[settingPaths.size()]);
    }

    /**
     * 摄像机需要查询的能力路径
     *
     * @return 能力路径
     */
    public String[] getCameraSupportSettingPaths() {
        // Returns a new 16-entry array on each call, sent as supportPaths by smbGetDeviceList and
        // smbGetDeviceSecondList. Adding or reordering an entry changes the request body, and so
        // the signed text, of both calls.
        ArrayList<String> supportPaths = new ArrayList<>();
        supportPaths.add("profile/general/sdCard");
        supportPaths.add("profile/general/webSocket");
        supportPaths.add("profile/general/fullDuplexTalk");
        supportPaths.add("profile/general/liveCtrl");
        supportPaths.add("profile/general/viewTimeline");
        supportPaths.add("profile/general/wifiNetWork");
        supportPaths.add("profile/general/opticalZoom");
        supportPaths.add("profile/general/personStatus");
        supportPaths.add("profile/general/personRegion");
        supportPaths.add("profile/general/personSchedules");
        supportPaths.add("profile/general/light");
        supportPaths.add("profile/general/acoustoOptic");
        supportPaths.add("profile/general/ptz");
        supportPaths.add("profile/general/mic");
        supportPaths.add("profile/general/speaker");
        supportPaths.add("profile/general/newp2p");
        return supportPaths.toArray(new String[supportPaths.size()]);
    }

    /**
     * 获取门店的全部设备数量
     *
     * @param clCallback   回调结果
     * @param <T>          {@link SMBGetStoreAllCountResult}
     */
    @Override
    public <T extends SMBGetStoreAllCountResult> void getStoreAllDeviceCount(String parentId,
                                                                             List<String> storeIds,
                                                                             CLCallback<T> clCallback) {

        // storeIds is flattened by listToString, so ["s1","s2"] goes out as "s1,s2" and a null or
        // empty list as "". The fields go in the order parentId, storeIds, sessionid, client_id,
        // then sig from signatureWithMD5V1.
        JSONObject jsonObject = new JSONObject();
        String sessionid = CloudManager.getInstance().getAccountInfo().getSessionId();

        try {
            jsonObject.put("parentId", parentId);
            jsonObject.put("storeIds", listToString(storeIds));
            jsonObject.put("sessionid", sessionid);
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("sig", signatureWithMD5V1(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //手动解析数据
        InnerCallback innerCallback = new InnerCallback() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(CLResponse clResponse) {
                // The raw response text is parsed only when there is a callback and a response,
                // the sdk code is 0 and the message body is non-empty. With a null clCallback
                // nothing is parsed or delivered.
                if (null != clCallback
                        && null != clResponse
                        && 0 == clResponse.getSdkCode()
                        && !TextUtils.isEmpty(clResponse.getMessage())) {

                    SMBGetStoreAllCountResult result =
                            parseStoreAllDeviceCountResult(clResponse.getMessage());

                    // The result is always a plain SMBGetStoreAllCountResult, so the unchecked
                    // cast to T holds only when the caller's T is that class itself.
                    clCallback.onResponse((T) result);
                } else if (null != clCallback) {
                    // This branch is reached on a nonzero sdk code, a missing response or an empty
                    // body, so null here means no parsed result rather than an empty count list.
                    clCallback.onResponse(null);
                }
            }
        };

        // requestAsync gets the InnerCallback instead of clCallback, so the caller's callback is
        // reached only through onResponse above.
        requestAsync(mDns.getSMBDomain(), SMB_GET_STORE_ALL_DEVICE_COUNT, jsonObject.toString(), innerCallback);
    }

    /**
     * 手动解析数据，data 中每个 key 对应一个门店的设备数量
     *
     * @param msg String
     */
    private SMBGetStoreAllCountResult parseStoreAllDeviceCountResult(String msg) {
        // code and msg are copied first. Then data is read as text and reparsed as an object with
        // one key per store, and each key becomes a DataInfo holding the key and a ValueBean with
        // the two counts, in the iteration order of keys(). For example, data
        // {"s1":{"pcDeviceCount":5,"pcDeviceOnlineCount":3}} gives one DataInfo with key "s1" and
        // counts 5 and 3.
        SMBGetStoreAllCountResult smbGetStoreAllCountResult = new SMBGetStoreAllCountResult();
        try {
            List<SMBGetStoreAllCountResult.DataInfo> mapList = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(msg);
            int code = jsonObject.optInt("code");
            String message = jsonObject.optString("msg");
            // A missing data field gives "" from optString, and new JSONObject("") throws, which
            // lands in the catch below. A msg that is not JSON fails the same way one step
            // earlier.
            String data = jsonObject.optString("data");
            smbGetStoreAllCountResult.setCode(code);
            smbGetStoreAllCountResult.setMsg(message);
            JSONObject jsonData = new JSONObject(data);
            Iterator<String> stringIterator = jsonData.keys();
            while (stringIterator.hasNext()) {
                SMBGetStoreAllCountResult.DataInfo dataInfo = new SMBGetStoreAllCountResult.DataInfo();
                SMBGetStoreAllCountResult.DataInfo.ValueBean valueBean = new SMBGetStoreAllCountResult.DataInfo.ValueBean();
                String key = stringIterator.next();
                String valueInfo = jsonData.optString(key);
                JSONObject jsonInfo = new JSONObject(valueInfo);
                // optInt yields 0 when pcDeviceCount is missing or not convertible. getInt throws
                // JSONException when pcDeviceOnlineCount is missing, so that one absent field
                // fails the whole parse.
                int pcDeviceCount = jsonInfo.optInt("pcDeviceCount");
                int pcDeviceOnlineCount = jsonInfo.getInt("pcDeviceOnlineCount");
                valueBean.setPcDeviceCount(pcDeviceCount);
                valueBean.setPcDeviceOnlineCount(pcDeviceOnlineCount);
                dataInfo.setKey(key);
                dataInfo.setValue(valueBean);
                mapList.add(dataInfo);
            }
            // setData runs only after every key has parsed, so on an exception the partly filled
            // list is never attached.
            smbGetStoreAllCountResult.setData(mapList);
        } catch (JSONException e) {
            // Any JSON error overwrites the code and msg copied earlier with -1 and a fixed
            // message, so a parse failure shows as code -1 even when the server reported 0.
            e.printStackTrace();
            smbGetStoreAllCountResult.setMsg("json parse has exception");
            smbGetStoreAllCountResult.setCode(-1);
        }
        return smbGetStoreAllCountResult;
    }

    /**
     * 获取连锁二级节点
     * @param storeId      门店ID
     * @param clCallback   回调结果
     * @param <T>          {@link SMBGetStoreListResult}
     */
    @Override
    public <T extends SMBGetStoreListResult> void gbGetStoreList(String storeId,
                                                                 CLCallback<T> clCallback) {
        // gbGetStoreList and smbGetStoreList post to the same SMB_GET_STORE_LIST path. This
        // variant puts client_id before sessionid and storeId, so its signed text differs and the
        // product key travels with it.
        String sessionId = CloudManager.getInstance().getAccountInfo().getSessionId();
        CLLog.d("getChildStoreList", String.format("start, sessionId: [%s], storeId: [%s]",
                sessionId, storeId));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("sessionid", sessionId);
            jsonObject.put("storeId", storeId);
            jsonObject.put("sig", signature(jsonObject.toString()));

            CLLog.i(TAG, String.format("smbRemoveFollow: request is %s", jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSMBDomain(), SMB_GET_STORE_LIST, jsonObject.toString(), clCallback);

    }

    /**
     * 获取连锁二级节点
     * @param storeId      门店ID
     * @param clCallback   回调结果
     * @param <T>          {@link SMBGetStoreListResult}
     */
    @Override
    public <T extends SMBGetStoreListResult> void smbGetStoreList(String storeId,
                                                                  CLCallback<T> clCallback) {
        // This hits the same endpoint as gbGetStoreList but without client_id: the body is
        // sessionid, storeId and sig only. sessionId is read from AccountInfo, where gbLogin
        // stores it.
        String sessionId = CloudManager.getInstance().getAccountInfo().getSessionId();
        CLLog.d("getChildStoreList", String.format("start, sessionId: [%s], storeId: [%s]",
                sessionId, storeId));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionid", sessionId);
            jsonObject.put("storeId", storeId);
            jsonObject.put("sig", signature(jsonObject.toString()));

            CLLog.i(TAG, String.format("smbRemoveFollow: request is %s", jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSMBDomain(), SMB_GET_STORE_LIST, jsonObject.toString(), clCallback);
    }

    /**
     * 终端SMB登入地址
     *
     * @param username     用户名
     * @param password     密码
     * @param verifyCode   验证码
     * @param orgType      组织类型
     * @param timestamp    时间戳
     * @param clCallback   回调结果
     * @param <T>          {@link SMBLoginResult}
     */
    @Override
    public <T extends SMBLoginResult> void gbLogin(final String username, final String password,
                                                   String verifyCode, String orgType, String timestamp,
                                                   final CLCallback<T> clCallback) {
        // The password is sent only as MD5Utils.md5(password), and the signature covers that
        // hashed value. org_type, verify_code and timestamp are added only when non-empty; for
        // example, a call with only a timestamp signs client_id, username, password, timestamp.
        // The log line records the username only.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("username", username);
            jsonObject.put("password", MD5Utils.md5(password));
            if (!TextUtils.isEmpty(orgType)) {
                jsonObject.put("org_type", orgType);
            }
            if (!TextUtils.isEmpty(verifyCode)) {
                jsonObject.put("verify_code", verifyCode);
            }
            if (!TextUtils.isEmpty(timestamp)) {
                jsonObject.put("timestamp", timestamp);
            }
            jsonObject.put("sig", signature(jsonObject.toString()));

            CLLog.i(TAG, String.format("gbLogin: request for username %s", username));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A CLCallback<Object> wraps the caller's callback so the response can be read twice: once
        // as SMBLoginResult to update AccountInfo, and once as the caller's T.
        requestAsync(mDns.getSMBDomain(), SMB_LOGIN, jsonObject.toString(), new CLCallback<Object>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Object response) {
                // A null response leaves AccountInfo untouched and forwards null to the caller, if
                // there is one.
                if (response == null) {
                    if (clCallback != null) {
                        clCallback.onResponse(null);
                    }
                    return;
                }
                // The response object is serialized back to JSON with Gson so it can be reparsed
                // into concrete types, whatever requestAsync produced for Object.
                String responseStr = GsonUtils.toJson(response);
                //登录成功时保存账号信息
                SMBLoginResult smbLoginResult = GsonUtils.gsonToModel(responseStr, SMBLoginResult.class);
                // AccountInfo is updated before the caller's callback runs, so code in that
                // callback already sees the new user id and session id. The empty string fills the
                // country argument.
                processLoginResult(smbLoginResult, username, password, "");
                //按回调的泛型类型再解析一次
                if (clCallback != null) {
                    // parseAs receives the JSON text, the callback and the SMBLoginResult already
                    // parsed, and its result is what the caller gets.
                    T smbLoginResultT = parseAs(responseStr, clCallback, smbLoginResult);
                    clCallback.onResponse(smbLoginResultT);
                }
            }
        });
    }

    /**
     * Writes only when the code is 0 and data is non-null; any other code, or a null response or
     * data, leaves AccountInfo as it was. The same account string is stored as both user name and
     * phone number. The session id set here is what later calls send as sessionid.
     */
    private void processLoginResult(SMBLoginResult response, String account, String accountPassword, String country) {
        if (response == null) {
            return;
        }
        CLLog.d(TAG, String.format("loginT account=[%s], result code=[%s], error=[%s]",
                account, response.getCode(), response.getMsg()));
        if (response.getCode() == 0) {
            AccountInfo accountInfo = CloudManager.getInstance().getAccountInfo();
            if (response.getData() != null) {
                accountInfo.setUserId(response.getData().getId());
                accountInfo.setSessionId(response.getData().getSessionid());
                accountInfo.setUserName(account);
                accountInfo.setPhoneNumber(account);
            }
        }
    }
    /**
     * 连锁总部的用户获取摄像机的信息
     * @param token 用户带过来的token
     * @param clCallback   回调结果
     * @param <T>          {@link SMBGetDeviceListResult}
     */
    @Override
    public <T extends SMBGetDeviceListResult> void gbSmbDeviceInfoGB(String token,
                                                                     String uid,
                                                                     List<String> deviceIds,
                                                                     CLCallback<T> clCallback) {
        // deviceIds are joined with commas into the single deviceId field, so ["d1","d2"] is sent
        // as "d1,d2" and a null or empty list as "". Here uid and token come from the caller, not
        // from AccountInfo.
        JSONObject jsonObject = new JSONObject();

        String deviceIdsStr = listToString(deviceIds);
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("deviceId", deviceIdsStr);
            jsonObject.put("token", token);
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("sig", signatureWithMD5V1(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSMBDomain(), SMB_DEVICE_INFO_LIST_GB, jsonObject.toString(), clCallback);
    }


    /**
     * 智能楼宇获取摄像机的信息列表
     *
     * @param token        uesToken
     * @param clCallback   回调结果
     * @param <T>          {@link SmbGetShareDeviceInfo}
     */
    @Override
    public <T extends SmbGetShareDeviceInfo> void smbGetSharedDeviceListGb(String token,
                                                                           String shareIds,
                                                                           CLCallback<T> clCallback) {
        // This body matches smbGetSharedDeviceListGbSync field for field: token, accessKey,
        // shareIds, then the signatureWithMD5 value under signature, sent to the purchase server.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("shareIds", shareIds);
            jsonObject.put("signature", signatureWithMD5(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getPurchaseServer(), SMB_GET_DEVICE_LIST_GB_SHARE, jsonObject.toString(), clCallback);
    }

    @Override
    public SmbGetShareDeviceInfo smbGetSharedDeviceListGbSync(String token, String shareIds) {
        // Builds the same body as smbGetSharedDeviceListGb but returns the response parsed as
        // SmbGetShareDeviceInfo to the caller instead of through a callback.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", token);
            jsonObject.put("accessKey", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("shareIds", shareIds);
            jsonObject.put("signature", signatureWithMD5(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return request(mDns.getPurchaseServer(), SMB_GET_DEVICE_LIST_GB_SHARE, jsonObject.toString(), SmbGetShareDeviceInfo.class, null);
    }

    /**
     * 取消智能楼宇分享设备
     *
     * @param uesToken     uesToken
     * @param storeId      门店ID
     * @param shareId      分享ID
     * @param deviceId     设备ID
     * @param clCallback   回调结果
     * @param <T>          {@link SMBRequestResult}
     */
    @Override
    public <T extends SMBRequestResult> void smbCancelShare(String uesToken, String storeId,
                                                                final String shareId, String deviceId,
                                                                CLCallback<T> clCallback) {
        // uid is taken from AccountInfo at call time, while the token is the uesToken passed in.
        // storeId, shareId and deviceId are put as given, and a null one drops its key before
        // signing with signatureWithMD5V1.
        String uid = CloudManager.getInstance().getAccountInfo().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("storeId", storeId);
            jsonObject.put("shareId", shareId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("token", uesToken);
            jsonObject.put("sig", signatureWithMD5V1(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSMBDomain(), SMB_CANCEL_SHARE, jsonObject.toString(), clCallback);
    }

    /**
     * 添加设备到分组
     *
     * @param uesToken     uesToken
     * @param uid
     * @param storeId
     * @param groupId
     * @param deviceId     设备ID
     * @param clCallback   回调结果
     * @param <T>          {@link SmbDeviceAddGroupResult}
     */
    @Override
    public <T extends SmbDeviceAddGroupResult> void smbDeviceAddGroup(String uesToken, String uid,
                                                                      String storeId, String groupId,
                                                                      String deviceId,
                                                                      CLCallback<T> clCallback) {
        // Unlike smbCancelShare, uid is a parameter here. The fields go groupId, deviceId, uid,
        // storeId, client_id, token, then sig from signatureWithMD5V1.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("uid", uid);
            jsonObject.put("storeId", storeId);
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("token", uesToken);
            jsonObject.put("sig", signatureWithMD5V1(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSMBDomain(), SMB_DEVICE_ADD_GROUP, jsonObject.toString(), clCallback);
    }

    /**
     * 删除分组的设备
     *
     * @param uesToken     uesToken
     * @param uid
     * @param groupId      分组ID
     * @param deviceId     设备ID
     * @param clCallback   回调结果
     * @param <T>          {@link SmbDeleteGroupDeviceResult}
     */
    @Override
    public <T extends SmbDeleteGroupDeviceResult> void smbDeleteGroupDevice(String uesToken,
                                                                            String uid,
                                                                            String groupId,
                                                                            String deviceId,
                                                                            final CLCallback<T>
                                                                                    clCallback) {
        // This has the same shape as smbDeviceAddGroup without storeId: groupId, deviceId, uid,
        // client_id, token, then sig.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("groupId", groupId);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("uid", uid);
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("token", uesToken);
            jsonObject.put("sig", signatureWithMD5V1(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSMBDomain(), SMB_DEL_GROUP_DEVICE, jsonObject.toString(), clCallback);
    }

    /**
     * 获取分组的设备列表
     *
     * @param uesToken     uesToken
     * @param uid
     * @param groupId      分组ID
     * @param clCallback   回调结果
     * @param <T>          {@link SmbGroupDeviceListResult}
     */
    @Override
    public <T extends SmbGroupDeviceListResult> void smbGetGroupDeviceList(String uesToken,
                                                                           String uid,
                                                                           String groupId,
                                                                           final CLCallback<T>
                                                                                   clCallback) {
        // Lists a group's devices using uid, groupId, client_id and token, signed with
        // signatureWithMD5V1 like the other group calls.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("groupId", groupId);
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("token", uesToken);
            jsonObject.put("sig", signatureWithMD5V1(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSMBDomain(), SMB_GET_GROUP_DEVICE_LIST, jsonObject.toString(), clCallback);
    }

    /**
     * 修改密码
     *
     * @param uesToken     uesToken
     * @param oldPwd       旧密码
     * @param newPwd       新密码
     * @param clCallback   回调结果
     * @param <T>          {@link ChangePasswordResult}
     */
    @Override
    public <T extends ChangePasswordResult> void smbGbChangePassword(String uesToken,
                                                                     String oldPwd, String newPwd,
                                                                     final CLCallback<T>
                                                                             clCallback) {
        // uid and sessionid come from AccountInfo and the token from the caller. Only newPwd is
        // hashed with MD5Utils.md5; oldPwd is put exactly as passed, so the caller decides its
        // form. This call signs with signature, not signatureWithMD5V1.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", CloudManager.getInstance().getAccountInfo().getUserId());
            jsonObject.put("token", uesToken);
            jsonObject.put("sessionid", CloudManager.getInstance().getAccountInfo().getSessionId());
            jsonObject.put("newPassword", MD5Utils.md5(newPwd));
            jsonObject.put("password", oldPwd);
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("sig", signature(jsonObject.toString()));

            CLLog.i(TAG, "smbResetPassword: request is ready");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSMBDomain(), SMB_GB_CHANGE_PASSWORD, jsonObject.toString(), clCallback);

    }


    /**
     * 重置密码
     *
     * @param username   用户名
     * @param password   密码
     * @param verifyCode 验证码
     * @param clCallback 回调结果
     * @param <T>        {@link SMBRequestResult}
     */
    @Override
    public <T extends SMBRequestResult> void smbResetPassword(String username, String password, String verifyCode, final CLCallback<T> clCallback) {
        // No session or token is sent. The signed body is username, client_id, the MD5 of the new
        // password and verifyCode, posted on a noAuth path.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("password", MD5Utils.md5(password));
            jsonObject.put("verifyCode", verifyCode);
            jsonObject.put("sig", signature(jsonObject.toString()));

            CLLog.i(TAG, String.format("smbResetPassword: request for username %s", username));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSMBDomain(), SMB_RESET_PASSWORD, jsonObject.toString(), clCallback);
    }

    /**
     * 更新设备名称
     *
     * @param uesToken     uesToken
     * @param deviceId     设备deviceId
     * @param name         设备名称
     * @param clCallback   回调结果
     * @param <T>          {@link SMBRequestResult}
     */
    @Override
    public <T extends SMBRequestResult> void smbUpdateDeviceName(String uesToken, String deviceId,
                                                                 String name,
                                                                 final CLCallback<T> clCallback) {
        // uid is read from AccountInfo and the token is passed in; deviceName carries the new
        // name. The body is signed with signature over uid, client_id, token, deviceId and
        // deviceName.
        String uid = CloudManager.getInstance().getAccountInfo().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("token", uesToken);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("deviceName", name);
            jsonObject.put("sig", signature(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSMBDomain(), SMB_UPDATE_DEVICE_NAME, jsonObject.toString(), clCallback);
    }

    /**
     * 校验验证码
     *
     * @param code       验证码
     * @param username   用户名
     * @param codeType   验证码类型
     * @param clCallback 回调结果
     * @param <T>        {@link SMBCheckVerifyCodeResult}
     */
    @Override
    public <T extends SMBCheckVerifyCodeResult> void checkVerifyCode(String code, String username, String codeType, final CLCallback<T> clCallback) {
        // The signed body is code, username, codeType and client_id only; no session id or token
        // is included.
        JSONObject jsonObject = new JSONObject();
        CloudManager.getInstance().getAccountInfo().getSessionId();
        try {
            jsonObject.put("code", code);
            jsonObject.put("username", username);
            jsonObject.put("codeType", codeType);
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("sig", signatureWithMD5V1(jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestAsync(mDns.getSMBDomain(), SMB_CHECK_VERIFY_CODE, jsonObject.toString(), clCallback);
    }

    /**
     * 退出登录
     *
     * @param username   用户名
     * @param clCallback 回调结果
     * @param <T>        {@link SMBRequestResult}
     */
    @Override
    public <T extends SMBRequestResult> void smbLogout(String username, final CLCallback<T> clCallback) {
        // Sends the current sessionid from AccountInfo together with the username. Nothing in this
        // method clears AccountInfo, so the stored session id is still set after the request.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionid", CloudManager.getInstance().getAccountInfo().getSessionId());
            jsonObject.put("username", username);
            jsonObject.put("sig", signature(jsonObject.toString()));

            CLLog.i(TAG, String.format("smbForgetPassword: request is %s", jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSMBDomain(), SMB_LOGOUT, jsonObject.toString(), clCallback);
    }


    /**
     * 忘记密码
     *
     * @param username   用户名
     * @param clCallback 回调结果
     * @param <T>        {@link ForgetPasswordResult}
     */
    @Override
    public <T extends ForgetPasswordResult> void smbForgetPassword(String username, final CLCallback<T> clCallback) {
        // Only username and client_id are signed. Like reset, this noAuth call carries no session
        // id or token.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("sig", signature(jsonObject.toString()));

            CLLog.i(TAG, String.format("smbForgetPassword: request is %s", jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSMBDomain(), SMB_FORGET_PASSWORD, jsonObject.toString(), clCallback);
    }

    /**
     * 连锁总部搜索门店
     *
     * @param clCallback   回调结果
     * @param <T>          {@link SMBSearchStoreListResult}
     */
    @Override
    public <T extends SMBSearchStoreListResult> void smbGetQueryStore(String storeName, CLCallback<T> clCallback) {
        // Both sessionid and userId are read from AccountInfo. The key here is userId, where the
        // other SMB calls use uid. The body order is sessionid, userId, storeName, client_id, sig.
        String sessionId = CloudManager.getInstance().getAccountInfo().getSessionId();
        String userId = CloudManager.getInstance().getAccountInfo().getUserId();
        CLLog.d("smbGetQueryStore", String.format("start, sessionId: [%s], storeName: [%s]",
                sessionId, storeName));

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sessionid", sessionId);
            jsonObject.put("userId", userId);
            jsonObject.put("storeName", storeName);
            jsonObject.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            jsonObject.put("sig", signature(jsonObject.toString()));

            CLLog.i(TAG, String.format("smbRemoveFollow: request is %s", jsonObject.toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestAsync(mDns.getSMBDomain(), SMB_SEARCH_STORE_LIST, jsonObject.toString(), clCallback);
    }


}
