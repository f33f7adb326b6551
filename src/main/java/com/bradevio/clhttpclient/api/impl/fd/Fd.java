/*
 * Builds JSON request bodies for a set of face-recognition HTTP endpoints and passes each one to
 * the inherited requestAsync, which answers through a CLCallback, or to request, which returns the
 * parsed result. Most methods start from getCommonParams (token, client id, millisecond
 * timestamp), add only the arguments that are non-empty, and some append an MD5 signature computed
 * over the body built so far. Each method then picks a base host from the IDns held in mDns: the
 * cloud, face or purchase server. getDeviceFaceList also post-processes its response, filling each
 * face's header picture URL from getFacePic, which builds a signed GET URL locally without sending
 * anything. List arguments are flattened into comma-joined strings before they are sent.
 */
package com.bradevio.clhttpclient.api.impl.fd;

import android.text.TextUtils;

import com.bradevio.clhttpclient.api.BaseRequestWrapper;
import com.bradevio.clhttpclient.api.CoreServiceManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.AttrGetResult;
import com.bradevio.clhttpclient.api.model.DeleteFaceInfoResult;
import com.bradevio.clhttpclient.api.model.VIoTFaceLabelListResult.FaceLabelList;
import com.bradevio.clhttpclient.api.model.FacePicList;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.clhttpclient.api.model.GetFacePicResult;
import com.bradevio.clhttpclient.api.model.GetFacePicResultV2;
import com.bradevio.clhttpclient.api.model.GetInternationalResult;
import com.bradevio.clhttpclient.api.model.MakeStrangeResult;
import com.bradevio.clhttpclient.api.model.PersonFaceInfoResult;
import com.bradevio.clhttpclient.api.model.ReqBaseResult;
import com.bradevio.clhttpclient.api.model.SaveFaceInfoResult;
import com.bradevio.clhttpclient.api.model.VIoTFaceDepotListResult;
import com.bradevio.clhttpclient.api.model.VIoTFaceDepotPersonInfoResult;
import com.bradevio.clhttpclient.api.model.VIoTFaceDepotRegisterResult;
import com.bradevio.clhttpclient.api.model.VIoTFaceLabelListResult;
import com.bradevio.clhttpclient.api.model.VIoTFaceOccurTimesResult;
import com.bradevio.clhttpclient.api.model.VIoTFacePortraitAddResult;
import com.bradevio.clhttpclient.api.model.VIoTFacePortraitListResult;
import com.bradevio.clhttpclient.api.model.VIoTRelateStatusResult;
import com.bradevio.clhttpclient.api.protocol.fd.IFd;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTConfigCenter;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName Fd
 */
public class Fd extends BaseRequestWrapper implements IFd {

