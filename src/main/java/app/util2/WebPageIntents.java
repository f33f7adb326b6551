/*
 * Builds Intents for the app's web-hosted pages, mostly returned for the caller to start. Each
 * builder takes a URL from UrlConfig and collects page parameters in a JSONObject.
 * H5Protocol.buildPostData turns the URL and object into post data. Both go into the shared
 * "..url" and "..WebViewPostData" extras, and title, theme, token, source or offline-cache extras
 * are added as each page needs. Several short builders only fill defaults and delegate to a fuller
 * one.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.priberio.common.base.BaseH5Activity;
import com.priberio.main.adddevice.PriberioWebActivity;
import com.priberio.main.devicediagnostics.ui.DeviceDiagnosisActivity;
import com.priberio.main.hybirdbridge.HyBirdActivity;
import com.bradevio.clsdk.constants.SessionDef;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.dramevex.easelifeEn.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.renbetor.H5Protocol;
import app.util.CommonUtils2;
import app.web.TitleBarController;
import app.web.UrlConfig;

public class WebPageIntents {
    public static Intent buildDefaultWebIntent(Context context) {
        // An empty params string means no ".src" extra is added.
        return buildRegionWebIntent(context, "");
    }

    public static Intent buildRegionWebIntent(Context context, String params) {
        String url = "";

        // Any of the four server or region checks selects the add-entry page; otherwise the device
        // list page is used.
        if (ServerManager.isOutdoorServer() || ServerManager.isAddEntryServer() || ServerManager.isBatteryServer() || ServerManager.isAddEntryRegion()) {
            url = UrlConfig.getInstance().deviceAddEntryUrl;

        } else {
            url = UrlConfig.getInstance().deviceListUrl;
        }


        Intent intent = new Intent(context, PriberioWebActivity.class);
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("appName", CommonUtils2.getAppName(context));
            jsonObj.put("deviceMac", SessionDef.getSelfSrcId(context));
            // The flag is sent as the string "0", not as a number or boolean.
            jsonObj.put("showNBDoorLock", "0");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(params)) {
            intent.putExtra(".src", params);
        }
        intent.putExtra("..url", url);
        // A JSONException above leaves the object partly filled, but it is still encoded and sent.
        intent.putExtra("..WebViewPostData", H5Protocol.buildPostData(url, jsonObj));
        intent.putExtra("..WebViewOffLineCache", true);

        return intent;
    }

    public static Intent buildThemedWebIntent(Context context, String url, String themeData, String postData) {
        Intent intent = new Intent(context, PriberioWebActivity.class);
        intent.putExtra("..url", url);
        intent.putExtra("..WebViewPostData", postData);
        intent.putExtra("..WebViewThemeData", themeData);
        return intent;
    }

    /**
     * Opens the scene page in HyBirdActivity with the user token read from VIoTUserInfoCenter at
     * call time.
     */
    public static Intent buildCloudHybirdIntent(Context context, int appEntryId) {
        Intent intent;
        JSONObject showBackButtonObj;

        intent = new Intent(context, HyBirdActivity.class);

        intent.putExtra(".cloudtoken", VIoTUserInfoCenter.getInstance().getToken());
        showBackButtonObj = new JSONObject();

        try {
            // showBackButton is the string "1". putOpt skips null values, but appEntryId is an
            // int, so it is always set.
            showBackButtonObj.putOpt("showBackButton", "1");
            showBackButtonObj.putOpt("appEntryId", appEntryId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The scene URL is read twice, once for the extra and once for building the post data, so
        // both use the current UrlConfig value.
        intent.putExtra("..url", UrlConfig.getInstance().sceneMainUrl);
        intent.putExtra("..WebViewPostData", H5Protocol.buildPostData(UrlConfig.getInstance().sceneMainUrl, showBackButtonObj));

        return intent;
    }

    public static Intent buildFeatureWebIntent(Context context) {
        String url = UrlConfig.getInstance().campaignSelectionsUrl;
        Intent intent = new Intent(context, PriberioWebActivity.class);
        // This page gets no parameter object.
        String postData = H5Protocol.buildPostData(url, null);
        intent.putExtra("..url", url);
        intent.putExtra("..WebViewPostData", postData);
        return intent;
    }

    public static Intent buildWebIntentWithFlag(Context context, boolean flag, String params) {
        // Gives the same intent as buildRegionWebIntent, with params as the source extra.
        return buildRegionWebIntent(context, params);
    }

    /**
     * serviceType is boxed so that null can mean absent, and the key is added only when it is set.
     * The broad catch returns the intent even if a step fails. Because the extras are put after
     * the post data is built, such an intent may lack url and post data.
     */
    public static Intent buildServiceWebIntent(Context context, Integer serviceType, int appEntryId) {
        Intent intent = new Intent(context, PriberioWebActivity.class);
        try {
            JSONObject showBackButtonObj = new JSONObject();
            showBackButtonObj.putOpt("showBackButton", "1");
            showBackButtonObj.putOpt("appEntryId", appEntryId);
            if (null != serviceType) {
                showBackButtonObj.putOpt("serviceType", serviceType);
            }
            String postData = H5Protocol.buildPostData(UrlConfig.getInstance().getCloudServiceUrl(), showBackButtonObj);
            // The default title-bar theme and the change-wifi flag set to false are shared with
            // buildDeviceServiceWebIntent and buildEntryWebIntent.
            intent.putExtra("..WebViewThemeData", TitleBarController.defaultThemeJson());
            intent.putExtra(".IS_CAMERA_CHANGE_WIFI", false);
            intent.putExtra("..url", UrlConfig.getInstance().getCloudServiceUrl());
            intent.putExtra("..WebViewPostData", postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }

    public static Intent buildDeviceWebIntent(Context context, String deviceId, int appEntryId) {

        // Same cloud-service page, without a serviceType key.
        return buildDeviceServiceWebIntent(context, deviceId, null, appEntryId);

    }

    public static Intent buildDeviceServiceWebIntent(Context context, String deviceId, Integer serviceType, int appEntryId) {
        Intent intent = new Intent(context, PriberioWebActivity.class);
        try {
            JSONObject showBackButtonObj = new JSONObject();
            showBackButtonObj.putOpt("showBackButton", "1");
            showBackButtonObj.putOpt("appEntryId", appEntryId);

            // deviceId is added only when non-empty. So an empty id with a null serviceType yields
            // the same post data as buildServiceWebIntent with a null serviceType.
            if (!TextUtils.isEmpty(deviceId)) {
                showBackButtonObj.put("deviceId", deviceId);
            }
            if (null != serviceType) {
                showBackButtonObj.putOpt("serviceType", serviceType);
            }
            String postData = H5Protocol.buildPostData(UrlConfig.getInstance().getCloudServiceUrl(), showBackButtonObj);
            intent.putExtra("..WebViewThemeData", TitleBarController.defaultThemeJson());
            intent.putExtra(".IS_CAMERA_CHANGE_WIFI", false);
            intent.putExtra("..url", UrlConfig.getInstance().getCloudServiceUrl());
            intent.putExtra("..WebViewPostData", postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }


    /**
     * Targets DeviceDiagnosisActivity rather than the generic web activity, and sends no parameter
     * object.
     */
    public static Intent buildDiagnosisIntent(Context context) {
        String url = UrlConfig.getInstance().deviceDiagnosisUrl;

        Intent intent = null;

        intent = new Intent(context, DeviceDiagnosisActivity.class);

        String postData = H5Protocol.buildPostData(url, null);

        intent.putExtra("..url", url);
        intent.putExtra("..WebViewPostData", postData);

        return intent;
    }

    /**
     * type is sent as appEntryId to the cloud AI page, with the same theme and flags as the
     * cloud-service builders.
     */
    public static Intent buildEntryWebIntent(Context context, int type) {
        Intent intent;

        JSONObject showBackButtonObj;

        intent = new Intent(context, PriberioWebActivity.class);

        showBackButtonObj = new JSONObject();

        try {
            showBackButtonObj.putOpt("showBackButton", "1");
            showBackButtonObj.putOpt("appEntryId", type);

            String postData = H5Protocol.buildPostData(UrlConfig.getInstance().getCloudAiUrl(), showBackButtonObj);
            intent.putExtra("..WebViewThemeData", TitleBarController.defaultThemeJson());
            intent.putExtra(".IS_CAMERA_CHANGE_WIFI", false);
            intent.putExtra("..url", UrlConfig.getInstance().getCloudAiUrl());
            intent.putExtra("..WebViewPostData", postData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intent;
    }


    /**
     * Opens the disclaimer page in BaseH5Activity, titled with a localized string from resources.
     */
    public static Intent buildLegalNoticesIntent(Context context)
    {
        String url = "";
        Intent intent = null;

        url = UrlConfig.getInstance().disclaimerUrl;


        intent = new Intent(context, BaseH5Activity.class);

        String postData = H5Protocol.buildPostData(url, null);

        intent.putExtra("..url", url);
        intent.putExtra("..WebViewPostData", postData);
        intent.putExtra("..title", context.getResources().getString(com.dramevex.easelifeEn.R.string.about_legal_notices));

        return intent;
    }

    /**
     * Sends deviceId both as the ".src" extra and inside the post data, together with the app name
     * from the app_name string resource. Offline caching is turned on. The token comes from the
     * caller rather than from VIoTUserInfoCenter.
     */
    public static Intent buildCloudPageIntent(Context context, String deviceId, String cloudToken, boolean isDoorbell) {

        String url = UrlConfig.getInstance().quietTimeUrl;
        Intent intent = new Intent(context, HyBirdActivity.class);
        intent.putExtra(".cloudtoken", cloudToken);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("appName", context.getResources().getString(com.qq.e.R.string.app_name));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String postData = H5Protocol.buildPostData(url, jsonObject);

        intent.putExtra(".src", deviceId);
        intent.putExtra("..url", url);
        intent.putExtra("..WebViewPostData", postData);
        intent.putExtra("..WebViewOffLineCache", true);


        return intent;
    }

    public static Intent buildSwitchablePageIntent(Context context, String deviceId, String cloudToken, boolean isDoorbell) {

        // isDoorbell chooses between the doorbell and general device parameters pages; everything
        // else matches buildCloudPageIntent.
        String url = isDoorbell ?
                UrlConfig.getInstance().doorbellParametersUrl
                : UrlConfig.getInstance().deviceParametersUrl;
        Intent intent = new Intent(context, HyBirdActivity.class);
        intent.putExtra(".cloudtoken", cloudToken);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("appName", context.getResources().getString(com.qq.e.R.string.app_name));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String postData = H5Protocol.buildPostData(url, jsonObject);

        intent.putExtra(".src", deviceId);
        intent.putExtra("..url", url);
        intent.putExtra("..WebViewPostData", postData);
        intent.putExtra("..WebViewOffLineCache", true);


        return intent;
    }

    public static Intent buildHybirdPageIntent(Context context, String deviceId, String cloudToken) {

        // Same layout as buildCloudPageIntent, but for the play-duration page.
        String url = UrlConfig.getInstance().playDurationUrl;
        Intent intent = new Intent(context, HyBirdActivity.class);
        intent.putExtra(".cloudtoken", cloudToken);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("appName", context.getResources().getString(com.qq.e.R.string.app_name));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String postData = H5Protocol.buildPostData(url, jsonObject);

        intent.putExtra(".src", deviceId);
        intent.putExtra("..url", url);
        intent.putExtra("..WebViewPostData", postData);
        intent.putExtra("..WebViewOffLineCache", true);


        return intent;
    }

    /**
     * Family-invite page. Its post data carries only deviceId, with no app name.
     */
    public static Intent buildOfflineHybirdIntent(Context context, String deviceId, String cloudToken) {


        Intent intent = new Intent(context, HyBirdActivity.class);
        intent.putExtra(".src", deviceId);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("deviceId", deviceId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = UrlConfig.getInstance().familyInviteUrl;
        intent.putExtra("..url", url);
        intent.putExtra(".cloudtoken", cloudToken);
        intent.putExtra("..WebViewPostData", H5Protocol.buildPostData(url, jsonObject));
        intent.putExtra("..WebViewOffLineCache", true);


        return intent;
    }

    /**
     * Rewards page in BaseH5Activity, titled from the homepage_rewards string.
     */
    public static Intent buildRewardsIntent(Context context)
    {
        String url = "";
        Intent intent = null;

        url = UrlConfig.getInstance().userRightsUrl;


        intent = new Intent(context, BaseH5Activity.class);

        String postData = H5Protocol.buildPostData(url, null);

        intent.putExtra("..url", url);
        intent.putExtra("..WebViewPostData", postData);
        intent.putExtra("..title", context.getResources().getString(R.string.homepage_rewards));

        return intent;
    }

}
