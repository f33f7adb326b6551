/*
 * Builds the inputs for the app's web pages and sends the user to them. Most methods fill a
 * JSONObject with page inputs, turn it into post data with H5Protocol.buildPostData against the
 * target URL, and hand the URL and post data to RouterManager under fixed map keys. The create
 * methods instead return an unstarted Intent for BaseH5Activity with the same extra keys. URLs
 * come from UrlConfig, ProductInfoManager, AppConfig build checks or a bundled asset page.
 * openDeviceByState picks the device-page arguments from service state, and openSimInfoPage waits
 * for an asynchronous vendor lookup.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.priberio.common.R;
import com.priberio.common.base.BaseH5Activity;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.bradevio.iot.IOT;
import com.bradevio.v4.http.api.model.NHESimInfoResult;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.model.CameraInfo;

import analytics.TrackerManager;
import app.auth.LocaleManager;
import app.base.AppConfig;
import app.renbetor.H5Protocol;
import app.router.RouterManager;
import app.theme.ThemeManager;
import app.web.UrlConfig;
import http.ApiException2;
import http.ResultCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebNavigator {

    /**
     * Builds the same payload as openDevicePageWithAction but always targets the cloud-icon URL.
     * An entryId of 0 and an operateAction of -1 leave their keys out.
     */
    public static void openCloudWebPage(Context context, String srcId, int trial, int entryId, int appEntryId, int operateAction) {
        String url = UrlConfig.getInstance().cloudIconJumpUrl;
        JSONObject json = new JSONObject();
        String webPostData;
        try {
            json.put("deviceId", srcId);
            json.put("trial", trial);
            if (entryId != 0) {
                json.put("entryId", entryId);
            }
            json.put("appEntryId", appEntryId);

            // modelId and cameraModelId are sent only when CameraManager knows srcId; an unknown
            // device still opens with the other keys.
            CameraInfo info = CameraManager.getInstance().getCameraInfo(srcId);
            if (info != null) {
                json.put("modelId", info.getCameraModelType());
                json.put("cameraModelId", info.getCameraModelId());
            }

            if (operateAction != -1) {
                json.put("operateActivity", operateAction);
            }

            webPostData = H5Protocol.buildPostData(url, json);
        } catch (JSONException e) {
            e.printStackTrace();
            // If any put throws, the page still opens, but with null post data.
            webPostData = null;
        }

        Map<String, Object> params = new HashMap<>();
        params.put(".src", srcId);
        params.put("..url", url);
        params.put("..WebViewPostData", webPostData);
        params.put("..WebViewNeedPurchase", true);

        RouterManager.getInstance().navigateWithParams("/main/PriberioWebActivity", params);
    }

    /**
     * The caller must start the returned Intent. If a put throws, post data is still built from
     * whatever keys were added.
     */
    public static Intent createFeedbackIntent(Context context) {
        Intent intent = new Intent(context, BaseH5Activity.class);

        JSONObject json = new JSONObject();
        try {
            json.put("appName", CommonUtils2.getAppName(context));
            // Sent as the string "0", not as a number.
            json.put("backButtonType", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String webPostData = H5Protocol.buildPostData(UrlConfig.getInstance().feedbackQuestionsUrl, json);
        intent.putExtra("..url", UrlConfig.getInstance().feedbackQuestionsUrl);
        intent.putExtra("..WebViewPostData", webPostData);
        intent.putExtra("..title", context.getResources().getString(R.string.left_drawer_help_feedback));

        return intent;
    }

    /**
     * Copies the caller's values into extras without building any post data; null arguments become
     * null extras.
     */
    public static Intent createWebIntent(Context context, String url, String loadType, String themeData, String postData) {
        Intent intent = new Intent(context, BaseH5Activity.class);
        intent.putExtra("..url", url);
        intent.putExtra("..WebViewPostData", postData);
        intent.putExtra("..WebViewThemeData", themeData);
        intent.putExtra("..WebViewLoadType", loadType);

        return intent;
    }

    /**
     * The URL from getPrivacyPolicyUrl already ends in a webTheme query. The page is forced to
     * load by GET, and its post data is built with no JSON body.
     */
    public static Intent createPrivacyPolicyIntent(Context context) {
        String url = getPrivacyPolicyUrl(context);
        Intent intent = new Intent(context, BaseH5Activity.class);
        String webPostData = H5Protocol.buildPostData(url, null);
        intent.putExtra("..url", url);
        intent.putExtra("..WebViewPostData", webPostData);
        intent.putExtra("..WebViewLoadType", "get");
        intent.putExtra("..title", context.getResources().getString(R.string.login_privacy_policy));

        return intent;
    }

    /**
     * Unlike the privacy-policy intent, this one sets no ..WebViewLoadType extra.
     */
    public static Intent createEulaIntent(Context context) {
        String url = UrlConfig.getInstance().userAgreementUrl;
        Intent intent = new Intent(context, BaseH5Activity.class);
        String webPostData = H5Protocol.buildPostData(url, null);
        intent.putExtra("..url", url);
        intent.putExtra("..WebViewPostData", webPostData);
        intent.putExtra("..title", context.getResources().getString(R.string.common_eula));

        return intent;
    }

    /**
     * The result has the form assetPage?wifiSsid=<ssid>&<buildUrlParams
     * output>#/apLinkPlayV2/howTo. The SSID is inserted exactly as given, and because the route is
     * a constant the fragment is always added.
     */
    public static String buildApLinkUrl(String parameter, String wifiSsid) {
        StringBuilder builderUrl = new StringBuilder();
        // /#/${module}/${page}
        String singleUrl = "file:///android_asset/aplink/apLinkPlayV2.html";
        builderUrl.append(singleUrl);
        builderUrl.append("?");
        builderUrl.append("wifiSsid=" + wifiSsid + "&");
        builderUrl.append(H5Protocol.buildUrlParams(parameter));
        String vueRoute = "/apLinkPlayV2/howTo";
        if (!TextUtils.isEmpty(vueRoute)) {
            builderUrl.append("#");
            builderUrl.append(vueRoute);
        }
        return builderUrl.toString();
    }

    public static String getPrivacyPolicyUrl(Context context) {
        String url;
        // Two specific package names and one AppConfig build flag get fixed hosted pages; every
        // other build asks UrlConfig.
        if ("com.ratocsystems.iecame".equals(AppConfig.packageName)) {
            Locale locale = LocaleManager.getInstance().getSetLanguageLocale(context);
            // Only the language code is tested, not the region, so every zh locale gets the
            // Chinese page whatever its country.
            if (locale.getLanguage().contains("zh")) {
                url = "https://download.vendor.example/app/partner-a/privacyPolicy_zh.html";
            } else if (locale.getLanguage().contains("ja")) {
                url = "https://download.vendor.example/app/partner-a/privacyPolicy_jp.html";
            } else {
                url = "https://download.vendor.example/app/partner-a/privacyPolicy_en.html";
            }
        } else if ("com.dramevex.easelife".equals(AppConfig.packageName)) {
            url = "https://download.vendor-cn.example/partner-b/app/privacyPolicy_zh.html";
        } else if (AppConfig.isCamgo()) {
            url = "https://download.vendor-cn.example/partner-b/brand-c/privacyPolicy_zh.html";
        } else {
            url = UrlConfig.getInstance().getPrivacyPolicyUrl();
        }
        // Example: a test build in dark mode gets "?webTheme=black" appended; a non-test build
        // always gets "?webTheme=default".
        return url + "?webTheme=" + (AppConfig.isTest ? ThemeManager.getInstance().isDarkMode() ? "black" : "default" : "default");
    }


    // 打开设备和服务管理页面
    public static void openDevicePage(Context context, String srcId, int isTrial, int entryId, int appEntryId) {
        // An operateAction of -1 means no operateActivity key is sent.
        openDevicePageWithAction(context, srcId, isTrial, entryId, appEntryId, -1);
    }

    /**
     * URL priority: the ProductInfoManager value, then UrlConfig when that is empty, then the trial
     * override below.
     */
    public static void openDevicePageWithAction(Context context, String srcId, int isTrial, int entryId, int appEntryId, int operateAction) {
        // 0：非试用页面  1：试用页面

        String url = ProductInfoManager.getInstance().getPurchaseUrl();
        if (TextUtils.isEmpty(url)) {
            url = UrlConfig.getInstance().getPurchaseUrl();
        }

        // Any isTrial value other than 1 leaves the purchase URL chosen above in place.
        if (AppConfig.isPriberio() && isTrial == 1) {
            url = UrlConfig.getInstance().introduceUrl;
        }

        // Stays null if a put throws, and navigation then goes ahead with no post data.
        String webPostData = null;
        JSONObject json = new JSONObject();

        try {
            json.put("deviceId", srcId);
            json.put("trial", isTrial);
            if (entryId != 0) {
                json.put("entryId", entryId);
            }

            json.put("appEntryId", appEntryId);

            CameraInfo info = CameraManager.getInstance().getCameraInfo(srcId);
            if (info != null) {
                json.put("modelId", info.getCameraModelType());
                json.put("cameraModelId", info.getCameraModelId());
            }

            if (operateAction != -1) {
                json.put("operateActivity", operateAction);
            }

            webPostData = H5Protocol.buildPostData(url, json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Map<String, Object> params = new HashMap<>();
        params.put(".src", srcId);
        params.put("..url", url);
        params.put("..WebViewPostData", webPostData);
        params.put("..WebViewNeedPurchase", true);

        RouterManager.getInstance().navigateWithParams("/main/PriberioWebActivity", params);
    }

    // 打开web页面
    public static void openWebPage(String url, int entryId) {
        // showBackButton is sent as the string "1", and a nonzero entryId is stored under
        // appEntryId. No load type is passed, unlike openWebPageWithLoadType.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("showBackButton", "1");
            if (entryId != 0) {
                json.putOpt("appEntryId", entryId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String webPostData = H5Protocol.buildPostData(url, json);

        Map<String, Object> params = new HashMap<>();
        params.put("..url", url);
        params.put("..WebViewPostData", webPostData);

        RouterManager.getInstance().navigateWithParams("/main/PriberioWebActivity", params);
    }

    // 打开web页面
    public static void openWebPageWithLoadType(String url, int entryId, String loadType) {
        // Same payload as openWebPage; the only difference is that loadType is passed on to the
        // route.
        JSONObject json = new JSONObject();
        try {
            json.putOpt("showBackButton", "1");
            if (entryId != 0) {
                json.putOpt("appEntryId", entryId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String webPostData = H5Protocol.buildPostData(url, json);

        Map<String, Object> params = new HashMap<>();
        params.put("..url", url);
        params.put("..WebViewPostData", webPostData);
        params.put("..WebViewLoadType", loadType);

        RouterManager.getInstance().navigateWithParams("/main/PriberioWebActivity", params);
    }

    // 打开web页面 带参数
    public static void openWebPageWithParams(String url, int entryId, String loadType, Map<String, Object> mParams) {
        JSONObject json = new JSONObject();
        try {
            json.putOpt("showBackButton", "1");
            if (entryId != 0) {
                json.putOpt("appEntryId", entryId);
            }

            // Caller entries go in after the defaults, so caller keys named showBackButton or
            // appEntryId replace them. A null value removes its key. A value that put rejects,
            // such as a NaN double, stops the loop but keeps the earlier keys.
            if (mParams != null && mParams.size() > 0) {
                for (Map.Entry<String, Object> entry : mParams.entrySet()) {
                    json.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String webPostData = H5Protocol.buildPostData(url, json);

        Map<String, Object> params = new HashMap<>();
        params.put("..url", url);
        params.put("..WebViewPostData", webPostData);
        params.put("..WebViewLoadType", loadType);

        RouterManager.getInstance().navigateWithParams("/main/PriberioWebActivity", params);
    }

    /**
     * 打开摄像头列表页面
     */
    public static void openCameraList() {
        RouterManager.getInstance().navigateTo("/main/cameraListActivity");
    }

    public static void openApLinkPlay() {
        // The null route means no "#" fragment is added.
        openUrlWithParams("", "file:///android_asset/aplink/apLinkPlayV2.html", null);
    }

    public static void openApLinkSetting(String wifiSsid) {
        // Here the SSID is the parameter string handed to buildUrlParams, not a wifiSsid= pair as
        // in buildApLinkUrl.
        openUrlWithParams(wifiSsid, "file:///android_asset/aplink/apLinkPlayV2.html", "/apLinkPlayV2/setting");
    }

    /**
     * 打开Vue和单机WebView页面
     */
    public static void openUrlWithParams(String parameter, String baseUrl, String vueRoute) {
        // Only the URL goes to the route, with no post data or load type. The "?" is added even
        // when buildUrlParams returns nothing, and a null or empty vueRoute adds no fragment.
        // Example: base, params p and route r give base?p#r.
        Map<String, Object> params = new HashMap<>();
        StringBuilder builderUrl = new StringBuilder();
        // /#/${module}/${page}
        String singleUrl = baseUrl;
        builderUrl.append(singleUrl);
        builderUrl.append("?");
        builderUrl.append(H5Protocol.buildUrlParams(parameter));
        if (!TextUtils.isEmpty(vueRoute)) {
            builderUrl.append("#");
            builderUrl.append(vueRoute);
        }
        params.put("..url", builderUrl.toString());

        RouterManager.getInstance().navigateWithParams("/main/PriberioWebActivity", params);
    }

    /**
     * 跳转谷歌商店
     */
    public static void openAppMarket(Context context) {
        // Tries the market: scheme first and falls back to the web store URL when no installed app
        // resolves it.
        Uri uri = Uri.parse("market://details?id=" + context.getApplicationContext().getPackageName());
        Intent openLink = new Intent(Intent.ACTION_VIEW, uri);

        if (openLink.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(openLink);
        } else {
            uri = Uri.parse("https://market.android.com/details?id=" + context.getApplicationContext().getPackageName());
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }

    // 跳转操作历史页面
    public static void openOperateHistory(int operateAction) {
        // The argument is passed as entryId, with operateAction -1 and a null camera list, so the
        // page receives only appEntryId, and only when the argument is nonzero.
        openOperateHistoryPage(-1, null, operateAction);
    }

    /**
     * 打开操作历史页面
     */
    public static void openOperateHistoryPage(int operateAction, List<String> cameras, int entryId) {
        JSONObject json = new JSONObject();
        try {
            if (operateAction != -1) {
                json.put("operateActivity", operateAction);
            }

            // Joins ids with commas and no trailing comma, so ["a","b","c"] becomes "a,b,c". An
            // empty list sends an empty string, and a null list leaves operateActivityDevices out.
            StringBuilder builder = new StringBuilder();
            if (cameras != null) {
                for (int i = 0; i < cameras.size(); i++) {
                    builder.append(cameras.get(i));
                    if (i != cameras.size() - 1) {
                        builder.append(",");
                    }
                }
                json.put("operateActivityDevices", builder.toString());
            }

            if (entryId != 0) {
                json.put("appEntryId", entryId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // chooseCamerasUrl serves both as the post-data target and as the page URL.
        String webPostData = H5Protocol.buildPostData(
                UrlConfig.getInstance().chooseCamerasUrl, json);

        Map<String, Object> params = new HashMap<>();
        params.put("..url", UrlConfig.getInstance().chooseCamerasUrl);
        params.put("..WebViewPostData", webPostData);

        RouterManager.getInstance().navigateWithParams("/main/PriberioWebActivity", params);
    }

    public static void openCloudTokenPage(Context context, String srcId) {
        // Unlike the other pages, this one routes to the hybrid activity, passes the user token as
        // a route parameter outside the post data, and turns on the offline-cache flag.
        Map<String, Object> params = new HashMap<>();
        params.put(".cloudtoken", VIoTUserInfoCenter.getInstance().getToken());

        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", srcId);
            json.put("appName", context.getResources().getString(R.string.app_name));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put(".src", srcId);
        params.put("..url", UrlConfig.getInstance().powerInfoUrl);
        params.put("..WebViewPostData", H5Protocol.buildPostData(UrlConfig.getInstance().powerInfoUrl, json));
        params.put("..WebViewOffLineCache", true);

        RouterManager.getInstance().navigateWithParams("/main/HyBirdActivity", params);
    }

    /**
     * 增值服务详情页-->上门巡检时长页面
     * @param srcId 设备ID
     */
    public static void openDayCountPage(Context context, String srcId, Long createTime) {
        Map<String, Object> params = new HashMap<>();
        CameraInfo cameraInfo = CameraManager.getInstance().getCameraInfo(srcId);
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", srcId);
            // webCamId and dayCount are added only when CameraManager knows srcId; deviceId and
            // time are sent either way.
            if (cameraInfo != null) {
                json.put("webCamId", cameraInfo.getDid());
            }
            // A null createTime makes put drop the time key instead of sending null.
            json.put("time", createTime);
            if (cameraInfo != null) {
                json.put("dayCount", cameraInfo.getServiceDays());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = UrlConfig.getInstance().onSiteInspectionDetailUrl;
        String webPostData = H5Protocol.buildPostData(url, json);
        params.put("..url", url);
        params.put("..WebViewPostData", webPostData);

        RouterManager.getInstance().navigateWithParams("/main/PriberioWebActivity", params);
    }

    /**
     * 打开sim信息页面
     * 1.先获取sim厂商信息，有管理地址直接打开
     * 2.没有管理地址则带iccid打开服务器html
     * 3.请求失败则打开simboss页面
     */
    public static void openSimInfoPage(String iccid) {
        // Nothing opens until the lookup reports back through onResult or onError.
        IOT.getInstance().get4gSimVendorInfo(iccid, new ResultCallback<NHESimInfoResult>() {
            @Override
            public void onResult(NHESimInfoResult rs) {
                // A null result or null data goes to the same post-with-iccid page as a vendor
                // record without a management address.
                if (rs == null || rs.getData() == null) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("iccid", iccid);
                    WebNavigator.openWebPageWithParams(UrlConfig.getInstance().addResultUrl, 0, "post", params);
                } else {
                    Map<String, Object> params = new HashMap<>();
                    // Used only on the management-address branch; the other branch builds its own
                    // map and posts through openWebPageWithParams.
                    params.put("..WebViewLoadType", "get");
                    NHESimInfoResult.DataDTO dataDTO = rs.getData();

                    if (dataDTO != null && !TextUtils.isEmpty(dataDTO.getMgAddr())) {
                        // Every {params_id} in the template becomes the iccid, so a path ending in
                        // /{params_id}/info ends in /<iccid>/info.
                        params.put("..url", dataDTO.getMgAddr().replace("{params_id}", iccid));
                        RouterManager.getInstance().navigateWithParams("/main/PriberioWebActivity", params);
                    } else {
                        Map<String, Object> postParams = new HashMap<>();
                        postParams.put("iccid", iccid);
                        WebNavigator.openWebPageWithParams(UrlConfig.getInstance().addResultUrl, 0, "post", postParams);
                    }
                }
            }

            @Override
            public void onError(ApiException2 ex) {
                Map<String, Object> params = new HashMap<>();
                params.put("..WebViewLoadType", "get");
                // On a failed lookup, the iccid goes straight into the GET query of a fixed
                // external page.
                params.put("..url", "https://client.simboss.com/device/detail?iccid=" + iccid);
                RouterManager.getInstance().navigateWithParams("/main/PriberioWebActivity", params);
            }
        });
    }

    /**
     * 开通服务结果
     */
    public static void openServiceResultPage(String srcId, String serviceId, boolean success) {
        JSONObject json = new JSONObject();
        try {
            json.put("serviceId", serviceId);
            json.put("deviceId", srcId);
            // success is sent as 1 or 0, not as a JSON boolean, and trialResultUrl serves as both
            // target and post-data URL.
            json.put("success", success ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String webPostData = H5Protocol.buildPostData(UrlConfig.getInstance().trialResultUrl, json);
        Map<String, Object> params = new HashMap<>();
        params.put("..url", UrlConfig.getInstance().trialResultUrl);
        params.put("..WebViewPostData", webPostData);
        RouterManager.getInstance().navigateWithParams("/main/PriberioWebActivity", params);
    }

    /**
     * 根据云服务状态打开设备服务页面
     * @param followState true: 上报埋点并按活动状态跳转
     */
    public static void openDeviceByState(Context context, CameraDevice device, int entryId, int appEntryId, boolean followState) {
        // A null device opens nothing.
        if (device == null) {
            return;
        }

        // Both branches return early for a restricted service and open with trial flag 1 when
        // expired, 0 otherwise. Only followState adds the analytics event and the trial or
        // discount actions.
        if (followState) {
            if (device.isServiceRestricted()) {
                return;
            }

            if (device.isExpired()) {
                TrackerManager.getInstance().logCustomEvent("1_Video_EnterIdle_GoCloud", "state", "2"); // 已用完
                openDevicePage(context, device.getSrcId(), 1, entryId, appEntryId);
            } else {
                TrackerManager.getInstance().logCustomEvent("1_Video_EnterIdle_GoCloud", "state", "1"); // 剩余

                // An allowed trial wins over an allowed discount. It opens with action 2; the
                // discount opens with action 4 only for service type "2" or "3", and otherwise
                // with no action.
                if (device.getTrailServiceInfo() != null && device.getTrailServiceInfo().isTrailAllowed()) {
                    openDevicePageWithAction(context, device.getSrcId(), 0, entryId, appEntryId, 2);
                } else if (device.getDiscountServiceInfo() != null && device.getDiscountServiceInfo().isAllowed()) {
                    // A null pkgExtraMsg counts like any other service type and opens the plain
                    // device page.
                    if (device.getPkgExtraMsg() != null && ("2".equalsIgnoreCase(device.getPkgExtraMsg().getServiceType()) || "3".equalsIgnoreCase(device.getPkgExtraMsg().getServiceType()))) {
                        openDevicePageWithAction(context, device.getSrcId(), 0, entryId, appEntryId, 4);
                    } else {
                        openDevicePage(context, device.getSrcId(), 0, entryId, appEntryId);
                    }
                } else {
                    openDevicePage(context, device.getSrcId(), 0, entryId, appEntryId);
                }
            }
        } else {
            // Without followState, nothing is logged and no operate action is sent, whatever the
            // trial or discount state.
            if (device.isServiceRestricted()) {
                return;
            }
            if (device.isExpired()) { // 已用完
                openDevicePage(context, device.getSrcId(), 1, entryId, appEntryId);
            } else { // 剩余
                openDevicePage(context, device.getSrcId(), 0, entryId, appEntryId);
            }
        }
    }
}