    private static final String TAG = "Fd";
    // 获取人脸设备列表
    private static final String URL_FACE_LIST = "/ms/fs/v1/face/list";
    // 获取人脸设备列表2
    private static final String URL_FACE_LIST_V3 = "/ms/fs/v3/face/list";
    /**
     * These paths are relative; each method pairs its path with getCloudServer, getFaceServer or
     * getPurchaseServer, and the host differs between methods, so a path must be kept with the
     * host its method already uses.
     */
    private static final String URL_FACE_TYPE_CHANGE = "/ms/fs/v1/face/type/change";
    private static final String URL_FACE_PIC = "/app/fs/v1/face/pic/get";
    private static final String URL_FACE_NEW = "/app/fs/v2/face/pic/list";
    private static final String URL_FACE_PIC_LIST = "/ms/fs/v1/face/pic/list";
    private static final String URL_FACE_PIC_LIST_V2 = "/ms/fs/v2/face/pic/list";
    private static final String URL_DELETE_PIC = "/app/fs/v1/face/pic/del";
    private static final String URL_PERSON_MERGE = "/app/fs/v1/face/personMerge";
    private static final String URL_FACE_DEL = "/ms/fs/v1/face/del";
    private static final String URL_GET_INTERNATIONAL = "/lecam/gw/i18n/get";
    private static final String URL_MAKE_STRANGER = "/ms/fs/v1/face/makeStranger";
    private static final String URL_PERSON_FACE_INFO = "/ms/fs/v1/face/getPersonFaceInfo";
    // 网关属性获取
    private static final String URL_GET_KEY = "/lecam/gw/attr/get";
    private static final String URL_CHECK_RELATE_STATUS = "/ms/fs/v1/face/depot/relate/status";
    private static final String URL_FACE_DEPOT_DELETE = "/ms/fs/v1/face/depot/delete";
    private static final String URL_FACE_DEPOT_GET = "/ms/fs/v1/face/depot/get";
    private static final String URL_FACE_DEPOT_LIST = "/ms/fs/v1/face/depot/list";
    private static final String URL_FACE_DEPOT_MODIFY = "/ms/fs/v1/face/depot/modify";
    private static final String URL_FACE_DEPOT_REGISTER = "/ms/fs/v1/face/depot/register";
    private static final String URL_FACE_DEPOT_RELATE_DEVICE = "/ms/fs/v1/face/depot/relate/device";
    private static final String URL_FACE_LABEL_ADD = "/ms/fs/v2/face/label/add";
    private static final String URL_FACE_LABEL_DELETE = "/ms/fs/v2/face/label/delete";
    private static final String URL_FACE_LABEL_LIST = "/ms/fs/v2/face/label/list";
    private static final String URL_FACE_MODIFY = "/ms/fs/v1/face/modify";
    private static final String URL_FACE_OCCUR_TIMES = "/ms/fs/v1/face/occurrences/times";
    private static final String URL_FACE_PORTRAIT_ADD = "/ms/fs/v1/face/portrait/add";
    private static final String URL_FACE_PORTRAIT_DELETE = "/ms/fs/v1/face/portrait/delete";
    private static final String URL_FACE_PORTRAIT_LIST = "/ms/fs/v1/face/portrait/list";
    private static final String URL_FACE_REGISTER_PIC_DELETE = "/ms/fs/v1/face/depot/pic/delete";

    /**
     * Keeps the resolver in the inherited mDns field; every request method asks it for a base host
     * at call time rather than caching one here.
     */
    public Fd(IDns dns) {
        mDns = dns;
    }

    /**
     * Static factory with the same effect as the constructor; each call gives a new instance bound
     * to the given resolver.
     */
    public static Fd createRequest(IDns dns) {
        return new Fd(dns);
    }

