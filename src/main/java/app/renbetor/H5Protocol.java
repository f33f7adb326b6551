/*
 * Holds app, user and device values in static fields and builds the strings exchanged with a web
 * page: encrypted POST bodies, a plain URL query string and {action, data} JSON replies. configure
 * and setLang fill the fields, buildPostData may replace deviceId, and every build call reads
 * whatever is stored at that moment, with unset fields read as null. A page request comes in as
 * JSON through decodeRequest; for post requests its URL query becomes a JSONObject that
 * appendBaseData merges with the static values and EncryptUtils2 turns into a jsonstr=<hex> body.
 */
package app.renbetor;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.v2.nhe.common.CLLog;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class H5Protocol {
    /**
     * Set only by buildPostData from a deviceId in params; configure never sets it.
     */
    private static String  deviceId;
    private static String lang;
    public static boolean supportShop = false;
    private static String userId;
    private static String token;
    private static String productKey;
    private static String bundleId;
    private static String osVersion;
    private static String appVersion;
    private static String protocolVersion;
    private static String flowInfo;
    private static String chineseLan;
    private static String supportPayMethods;
    private static String username;
    private static String appName;
    private static String macAddress;
    private static String ipAddress;
    private static String webTheme;
    private static String countryCode;
    private static float titleBarHeightPercent;
    private static boolean examineUser;

    /**
     * 构建组合成POST请求的字串
     */
    private static String buildEncryptedParam(String paramKey,
                                              JSONObject jsonObject) {
        // The hex ciphertext needs no URL escaping, so the result reads as jsonstr=<hex>.
        String info = appendBaseData(jsonObject);
        return paramKey + "=" + EncryptUtils2.encrypt(info);
    }

    /**
     * 构建POST请求的数据
     */
    public static String buildPostData(String url, JSONObject params) {
        // A non-null deviceId in params replaces the static one, which then goes into every later
        // POST body, not only this one.
        if (params != null && !params.isNull("deviceId")) {
            deviceId = params.optString("deviceId");
        }
        if (!TextUtils.isEmpty(url)) {
            int index = url.indexOf("?");
            if (params == null) {
                params = new JSONObject();
            }
            String query = url.substring(index + 1);
            String pairs[] = query.split("&");
            for (String pair : pairs) {
                String kv[] = pair.split("=");
                if (kv.length == 2) {
                    try {
                        params.put(kv[0], kv[1]);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            return buildEncryptedParam("jsonstr", params);
        } else {
            // For an empty or null url params goes through as given; appendBaseData makes a new
            // object if it is null.
            return buildEncryptedParam("jsonstr", params);
        }
    }

    /**
     * Builds an unencrypted query in a fixed key order, each value URL-encoded; deviceId is the
     * argument, which shadows the field. Each field read here must be set, since URLEncoder.encode
     * cannot take null. Unlike appendBaseData it sends no token, username, titleBarHeightPercent,
     * examineUser or supportShop.
     */
    public static String buildUrlParams(String deviceId) {
        return new StringBuilder()
                .append("bundleId=")
                .append(URLEncoder.encode(bundleId))
                .append("&appVersion=")
                .append(URLEncoder.encode(appVersion))
                .append("&productKey=")
                .append(URLEncoder.encode(productKey))
                .append("&osVersion=")
                .append(URLEncoder.encode(osVersion))
                .append("&lang=")
                .append(URLEncoder.encode(lang))
                .append("&deviceId=")
                .append(URLEncoder.encode(deviceId))
                .append("&appName=")
                .append(URLEncoder.encode(appName))
                .append("&ipAddress=")
                .append(URLEncoder.encode(ipAddress))
                .append("&macAddress=")
                .append(URLEncoder.encode(macAddress))
                .append("&protocolVersion=")
                .append(URLEncoder.encode(protocolVersion))
                .append("&flowInfo=")
                .append(URLEncoder.encode(flowInfo))
                .append("&chineseLan=")
                .append(URLEncoder.encode(chineseLan))
                .append("&supportPayMethods=")
                .append(URLEncoder.encode(supportPayMethods))
                .append("&userId=")
                .append(URLEncoder.encode(userId))
                .append("&webTheme=")
                .append(URLEncoder.encode(webTheme))
                .append("&countryCode=")
                .append(URLEncoder.encode(countryCode))
                .toString();
    }

    /**
     * Static values are written over same-named keys in object, so caller data cannot replace
     * bundleId, userId and the like; only token is filled just when the caller left it missing or
     * empty. The object is changed in place and returned as JSON text.
     */
    private static String appendBaseData(JSONObject object) {
        if (null == object)
            object = new JSONObject();

        try {
            // On Android's org.json a null value removes the key, so an unset field is left out,
            // and a caller's own value for that key is dropped too.
            object.put("bundleId", H5Protocol.bundleId);
            object.put("appVersion", H5Protocol.appVersion);
            object.put("productKey", H5Protocol.productKey);
            object.put("osVersion", H5Protocol.osVersion);
            if (TextUtils.isEmpty(object.optString("token")))
                object.put("token", H5Protocol.token);
            Log.i("CLH5Protocol", "lang = " + H5Protocol.lang);
            object.put("lang", H5Protocol.lang);
            object.put("username", H5Protocol.username);
            object.put("userId", H5Protocol.userId);
            object.put("deviceId", H5Protocol.deviceId);
            object.put("appName", H5Protocol.appName);
            object.put("ipAddress", H5Protocol.ipAddress);
            object.put("macAddress", H5Protocol.macAddress);

            object.put("protocolVersion", H5Protocol.protocolVersion);
            object.put("flowInfo", H5Protocol.flowInfo);
            object.put("chineseLan", H5Protocol.chineseLan);
            object.put("supportPayMethods", H5Protocol.supportPayMethods);
            object.put("webTheme", H5Protocol.webTheme);
            object.put("countryCode", H5Protocol.countryCode);
            // The float goes out as text, e.g. 0.5f as "0.5", and examineUser and supportShop as
            // "1" or "0".
            object.put("titleBarHeightPercent", String.valueOf(titleBarHeightPercent));

            object.put("examineUser", examineUser ? "1" : "0");
            object.put("supportShop", supportShop ? "1" : "0");
        } catch (JSONException e) {
            // A JSONException stops the remaining puts, but the partly filled object is still
            // returned.
            CLLog.e("CLH5Protocol",
                    String.format("jointBasePostData error, exception = [%s]",
                            e.toString()));
        }
        return object.toString();
    }

    public static String getLang() {
        return lang;
    }

    /**
     * Replaces every static field except lang, deviceId and supportShop, which come from setLang,
     * buildPostData and direct assignment.
     */
    public static void configure(String appName, String username, String userId, String productKey, String token,
                          String bundleId,String appVersion, String osversion, String ipAddress, String macAddress,
                          String protocolVersion, String flowInfo,  String chineseLan,
                          String supportPayMethods, String webTheme, String countryCode, float titleBarHeightPercent,
                          boolean examineUser) {

        H5Protocol.username = username;
        H5Protocol.userId = userId;
        H5Protocol.productKey = productKey;
        H5Protocol.token = token;
        H5Protocol.bundleId = bundleId;
        H5Protocol.appVersion = appVersion;
        H5Protocol.osVersion = osversion;
        H5Protocol.protocolVersion = protocolVersion;
        H5Protocol.macAddress = macAddress;
        H5Protocol.ipAddress = ipAddress;

        H5Protocol.flowInfo = flowInfo;
        H5Protocol.chineseLan = chineseLan;
        H5Protocol.supportPayMethods = supportPayMethods;
        H5Protocol.webTheme = webTheme;
        H5Protocol.appName = appName;
        H5Protocol.countryCode = countryCode;
        H5Protocol.titleBarHeightPercent = titleBarHeightPercent;
        H5Protocol.examineUser = examineUser;
    }

    /**
     * 构建用于返回支付授权结果的json串
     */
    public static String buildResultJson(String action,
                                         PaymentResult result) {
        // Gives {"action": action, "data": {"activity", "code", "msg", "paymentType"}} with code
        // and paymentType as JSON numbers. A null result throws NullPointerException, which this
        // catch does not handle; only a JSONException returns null.
        try {
            JSONObject contentObject = new JSONObject();
            contentObject.put("action", action);

            JSONObject dataObject = new JSONObject();
            dataObject.put("activity", result.getActivity());
            dataObject.put("code", result.getCode());
            dataObject.put("msg", result.getMsg());
            dataObject.put("paymentType", result.getPaymentType());

            contentObject.put("data", dataObject);
            return contentObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The json string that tells the page of an event: {"action": action, "data": {"name", "code"}}.
     */
    public static String buildMessage(String action, H5Event event) {
        // A null event throws NullPointerException; only a JSONException becomes a null return.
        try {
            JSONObject dataObject = new JSONObject();
            dataObject.put("name", event.getName());
            dataObject.put("code", event.getCode());
            JSONObject contentObject = new JSONObject();
            contentObject.put("action", action);
            contentObject.put("data", dataObject);
            return contentObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Empty input or malformed JSON returns null; missing action, type or url read as "", and info
     * is null when data is absent or not an object.
     */
    private static H5Request parseRequest(String key) {
        if (!TextUtils.isEmpty(key)) {
            H5Request request = new H5Request();
            try {
                JSONObject contentObject = new JSONObject(key);
                request.setAction(contentObject.optString("action"));
                request.setType(contentObject.optString("type"));
                if ("post".equalsIgnoreCase(request.getType())) {
                    String url = contentObject.optString("url");
                    // getQuery is null for a URL without one; keyValueToJson then returns null and
                    // the URL is kept whole.
                    String query = Uri.parse(url).getQuery();

                    JSONObject jsonObject = EncryptUtils2.keyValueToJson(query);

                    if(null != jsonObject){
                        request.setUrl(url.replace("?" + query, ""));
                    }else{
                        request.setUrl(url);
                    }

                    // A null url skips buildPostData's own query parsing, so a null jsonObject
                    // still yields a body of base data alone, and other types leave nextPostData
                    // null.
                    String postData = buildPostData(null,jsonObject);
                    request.setNextPostData(postData);
                } else {
                    request.setUrl(contentObject.optString("url"));
                }
                request.setInfo(contentObject.optJSONObject("data"));
                CLLog.i(
                        "CLH5Protocol",
                        String.format(
                                "CLH5RequestReturn url = [%s], action = [%s], type = [%s], info = [%s], nextPostData = [%s]",
                                request.getUrl(), request.getAction(),
                                request.getType(), request.getInfo(),
                                request.getNextPostData()));
                return request;
            } catch (JSONException e) {
                CLLog.e(
                        "CLH5Protocol",
                        String.format("parseData error, exception = [%s]",
                                e.toString()));
            }
        }
        return null;
    }

    public static H5Request decodeRequest(String key){
        return parseRequest(key);
    }

    /**
     * Kept apart from configure; appendBaseData and buildUrlParams read lang at call time.
     */
    public static void setLang(String local) {
        Log.i("CLH5Protocol", "LOCAL = " + local);
        lang = local;
    }
}
