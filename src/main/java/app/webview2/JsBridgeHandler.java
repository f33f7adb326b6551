/*
 * Receives JSON requests from the page over the JS bridge, decodes them with H5Protocol and routes
 * them by action, and for the message action also by its activity field. Message activities cover
 * page parameters, analytics events, device and face lists, payment hand-offs, a key/value cache,
 * an encrypted-info check and opening the browser or app store; the other actions close, push,
 * open or go back in pages and set the title or theme. Replies go back through the
 * ResponseCallback as JsonMessage strings, with code 0 for success and -1 for an empty key or
 * failed check where a code is set. Subclasses supply setPageTitle and handleExtraMessage and may
 * override the hooks that intercept navigation and closing; after routing, every decoded request
 * is also passed to H5MessageHandler.
 */
package app.webview2;

import app.base.AppConfig;
import app.auth.AppConfigManager;
import app.face2.FaceDataManager;
import app.renbetor.EncryptUtils2;
import app.renbetor.H5Protocol;
import app.renbetor.H5Request;
import app.secure.EncryptPreference;
import app.theme.ThemeManager;
import app.util.BlockedAccountChecker;
import app.util.CommonUtils2;
import app.util.DeviceUuidHelper;
import app.util.WebNavigator;
import app.web.JsonMessage;
import analytics.TrackerManager;
import ap.local.H5MessageHandler;
import callback.DefaultRequestHandler;
import callback.ResponseCallback;
import locale.DefaultLanguage;
import dispatch.EventDispatcher;
import toast.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priberio.common.R;
import com.priberio.common.h5.model.DataChangedEvent;
import com.priberio.common.h5.model.TimeZoneEvent;
import com.priberio.common.h5.webview.JSCLBridgeWebView;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.iot.IOT;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.FlowUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridgeHandler extends DefaultRequestHandler implements H5MessageHandler.H5Operate {
    private Context context;
    /**
     * Key/value store behind the setLocalCacheItem, getLocalCacheItem, removeLocalCacheItem,
     * localCacheKeys and clearLocalCache activities, opened under the name WebLocalCache.
     */
    private EncryptPreference cache;
    /**
     * Target for pushPage, newPage and returnPage navigation, and for active messages sent back to
     * the page.
     */
    private JSCLBridgeWebView webView;

    /**
     * Receives each decoded request after the routing in handleRequest, together with a sender
     * that can answer the pending callback or push a new message to the page.
     */
    private H5MessageHandler bridge;

    /**
     * The web view's context is also cast to Activity and finished by closePage, returnPage and
     * gotoAllValueShop.
     */
    public JsBridgeHandler(JSCLBridgeWebView bridgeWebView) {
        this.context = bridgeWebView.getContext();
        this.webView = bridgeWebView;
        cache = EncryptPreference.getInstance(context, "WebLocalCache");
        bridge = new H5MessageHandler(context, this);
    }

    // Carries the themeconf parameter of the requested page url over to the new url
    private String appendThemeConf(String url, String data) {
        String originalUrl = null;
        // data is the whole raw request; a parse failure leaves originalUrl null, so the url comes
        // back unchanged.
        try {
            JSONObject params = new JSONObject(data);
            originalUrl = params.optString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(originalUrl)) {
            return url;
        }

        if (!TextUtils.isEmpty(originalUrl) && originalUrl.contains("themeconf")) {
            // Drops the fragment, then takes the text between themeconf= and the next & or the
            // end. Example: page.html?a=1&themeconf=2&b=3#x gives the text 2, and the result is
            // url?themeconf=2.
            originalUrl = originalUrl.split("#")[0];

            int start = originalUrl.indexOf("themeconf=");
            String themeconfText = originalUrl.substring(originalUrl.indexOf("=", start) + 1,
                    originalUrl.indexOf("&", start) == -1 ? originalUrl.length() : originalUrl.indexOf("&", start));
            // Text that is not an integer leaves -1, so the url still gets themeconf=-1.
            int themeconf = -1;
            try {
                themeconf = Integer.valueOf(themeconfText);
            } catch (Exception e) {
            }
            url = url + "?themeconf=" + themeconf;
            return url;
        }
        return url;
    }

    /**
     * Hook: returning true stops closePage, and returnPage when no history is left, from
     * broadcasting and finishing the activity.
     */
    public boolean isPageCloseHandled() {
        return false;
    }

    /**
     * Hook for pushPage and newPage; returning true skips loading the url in this web view, though
     * a theme in extra is still applied.
     */
    public boolean interceptPushPage(String url, String method, String data) {
        return false;
    }

    /**
     * Hook for openPage; returning true stops the new web activity from starting. The second
     * argument receives the theme text, not the request type.
     */
    public boolean interceptOpenPage(String url, String method, String data) {
        return false;
    }

    /**
     * Called for the cancellation action; empty by default.
     */
    public void onCancel() {
    }

    /**
     * Receives the extra object of pushPage and newPage and the info object of setTheme.
     */
    public void onSetTheme(JSONObject jsonObject) {
    }

    /**
     * Reported as deviceId in getPageParams; null by default.
     */
    public String getDeviceId() {
        return null;
    }

    /**
     * Called with the title of a setPageTitle request whose info is present; the return value is
     * not used.
     */
    public abstract boolean setPageTitle(String title);

    /**
     * A request that H5Protocol cannot decode is dropped with no reply and never reaches
     * H5MessageHandler. Actions match ignoring case; activities match exactly or ignoring case
     * depending on the branch, and any activity containing webMTA goes to analytics.
     */
    @Override
    public void handleRequest(final String data, ResponseCallback callback) {
        CLLog.d("CLMessageHandler", String.format("MessageHandler receive data = [%s]", data));
        H5Request request = H5Protocol.decodeRequest(data);
        if (request != null) {
            String reqAction = request.getAction();
            if ("message".equalsIgnoreCase(reqAction)) {
                JSONObject info = request.getInfo();
                CLLog.d("CLMessageHandler", info.toString());
                // optString turns a missing activity into an empty string, which matches none of
                // the branches.
                String activity = info.optString("activity");

                if ("getPageParams".equalsIgnoreCase(activity)) {
                    sendPageParams(callback);
                } else if (activity.contains("webMTA")) {
                    String statisticType = info.optString("statisticType");
                    JSONObject optionalParmas = info.optJSONObject("optionalParmas");
                    // Flattens optionalParmas into alternating key and value entries in the
                    // object's key order, e.g. {a:1,b:x} becomes [a, 1, b, x].
                    List<String> values = new ArrayList<>();
                    if (optionalParmas != null) {
                        Iterator<String> iterator = optionalParmas.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            values.add(key);
                            values.add(optionalParmas.optString(key));
                        }

                    }
                    // webMTABegin logs a plain event, webMTAEnd a timed one, and any other webMTA
                    // activity a custom one.
                    if (activity.equalsIgnoreCase("webMTABegin")) {
                        //开始上报
                        TrackerManager.getInstance().logEvent(statisticType, values.toArray(new String[0]));
                    } else if (activity.equalsIgnoreCase("webMTAEnd")) {
                        //结束上报
                        TrackerManager.getInstance().logTimedEvent(statisticType, values.toArray(new String[0]));
                    } else {
                        //一次性上报
                        TrackerManager.getInstance().logCustomEvent(statisticType, values.toArray(new String[0]));
                    }
                } else if ("webOstrich".equals(activity)) {
                    // Passes the raw JSON text to EventDispatcher; a missing or empty value is
                    // ignored.
                    String jsonObject = info.optString("jsonObject", "");
                    if (!jsonObject.isEmpty()) {
                        EventDispatcher.INSTANCE.dispatch(jsonObject);
                    }
                } else if ("getDeviceList".equals(activity)) {
                    sendDeviceList(callback);
                } else if ("getFaceList".equals(activity)) {
                    // personType defaults to 0, which keeps every face.
                    sendFaceList(callback, info.optString("deviceId"), info.optInt("personType", 0));
                }  else if ("alipayAutoRenewParams".equals(activity)) {
                    // Forwards params and returnUrl as extras of a local broadcast; no reply is
                    // sent to the page.
                    Intent intent = new Intent(".AliPayAuto");
                    intent.putExtra("orderInfo", info.optString("params"));
                    intent.putExtra("returnUrl", info.optString("returnUrl"));
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                } else if ("alipayAutoFreeFirstParams".equals(activity)) {
                    //免首年场景
                    String orderInfo = info.optString("params", "");
                    CLLog.d("CLMessageHandler", "alipay auto free,orderInfo = " + orderInfo);
                    // Opens params as a URI with ACTION_VIEW only when it is non-empty and the
                    // named payment app package is installed, then broadcasts refreshBackAli;
                    // otherwise it shows a toast asking to install that app.
                    if (!TextUtils.isEmpty(orderInfo) && CommonUtils2.isPackageInstalled(context, "com.eg.android.AlipayGphone")) {
                        Uri uri = Uri.parse(orderInfo);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        context.startActivity(intent);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(".refreshBackAli"));
                    } else {
                        ToastUtils.show(context, context.getString(R.string.install_alipay_first));
                    }
                } else if ("setLocalCacheItem".equals(activity)) {
                    // An empty key gets code -1 and stores nothing; an empty value is still
                    // stored.
                    String key = info.optString("key", "");
                    String value = info.optString("value", "");
                    JsonMessage message = JsonMessage.create("setLocalCacheItem");
                    if (!TextUtils.isEmpty(key)) {
                        cache.putString(key, value).save();
                        message.put("code", "0");
                    } else {
                        message.put("code", "-1");
                    }
                    callback.onCallBack(message.toJsonString());
                } else if ("getLocalCacheItem".equals(activity)) {
                    String key = info.optString("key", "");
                    JsonMessage message = JsonMessage.create("getLocalCacheItem");
                    if (!TextUtils.isEmpty(key)) {
                        // A missing entry still answers code 0 but has no data field, so the page
                        // tells a miss from a stored empty string by whether data is present.
                        String cachedData = cache.getString(key, null);
                        if (cachedData != null) {
                            JSONObject replyData = new JSONObject();
                            try {
                                replyData.put("value", cachedData);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            message.put("data", replyData);
                        }
                        message.put("code", "0");
                    } else {
                        message.put("code", "-1");
                    }
                    callback.onCallBack(message.toJsonString());
                } else if ("removeLocalCacheItem".equals(activity)) {
                    String key = info.optString("key", "");
                    JsonMessage message = JsonMessage.create("removeLocalCacheItem");
                    if (!TextUtils.isEmpty(key)) {
                        cache.remove(key).save();
                        message.put("code", "0");
                    } else {
                        message.put("code", "-1");
                    }
                    callback.onCallBack(message.toJsonString());
                } else if ("localCacheKeys".equals(activity)) {
                    JsonMessage message = JsonMessage.create("localCacheKeys");
                    // Answers every key in the store as data.keys with code 0.
                    List<String> keys = cache.getAllKeys();
                    JSONObject replyData = new JSONObject();
                    try {
                        replyData.put("keys", new JSONArray(keys));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    message.put("data", replyData);
                    message.put("code", "0");
                    callback.onCallBack(message.toJsonString());
                } else if ("clearLocalCache".equals(activity)) {
                    cache.clear().save();
                    JsonMessage message = JsonMessage.create("clearLocalCache");
                    message.put("code", "0");
                    callback.onCallBack(message.toJsonString());
                } else if ("verifyEncryptedInfo".equals(activity)) {
                    String encryptedStr = info.optString("encryptedStr", "");
                    JsonMessage message = JsonMessage.create("verifyEncryptedInfo");
                    try {
                        // Succeeds only when the decrypted text is JSON whose flag equals this
                        // device's UUID string ignoring case, and then returns that text as
                        // data.decryptedStr. A decrypt or parse failure and a mismatch all answer
                        // code -1.
                        String originalStr = EncryptUtils2.decrypt(encryptedStr);
                        String flag = new JSONObject(originalStr).optString("flag", "");
                        String deviceUuidString = DeviceUuidHelper.getDeviceUuidString(context);
                        if (deviceUuidString.equalsIgnoreCase(flag)) {
                            message.put("code", "0");
                            message.put("data", new JSONObject().put("decryptedStr", originalStr));
                        } else {
                            message.put("code", "-1");
                        }
                    } catch (Exception e) {
                        message.put("code", "-1");
                    }

                    callback.onCallBack(message.toJsonString());
                } else if ("showAuthErrorPage".equals(activity)) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(".showAuthErrorPage"));
                } else if ("gotoAllValueShop".equals(activity)) {
                    // Posts DataChangedEvent(16, true) on the default EventBus, then finishes the
                    // hosting activity.
                    EventBus.getDefault().post(new DataChangedEvent(16, true));
                    ((Activity) context).finish();
                } else if ("openPageByBrowser".equalsIgnoreCase(activity)) {
                    CLLog.e("sendMessage", "通知app使用浏览器打开页面");
                    // Hands the url to whatever app handles ACTION_VIEW, outside this web view.
                    android.net.Uri uri = android.net.Uri.parse(info.optString("url"));
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(intent);
                } else if ("gotoNativeAppStore".equalsIgnoreCase(activity)) {//去应用商店
                    CLLog.e("sendMessage", "通知app前往appStore");
                    android.net.Uri uri = android.net.Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
                    Intent appMarketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // 如果本地应用商店不存在，进入Google Play商店
                    if (appMarketIntent.resolveActivity(context.getPackageManager()) != null) {
                        // 有应用商店
                        context.startActivity(appMarketIntent);
                    } else {
                        // 如果本地应用商店不存在，进入Google Play商店
                        android.net.Uri playStoreUri = android.net.Uri.parse("https://market.android.com/details?id=" +
                                context.getApplicationContext().getPackageName());
                        // Used only when no app resolves the market: URI; the https form of the
                        // store page opens in whatever handles web links.
                        Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, playStoreUri);
                        context.startActivity(playStoreIntent);
                    }

                } else if ("upgradeDeviceFirmware".equalsIgnoreCase(activity)) {//设备升级检测
                    CLLog.e("sendMessage", "设备升级检测");
                } else if ("getTimezoneOffset".equalsIgnoreCase(activity)) {
                    CLLog.e("sendMessage", "时区");
                    try {
                        // A missing or malformed filter is caught and logged, so no TimeZoneEvent
                        // is posted. Otherwise the filter strings and the callback travel together
                        // in the event, so its subscriber can reply.
                        JSONArray jsonArray = info.getJSONArray("filter");
                        ArrayList<String> areasFilter = new ArrayList<>();
                        int length = jsonArray.length();
                        for (int i = 0; i < length; i++) {
                            String str = jsonArray.getString(i);
                            areasFilter.add(str);
                        }
                        EventBus.getDefault().post(new TimeZoneEvent(areasFilter, callback));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Every message request also goes to handleExtraMessage, whether or not a branch
                // above matched; its return value is not used.
                handleExtraMessage(info, callback);
            } else if ("cancellation".equalsIgnoreCase(reqAction)) {
                onCancel();
            } else if ("closeAllPages".equalsIgnoreCase(reqAction)) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(".closeAllWeb"));
            } else if ("closePage".equalsIgnoreCase(reqAction)) {
                // Unless the subclass handles the close, broadcasts AddDeviceFinish and finishes
                // the hosting activity, which relies on the context being an Activity.
                if (!isPageCloseHandled()) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(".AddDeviceFinish"));
                    ((Activity) context).finish();
                }
            } else if ("pushPage".equalsIgnoreCase(reqAction)) {
                // pushPage loads into this same web view with the requested method and post data
                // and keeps the history.
                if (!interceptPushPage(request.getUrl(), request.getType(), request.getNextPostData())) {
                    webView.loadUrlWithMethod(request.getUrl(), request.getType(), request.getNextPostData());
                }
                if (request.getExtra() != null) {
                    onSetTheme(request.getExtra());
                }
            } else if ("newPage".equalsIgnoreCase(reqAction)) {
                if (!interceptPushPage(request.getUrl(), request.getType(), request.getNextPostData())) {
                    // newPage differs from pushPage only by flagging the history for clearing;
                    // OfflineWebViewClient.doUpdateVisitedHistory clears it and resets the flag on
                    // the next history update, so going back cannot reach the earlier pages.
                    webView.setNeedClearHistory(true);
                    webView.loadUrlWithMethod(request.getUrl(), request.getType(), request.getNextPostData());
                }
                if (request.getExtra() != null) {
                    onSetTheme(request.getExtra());
                }
            } else if ("setPageTitle".equalsIgnoreCase(reqAction)) {
                JSONObject info = request.getInfo();
                if (info != null) {
                    String title = info.optString("title");
                    setPageTitle(title);
                }
            } else if ("returnPage".equalsIgnoreCase(reqAction)) {
                // Goes back in the web history first; only at the first page does it close the way
                // closePage does.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (!isPageCloseHandled()) {
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(".AddDeviceFinish"));
                    ((Activity) context).finish();
                }
            } else if ("openPage".equalsIgnoreCase(reqAction)) {
                String url = request.getUrl();
                // The extra object is passed on as JSON text for the theme, and themeconf from the
                // original request url is copied onto the new url before the new web activity
                // starts.
                String theme = request.getExtra() != null ? request.getExtra().toString() : null;
                String type = request.getType();
                if (!interceptOpenPage(url, theme, request.getNextPostData())) {
                    url = appendThemeConf(url, data);
                    context.startActivity(WebNavigator.createWebIntent(context, url, type, theme, request.getNextPostData()));
                }
            } else if ("setTheme".equalsIgnoreCase(reqAction)) {
                onSetTheme(request.getInfo());
            }

            // Runs for every decoded request after the routing above, so one action can be handled
            // both here and by H5MessageHandler. Active messages go out through
            // webView.sendMessage, and passive ones answer this request's callback.
            bridge.handleMessage(request, new H5MessageHandler.H5Sender() {
                @Override
                public void sendActiveMsgToH5(@NonNull String data) {
                    if (webView != null) {
                        webView.sendMessage(data);
                    }
                }

                @Override
                public void sendPassiveMsgToH5(@NonNull String data) {
                    callback.onCallBack(data);
                }
            });
        }
    }

    /**
     * With no deviceId the full face list is used, otherwise the cached list for that device.
     * personType 1 keeps named faces, 2 keeps unnamed ones, and any other value keeps all; each
     * entry's own personType is 1 if named and 2 if not. Example: a named and an unnamed face with
     * personType 2 give only the unnamed one. A JSON failure is logged and no reply is sent.
     */
    private void sendFaceList(ResponseCallback callback, String deviceId, int personType/*none in 0,know in 1,unknow in 2*/) {
        List<GetDeviceFaceResult.DataBean.FaceListBean> faceList;
        if (TextUtils.isEmpty(deviceId)) {
            faceList = FaceDataManager.getInstance().getFaceList();
        } else {
            faceList = FaceDataManager.getInstance().getCachedFaceList(deviceId);
        }

        try {
            JSONObject data = new JSONObject();
            JSONArray faceJsonArray = new JSONArray();
            if (faceList != null) {
                for (GetDeviceFaceResult.DataBean.FaceListBean model : faceList) {
                    JSONObject faceInfo = new JSONObject();
                    faceInfo.put("personName", model.getPersonName());
                    faceInfo.put("personIdx", model.getPersonId());
                    faceInfo.put("personType", TextUtils.isEmpty(model.getPersonName()) ? 2 : 1);
                    faceInfo.put("imageUrl", model.getHeaderPicUrl());
                    if (personType == 1) {
                        //know face
                        if (!TextUtils.isEmpty(model.getPersonName())) {
                            faceJsonArray.put(faceInfo);
                        }
                    } else if (personType == 2) {
                        //unknow face
                        if (TextUtils.isEmpty(model.getPersonName())) {
                            faceJsonArray.put(faceInfo);
                        }

                    } else {
                        faceJsonArray.put(faceInfo);
                    }

                }
            }

            data.put("faceList", faceJsonArray);
            JsonMessage message = JsonMessage.create("getFaceList");
            message.put("data", data);
            message.put("code", "0");
            callback.onCallBack(message.toJsonString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lists CameraManager's devices but leaves out every device that has a non-empty shareId. A
     * JSON failure is logged and no reply is sent.
     */
    private void sendDeviceList(ResponseCallback callback) {
        try {
            JSONObject data = new JSONObject();
            JSONArray deviceJsonArray = new JSONArray();
            List<CameraDevice> cameraDevices = CameraManager.getInstance().getDeviceList();
            if (cameraDevices != null) {
                for (CameraDevice device : cameraDevices) {
                    JSONObject deviceInfo = new JSONObject();
                    deviceInfo.put("deviceId", device.getSrcId());
                    deviceInfo.put("deviceName", device.getName());
                    deviceInfo.put("did", device.getDid());
                    deviceInfo.put("modelId", device.getCameraModelId());
                    deviceInfo.put("online", device.isOnline());
                    if (TextUtils.isEmpty(device.getShareId())) {
                        deviceJsonArray.put(deviceInfo);
                    }

                }
            }

            data.put("deviceList", deviceJsonArray);
            JsonMessage message = JsonMessage.create("getDeviceList");
            message.put("data", data);
            message.put("code", "0");
            callback.onCallBack(message.toJsonString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Collects app, account, locale and display values into data. A failure while filling it is
     * swallowed, so the reply still goes out with the fields set before the failure and, unlike
     * the other replies, carries no code.
     */
    private void sendPageParams(ResponseCallback callback) {
        JSONObject data = new JSONObject();
        try {
            data.put("apStart", "");
            data.put("appName", context.getResources().getString(R.string.app_name));
            data.put("lang", DefaultLanguage.getLocale());
            data.put("deviceId", getDeviceId());
            data.put("productKey", IOT.getProductKey());
            data.put("token", VIoTUserInfoCenter.getInstance().getToken());
            data.put("username", VIoTUserInfoCenter.getInstance().getAccount());
            data.put("userId", String.valueOf(VIoTUserInfoCenter.getInstance().getUid()));
            data.put("bundleId", AppConfig.packageName);
            data.put("protocolVersion", "35");
            data.put("osVersion", "android_" + Build.VERSION.SDK_INT);
            data.put("appVersion", AppConfig.appId);
            data.put("flowInfo", FlowUtils.getFlowInfo(context));
            data.put("supportPayMethods", "110");
            // Reports black only when the test flag and dark mode are both on; otherwise default.
            data.put("webTheme", AppConfig.isTest && ThemeManager.getInstance().isDarkMode() ? "black" : "default");
            // Joins the country and area codes with |, e.g. codes X and Y give X|Y.
            data.put("countryCode", AppConfigManager.getInstance().getCountryCode() + "|" + AppConfigManager.getInstance().getAreaCode());
            data.put("titleBarHeightPercent", String.valueOf(CommonUtils2.getTitleBarHeightPercent(context)));
            // examineUser is 0 when the account is not blocked and 1 when it is.
            data.put("examineUser", BlockedAccountChecker.INSTANCE.isNotBlocked() ? "0" : "1");
            data.put("supportShop", H5Protocol.supportShop ? "1" : "0");
        } catch (Exception ignored) {

        }
        JsonMessage message = JsonMessage.create("getPageParams");
        message.put("data", data);
        callback.onCallBack(message.toJsonString());
    }


    /**
     * Called for every message request after the built-in activities, so subclasses can add their
     * own; the result is not used.
     */
    public abstract boolean handleExtraMessage(JSONObject info, ResponseCallback callback);
}