    /**
     * A fresh object is built on every call, so fields one request adds never leak into another,
     * and the timestamp is taken at the moment the request is assembled.
     */
    private JSONObject getCommonParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("token", VIoTUserInfoCenter.getInstance().getToken());
            params.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            // The timestamp is sent as a decimal string of epoch milliseconds, not as a JSON
            // number.
            params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        } catch (JSONException e) {
            // On a JSONException the partly filled object is still returned, so callers go on and
            // send whatever keys were added before the failure.
            e.printStackTrace();
            CLLog.i(TAG, "getCommonParams error", e);
        }
        return params;
    }

    /**
     * Requests the face list from the cloud server's v3 path; the body is only the common
     * parameters plus an optional limit, and it is not signed.
     */
    @Override
    public <T extends GetDeviceFaceResult> void getFaceList(String limit, final CLCallback<T> callback) {
        // 公共参数
        JSONObject params = getCommonParams();
        try {
            // An empty or null limit is left out of the body instead of being sent as an empty
            // string.
            if (!TextUtils.isEmpty(limit)) {
                params.put("limit", limit);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = mDns.getCloudServer();
        String service = URL_FACE_LIST_V3;
        requestAsync(url, service, params.toString(), callback);
    }

    /**
     * Sends the person id and its new numeric type to the face server without a signature;
     * personType goes in as a JSON number.
     */
    @Override
    public void faceTypeChange(String personId, int personType, CLCallback<ReqBaseResult> callback) {
        // 公共参数
        JSONObject params = getCommonParams();
        try {
            params.put("personId", personId);
            params.put("personType", personType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = mDns.getFaceServer();
        String service = URL_FACE_TYPE_CHANGE;
        requestAsync(url, service, params.toString(), callback);
    }

    /**
     * Mutates the parsed result in place: each face with a non-empty person id gets a header
     * picture URL built by getFacePic, and faces without an id keep whatever URL they had. Nothing
     * is sent over the network here, since getFacePic only formats a string.
     */
    private void processData(GetDeviceFaceResult deviceFaceInfo) {// HTTP请求中处理图片
        if (deviceFaceInfo == null) {
            return;
        }
        // A result without data, or with an empty face list, passes through unchanged.
        if (deviceFaceInfo.getData() != null) {
            List<GetDeviceFaceResult.DataBean.FaceListBean> mFaceList = deviceFaceInfo.getData().getFaceList();
            if (mFaceList != null && mFaceList.size() > 0) {
                for (GetDeviceFaceResult.DataBean.FaceListBean face : mFaceList) {
                    String personId = face.getPersonId();
                    if (!TextUtils.isEmpty(personId)) {
                        String headerPicUrl = this.getFacePic(personId);
                        face.setHeaderPicUrl(headerPicUrl);
                    }
                }
            }
        }
    }

    /**
     * Builds a signed query for one device's faces and, unlike the other async methods, wraps the
     * caller's callback so the response can be enriched with picture URLs and then converted into
     * the caller's own result type before delivery.
     */
    @Override
    public <T extends GetDeviceFaceResult> void getDeviceFaceList(String deviceId, String dvrDays, int limit, String personType, final CLCallback<T> outerCallback) {

        JSONObject object = getCommonParams();
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                object.put("deviceId", deviceId);
            }
            // The key is spelled dvrdays in lower case, unlike the camel-case keys around it.
            if (!TextUtils.isEmpty(dvrDays)) {
                object.put("dvrdays", dvrDays);
            }
            // A limit of zero or less is omitted; a positive limit is sent as a string, so 20
            // becomes "20".
            if (limit > 0) {
                object.put("limit", String.valueOf(limit));
            }
            // personType is always present: an empty or null value is sent as an empty string
            // rather than being left out, unlike the other optional fields.
            if (TextUtils.isEmpty(personType)) {

                object.put("personType", "");
            } else {
                object.put("personType", personType);
            }

            // The signature covers the body serialized just before this line, so "sign" must stay
            // the last key added; any field put after it would not be covered.
            String sign = signatureWithMD5(object.toString());
            object.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getCloudServer();
        String service = URL_FACE_LIST;
        // The inner callback takes a plain Object so the raw response can be re-parsed below,
        // whatever type requestAsync produced.
        requestAsync(url, service, object.toString(), new CLCallback<Object>() {

            @Override
            public void onResponse(Object response) {
                // A null response is passed on as null without parsing or picture processing.
                if (response == null) {
                    if (outerCallback != null) {
                        outerCallback.onResponse(null);
                    }
                    return;
                }
                // Round-trips the response through Gson to turn it into GetDeviceFaceResult
                // regardless of the object type requestAsync delivered.
                String jsonStr = GsonUtils.toJson(response);
                GetDeviceFaceResult deviceFaceInfo = (GetDeviceFaceResult) GsonUtils.gsonToModel(jsonStr, GetDeviceFaceResult.class);

                processData(deviceFaceInfo);// HTTP中处理图片

                // The enriched result is serialized again so it can be parsed once more into the
                // caller's subclass, which keeps the added header URLs.
                String deviceFaceInfoString = GsonUtils.toJson(deviceFaceInfo);

                // Reads the concrete result class from the first generic interface of the
                // callback's runtime class. This needs the callback class to implement CLCallback
                // directly with a concrete type argument, as an anonymous CLCallback<MyResult>
                // does; with no generic interface the index or the cast throws.
                Class resultClass = (Class) ((ParameterizedType) outerCallback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];

                deviceFaceInfo = (GetDeviceFaceResult) GsonUtils.gsonToModel(deviceFaceInfoString, resultClass);
                if (outerCallback != null) {
                    outerCallback.onResponse((T) deviceFaceInfo);
                }
            }
        });
    }

    /**
     * Builds, without any request, a GET URL for one person's face picture: the query values are
     * formatted by hand and a V1 signature made with the product secret is appended.
     */
    public String getFacePic(String personId) {
        long currentTime = System.currentTimeMillis();
        String timeStamp = String.valueOf(currentTime);
        // Values go in without URL encoding. For example, product key "pk", token "tk", person
        // "42" and time 1000 give "client_id=pk&token=tk&person_id=42&timestamp=1000".
        String params = String.format("client_id=%1$s&token=%2$s&person_id=%3$s&timestamp=%4$s", VIoTConfigCenter.getInstance().getProductKey(), VIoTUserInfoCenter.getInstance().getToken(), personId, timeStamp);
        // The same four values go into a JSON object solely to compute the signature; the query
        // string itself comes from the formatted params above.
        JSONObject object = new JSONObject();
        try {
            object.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            object.put("token", VIoTUserInfoCenter.getInstance().getToken());
            object.put("person_id", personId);
            object.put("timestamp", timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Here the signature uses the product secret through CoreServiceManager, whereas the
        // request methods call the inherited signatureWithMD5 or signatureWithMD5V1.
        String sign = CoreServiceManager.getInstance().signatureWithMD5V1(VIoTConfigCenter.getInstance().getProductSecret(), object.toString());
        // The result has the form host + "/app/fs/v1/face/pic/get?" + params + "&sign=" + sign,
        // with the host taken from getCloudServer at call time.
        return String.format("%1$s%2$s?%3$s&sign=%4$s", mDns.getCloudServer(), URL_FACE_PIC, params, sign);
    }

    /**
     * Fetches picture records for a person from the cloud server's v2 list path with a V1
     * signature; every filter is optional and is sent only when set.
     */
    @Override
    public <T extends FacePicList> void getFacePicList(String deviceId, long personId, String startTime, String endTime, final CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                object.put("deviceId", deviceId);
            }
            // The numeric person id is sent as a string under the key uid, and only when it is
            // positive, so 0 means no person filter.
            if (personId > 0) {
                object.put("uid", String.valueOf(personId));
            }
            if (!TextUtils.isEmpty(startTime)) {
                object.put("startDate", startTime);
            }
            if (!TextUtils.isEmpty(endTime)) {
                object.put("endDate", endTime);
            }
            // This overload signs with signatureWithMD5V1, while the String overload below signs
            // with signatureWithMD5 and talks to the face server.
            String sign = signatureWithMD5V1(object.toString());
            object.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getCloudServer();
        String service = URL_FACE_NEW;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Lists face pictures from the face server's v1 path; deviceId and personId are omitted when
     * empty and limit when not positive, then the body is signed.
     */
    @Override
    public <T extends GetFacePicResult> void getFacePicList(String deviceId, String personId, int limit, final CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                object.put("deviceId", deviceId);
            }
            if (!TextUtils.isEmpty(personId)) {
                object.put("personId", personId);
            }
            if (limit > 0) {
                object.put("limit", String.valueOf(limit));
            }
            // 通过MD5进行签名计算
            String sign = signatureWithMD5(object.toString());
            object.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_PIC_LIST;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Same body and signing as the v1 picture list; only the path and the callback's result type
     * differ.
     */
    @Override
    public <T extends GetFacePicResultV2> void getFacePicListV2(String deviceId, String personId, int limit, final CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                object.put("deviceId", deviceId);
            }
            if (!TextUtils.isEmpty(personId)) {
                object.put("personId", personId);
            }
            if (limit > 0) {
                object.put("limit", String.valueOf(limit));
            }
            // 通过MD5进行签名计算
            String sign = signatureWithMD5(object.toString());
            object.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_PIC_LIST_V2;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Deletes one picture through the cloud server with snake-case keys and a V1 signature; both
     * ids are put unconditionally.
     */
    @Override
    public <T extends ReqBaseResult> void deleteFacePic(String deviceId, String picId, final CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        try {
            object.put("device_id", deviceId);
            object.put("pic_id", picId);
            String sign = signatureWithMD5V1(object.toString());
            object.put("sign", sign);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String url = mDns.getCloudServer();
        String service = URL_DELETE_PIC;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Asks the cloud server to merge the source person into the target person; keys are snake case
     * and the body carries a V1 signature.
     */
    @Override
    public <T extends ReqBaseResult> void mergePersonFace(String sourcePersonId, String targetPersonId, final CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        try {
            object.put("source_person_id", sourcePersonId);
            object.put("target_person_id", targetPersonId);
            String sign = signatureWithMD5V1(object.toString());
            object.put("sign", sign);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String url = mDns.getCloudServer();
        String service = URL_PERSON_MERGE;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Deletes faces on the cloud server; the person ids travel as one comma-joined string, and the
     * body is signed after all optional keys are in place.
     */
    @Override
    public <T extends DeleteFaceInfoResult> void deleteFaceInfo(List<String> delPersonIds, String deviceId, final CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                object.put("deviceId", deviceId);
            }
            if (delPersonIds != null && delPersonIds.size() > 0) {
                // The size check is required because listToString cannot handle an empty list.
                String personIds = listToString(delPersonIds);
                object.put("personIds", personIds);
            }
            String sign = signatureWithMD5(object.toString());
            object.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getCloudServer();
        String service = URL_FACE_DEL;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Joins the list items with commas.
     */
    public String listToString(List list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            sb.append(",");
        }
        // Each item is followed by a comma and the last character is cut off, so ["7","9"] builds
        // "7,9," and returns "7,9". Items go through StringBuilder.append(Object), so a null item
        // becomes the text null.
        return sb.toString().substring(0, sb.toString().length() - 1);
    }

    /**
     * Fetches localized strings from the purchase server without a token; the body has its own
     * client id and timestamp instead of getCommonParams.
     */
    @Override
    public <T extends GetInternationalResult> void getInternationalizationLocale(String locale, long lastUpdateTime, final CLCallback<T> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            object.put("locale", locale);
            // A lastUpdateTime of zero or less leaves last_update_time out, which asks for no
            // incremental cut-off.
            if (lastUpdateTime > 0) {
                object.put("last_update_time", String.valueOf(lastUpdateTime));
            }
            object.put("timestamp", String.valueOf(System.currentTimeMillis()));
            // These gateway calls put the signature under the key sig, not sign.
            String sig = signatureWithMD5V1(object.toString());
            object.put("sig", sig);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getPurchaseServer();
        String service = URL_GET_INTERNATIONAL;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Reads gateway attributes for the given keys from the purchase server, with the same client
     * id, timestamp and sig scheme as the localization request.
     */
    @Override
    public <T extends AttrGetResult> void getServiceAttribute(List<String> keyList, long lastUpdateTime, final CLCallback<T> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("client_id", VIoTConfigCenter.getInstance().getProductKey());
            JSONArray array = new JSONArray();
            // A null or empty key list leaves the keys field out entirely rather than sending an
            // empty array.
            if (keyList != null && keyList.size() > 0) {
                for (String temp : keyList) {
                    array.put(temp);
                }
                object.put("keys", array);
            }
            if (lastUpdateTime > 0) {
                object.put("last_update_time", String.valueOf(lastUpdateTime));
            }
            object.put("timestamp", String.valueOf(System.currentTimeMillis()));
            String sig = signatureWithMD5V1(object.toString());
            object.put("sig", sig);
            // The request is sent inside the try block, so a JSONException while building the body
            // means nothing is sent and the callback is never invoked, unlike the other methods,
            // which send anyway.
            String url = mDns.getPurchaseServer();
            String service = URL_GET_KEY;
            requestAsync(url, service, object.toString(), callback);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks a person as a stranger on the cloud server; deviceId and personId are optional and the
     * body is signed with signatureWithMD5.
     */
    @Override
    public <T extends MakeStrangeResult> void makePersonStranger(String deviceId, String personId, final CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                object.put("deviceId", deviceId);
            }
            if (!TextUtils.isEmpty(personId)) {
                object.put("personId", personId);
            }
            String sign = signatureWithMD5(object.toString());
            object.put("sign", sign);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String url = mDns.getCloudServer();
        String service = URL_MAKE_STRANGER;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Lists face-depot entries from the face server, optionally filtered by device and group; the
     * body is unsigned.
     */
    @Override
    public <T extends VIoTFaceDepotListResult> void queryFaceDepotList(String deviceId, String groupId, final CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                object.put("deviceId", deviceId);
            }
            if (!TextUtils.isEmpty(groupId)) {
                object.put("groupId", groupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_DEPOT_LIST;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Builds its body by hand, with clientId in camel case and no timestamp, and sends it unsigned
     * to the cloud server.
     */
    @Override
    public <T extends PersonFaceInfoResult> void getPersonFaceInfo(String personId, boolean noCatch, final CLCallback<T> callback) {
        JSONObject object = new JSONObject();
        try {
            object.put("token", VIoTUserInfoCenter.getInstance().getToken());
            object.put("clientId", VIoTConfigCenter.getInstance().getProductKey());
            if (!TextUtils.isEmpty(personId)) {

                // A single id string is sent under the plural key personIds; the value is passed
                // as given, so a caller may already have joined several ids.
                object.put("personIds", personId);
            }
            // The boolean is sent as the number 1 or 0 under noCache.
            object.put("noCache", noCatch ? 1 : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = mDns.getCloudServer();
        String service = URL_PERSON_FACE_INFO;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Fetches one depot person from the face server; personId is always put, while groupId is
     * optional.
     */
    @Override
    public <T extends VIoTFaceDepotPersonInfoResult> void queryFaceDepotPersonInfo(String personId, String groupId, final CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        try {
            object.put("personId", personId);
            if (!TextUtils.isEmpty(groupId)) {
                object.put("groupId", groupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_DEPOT_GET;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Deletes depot persons and returns the result to the caller directly instead of through a
     * callback.
     */
    @Override
    public ReqBaseResult deleteFaceDepot(List<String> personIds, String groupId) {
        JSONObject object = getCommonParams();
        try {
            StringBuilder personId = new StringBuilder();
            if (personIds != null && !personIds.isEmpty()) {
                for (int i = 0; i < personIds.size(); i++) {
                    if (i != 0) {
                        personId.append(",");
                    }
                    personId.append(personIds.get(i));
                }
            }
            // personIds is always sent; a null or empty list yields an empty string, and ["a","b"]
            // yields "a,b".
            object.put("personIds", personId.toString());
            if (!TextUtils.isEmpty(groupId)) {
                object.put("groupId", groupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_DEPOT_DELETE;
        return request(url, service, object.toString(), ReqBaseResult.class, null);
    }

    /**
     * Links or unlinks depot persons with a device; action goes in as a JSON number and the result
     * is returned directly.
     */
    @Override
    public ReqBaseResult relateFaceDepotWithDevice(int action, String deviceId, List<String> personIds, String groupId) {
        JSONObject object = getCommonParams();
        try {
            object.put("action", action);
            object.put("deviceId", deviceId);
            // Here an empty or null id list leaves personIds out, whereas deleteFaceDepot and
            // checkRelateStatus send an empty string.
            if (personIds != null && !personIds.isEmpty()) {
                StringBuilder personId = new StringBuilder();
                for (int i = 0; i < personIds.size(); i++) {
                    if (i != 0) {
                        personId.append(",");
                    }
                    personId.append(personIds.get(i));
                }
                object.put("personIds", personId.toString());
            }
            if (!TextUtils.isEmpty(groupId)) {
                object.put("groupId", groupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_DEPOT_RELATE_DEVICE;
        return request(url, service, object.toString(), ReqBaseResult.class, null);
    }

    /**
     * Asks the face server which of the given persons are linked to the device and returns the
     * parsed status directly; personIds is always sent, empty when no ids are given.
     */
    @Override
    public VIoTRelateStatusResult checkRelateStatus(String deviceId, List<String> personIds, String groupId) {
        JSONObject object = getCommonParams();
        try {
            object.put("deviceId", deviceId);
            StringBuilder personId = new StringBuilder();
            if (personIds != null && !personIds.isEmpty()) {
                for (int i = 0; i < personIds.size(); i++) {
                    if (i != 0) {
                        personId.append(",");
                    }
                    personId.append(personIds.get(i));
                }
            }
            object.put("personIds", personId.toString());
            if (!TextUtils.isEmpty(groupId)) {
                object.put("groupId", groupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_CHECK_RELATE_STATUS;
        return request(url, service, object.toString(), VIoTRelateStatusResult.class, null);

    }

    /**
     * Registers a person in the face depot from picture URLs and/or base64 images and returns the
     * registration result directly.
     */
    @Override
    public VIoTFaceDepotRegisterResult registerFaceDepot(String personName, List<String> picUrls, List<String> base64Pic,
                                                         String groupId) {
        JSONObject object = getCommonParams();
        try {
            if (!TextUtils.isEmpty(personName)) {
                // The personName argument is sent under the key personId.
                object.put("personId", personName);
            }
            if (picUrls != null && !picUrls.isEmpty()) {
                StringBuilder picString = new StringBuilder();
                for (int i = 0; i < picUrls.size(); i++) {
                    if (i != 0) {
                        picString.append(",");
                    }
                    picString.append(picUrls.get(i));
                }
                object.put("picUrls", picString.toString());
            }
            // Base64 images are joined with commas the same way as the URLs, one string holding
            // all images.
            if (base64Pic != null && !base64Pic.isEmpty()) {
                StringBuilder picBase64 = new StringBuilder();
                for (int i = 0; i < base64Pic.size(); i++) {
                    if (i != 0) {
                        picBase64.append(",");
                    }
                    picBase64.append(base64Pic.get(i));
                }
                object.put("picBase64s", picBase64.toString());
            }
            if (!TextUtils.isEmpty(groupId)) {
                object.put("groupId", groupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_DEPOT_REGISTER;
        return request(url, service, object.toString(), VIoTFaceDepotRegisterResult.class, null);

    }

    /**
     * Updates a face's details on the cloud server's modify path; each field is sent only when
     * non-empty, and the body is signed after the last optional field.
     */
    @Override
    public <T extends SaveFaceInfoResult> void saveFaceInfo(String deviceId, String personId, String personName, String pushStatus, String label, final CLCallback<T> callback) {

        JSONObject object = getCommonParams();
        try {
            if (!TextUtils.isEmpty(deviceId)) {
                object.put("deviceId", deviceId);
            }
            if (!TextUtils.isEmpty(personId)) {

                object.put("personId", personId);
            }
            if (!TextUtils.isEmpty(personName)) {

                object.put("personName", personName);
            }
            if (!TextUtils.isEmpty(pushStatus)) {

                object.put("pushStatus", pushStatus);
            }
            if (!TextUtils.isEmpty(label)) {

                object.put("label", label);
            }

            String sign = signatureWithMD5(object.toString());
            object.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getCloudServer();
        String service = URL_FACE_MODIFY;
        requestAsync(url, service, object.toString(), callback);

    }

    /**
     * Updates a depot entry on the face server without a signature; personId is always sent, and
     * the other fields only when non-empty.
     */
    @Override
    public <T extends ReqBaseResult> void modifyFaceDepot(String personId, String personName, String label, String groupId, final CLCallback<T> callback) {

        JSONObject object = getCommonParams();
        try {

            object.put("personId", personId);
            if (!TextUtils.isEmpty(personName)) {

                object.put("personName", personName);
            }
            if (!TextUtils.isEmpty(label)) {

                object.put("label", label);
            }
            if (!TextUtils.isEmpty(groupId)) {
                object.put("groupId", groupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_DEPOT_MODIFY;
        requestAsync(url, service, object.toString(), callback);

    }

    /**
     * Queries occurrence counts for a person on the face server; the single argument goes under
     * the plural key personIds as given.
     */
    @Override
    public void faceOccurTimes(String personId, CLCallback<VIoTFaceOccurTimesResult> callback) {
        JSONObject object = getCommonParams();
        try {
            object.put("personIds", personId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_OCCUR_TIMES;
        requestAsync(url, service, object.toString(), callback);
    }

    @Override
    @Deprecated
    public <T extends FaceLabelList> void getFaceLabelList(final CLCallback<T> callback) {
        queryFaceLabelList(new CLCallback<VIoTFaceLabelListResult>() {
            @Override
            public void onResponse(VIoTFaceLabelListResult response) {

            }
        });
    }

    /**
     * Requests the label list with only the common parameters, unsigned, from the face server.
     */
    @Override
    public <T extends VIoTFaceLabelListResult> void queryFaceLabelList(final CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        String url = mDns.getFaceServer();
        String service = URL_FACE_LABEL_LIST;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Adds labels on the face server; the names are joined with commas, so ["home","work"] becomes
     * "home,work", and the key is left out for a null or empty list.
     */
    @Override
    public <T extends ReqBaseResult> void addFaceLabel(List<String> labelNames, final CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        try {
            if (labelNames != null && !labelNames.isEmpty()) {
                StringBuilder labelString = new StringBuilder();
                for (int i = 0; i < labelNames.size(); i++) {
                    if (i != 0) {
                        labelString.append(",");
                    }
                    labelString.append(labelNames.get(i));
                }
                object.put("labelNames", labelString.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_LABEL_ADD;
        requestAsync(url, service, object.toString(), callback);

    }

    /**
     * Deletes labels by id on the face server, with the ids comma-joined the same way and left out
     * when none are given.
     */
    @Override
    public <T extends ReqBaseResult> void deleteFaceLabel(List<String> ids, final CLCallback<T> callback) {
        JSONObject object = getCommonParams();
        try {
            if (ids != null && !ids.isEmpty()) {
                StringBuilder idsString = new StringBuilder();
                for (int i = 0; i < ids.size(); i++) {
                    if (i != 0) {
                        idsString.append(",");
                    }
                    idsString.append(ids.get(i));
                }
                object.put("ids", idsString.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_LABEL_DELETE;
        requestAsync(url, service, object.toString(), callback);

    }

    /**
     * Adds portrait pictures to a person on the face server; every field is put unconditionally,
     * and the picture arguments are already single strings, so the caller does any joining.
     */
    @Override
    public void facePortraitAdd(String deviceId, String personId, String picUrls, String base64Pic, String sourceFeatureIds, CLCallback<VIoTFacePortraitAddResult> callback) {

        JSONObject object = getCommonParams();
        try {
            object.put("deviceId", deviceId);
            object.put("personId", personId);
            object.put("picUrls", picUrls);
            object.put("picBase64s", base64Pic);
            object.put("sourceFeatureIds", sourceFeatureIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_PORTRAIT_ADD;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Deletes portrait features of a person on the face server; featureIds is passed through as
     * one string.
     */
    @Override
    public void facePortraitDelete(String deviceId, String personId, String featureIds, CLCallback<ReqBaseResult> callback) {
        JSONObject object = getCommonParams();
        try {
            object.put("deviceId", deviceId);
            object.put("personId", personId);
            object.put("featureIds", featureIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_PORTRAIT_DELETE;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Lists a person's portraits for one device from the face server; both ids are put
     * unconditionally and the body is unsigned.
     */
    @Override
    public void facePortraitList(String deviceId, String personId, CLCallback<VIoTFacePortraitListResult> callback) {
        JSONObject object = getCommonParams();
        try {
            object.put("deviceId", deviceId);
            object.put("personId", personId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_PORTRAIT_LIST;
        requestAsync(url, service, object.toString(), callback);
    }

    /**
     * Deletes registered depot pictures by feature id on the face server; the body is unsigned and
     * carries no device id.
     */
    @Override
    public void deleteRegisterFacePic(String personId, String featureIds, CLCallback<ReqBaseResult> callback) {
        JSONObject object = getCommonParams();
        try {
            object.put("personId", personId);
            object.put("featureIds", featureIds);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        String url = mDns.getFaceServer();
        String service = URL_FACE_REGISTER_PIC_DELETE;
        requestAsync(url, service, object.toString(), callback);
    }
}
