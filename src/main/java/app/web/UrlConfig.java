/*
 * Holds the H5 page URLs the app opens, each built by appending a fixed path to a domain read from
 * CLDNS.getIotH5Domain(). Callers go through getInstance, which reads the domain and builds the
 * object on first use, or through reload, which re-reads the domain and replaces the instance. The
 * domain is static and must be set before construction, because field initializers and the
 * constructor read it once. Existing references keep their old URLs after a reload. A few getters
 * choose between variants by app edition or locale, and buildAuthUrl assembles an encrypted shop
 * login link.
 */
package app.web;

import app.base.AppConfig;

import app.util.DeviceUuidHelper;

import android.content.Context;

import com.v2.nhe.common.CLLog;
import com.v2.nhe.dns.CLDNS;

import java.net.URLEncoder;

import locale.DefaultLanguage;

import app.renbetor.EncryptUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class UrlConfig {
    private static UrlConfig instance;
    /**
     * Shared by every instance and read only while an instance is being built, so changing it
     * alone does not update URLs already built.
     */
    private static String domain;

    /**
     * These initializers run at the start of each construction, before the constructor body, and
     * take the domain value current at that moment.
     */
    public String videoBootUrl = domain + "/rn/videoBoot/index";
    public String feedbackQuestionsUrl = domain + "/rn/feedback/questions";
    public String userAgreementUrl;
    public String disclaimerUrl;
    public String userRightsUrl;
    public String privacyPolicyUrl;
    public String deviceListUrl;
    public String deviceAddEntryUrl;
    public String cloudServiceUrl;
    public String guardServiceManageUrl;
    public String chooseDeviceUrl;
    public String cloudAiUrl;
    public String zeroYuanTrialUrl;
    public String purchaseServiceUrl;
    public String guardPurchaseUrl;
    public String cloudIconJumpUrl;
    public String deviceDiagnosisUrl;
    public String deviceParametersUrl;
    public String doorbellParametersUrl;
    public String quietTimeUrl;
    public String powerInfoUrl;
    public String familyInviteUrl;
    public String cloudUrl;
    public String addResultUrl;
    public String voiceUrl;
    public String introduceUrl;
    public String chooseCamerasUrl;
    public String haveACodeUrl;
    public String faceDetectionUrl;
    public String faceDeviceListUrl;
    public String playDurationUrl;
    public String sceneMainUrl;
    public String campaignSelectionsUrl;
    public String trialResultUrl;
    public String familyCareDevicesUrl;
    public String miniatureDevicesUrl;
    public String packageDetectionDevicesUrl;
    public String abnormalDetectionDevicesUrl;
    public String onSiteInspectionDetailUrl;
    public String zendeskLoginUrl;

    /**
     * All URLs are fixed at construction. Calling the constructor directly uses whatever domain is
     * then stored, skipping the lookup that getInstance and reload perform.
     */
    public UrlConfig() {
        String url = domain + "/doorbell/questions";
        userAgreementUrl = domain + "/rn/disclaimer/userAgreement";
        disclaimerUrl = domain + "/rn/disclaimer/disclaimer";
        userRightsUrl = domain + "/rn/cloudService/userRights";
        String s = domain + "/doorbell/doorbellAdd";

        String h5SmartDeviceUrl = domain + "/rn/deviceAddV3/deviceTypeList";

        String v3AddMode = domain + "/rn/deviceAddV3/addModeList";
        deviceListUrl = domain + "/rn/deviceAddSelf/deviceList";
        deviceAddEntryUrl = domain + "/rn/deviceAddV3/entry";

        String modeListUrl = domain + "/rn/deviceAddV3/addModeList";
        String unBindUrl = domain + "/rn/deviceAddV3/unBundling";

        cloudServiceUrl = domain + "/rn/cloudService/cloudService";
        guardServiceManageUrl = domain + "/rn/vendorGuard/serviceManage";
        chooseDeviceUrl = domain + "/rn/vendorStatic/chooseDevice";
        cloudAiUrl = domain + "/rn/vendorStatic/cloudAI";

        zeroYuanTrialUrl = domain + "/rn/purchaseService/zeroYuanTrialService";
        purchaseServiceUrl = domain + "/rn/purchaseService/purchaseService";
        guardPurchaseUrl = domain + "/rn/vendorGuard/purchaseService";

        cloudIconJumpUrl = domain + "/rn/operate/cloudIconJump/activity";

        deviceDiagnosisUrl = domain + "/rn/deviceDiagnosis/main";

        deviceParametersUrl = domain + "/rn/deviceSetting/parameters";
        doorbellParametersUrl = domain + "/rn/doorbellSetting/parameters";

        quietTimeUrl = domain + "/rn/doorbellSetting/quietTime";
        powerInfoUrl = domain + "/rn/doorbellSetting/powerInfo";

        familyInviteUrl = domain + "/rn/deviceSetting/familyInvite";

        cloudUrl = domain + "/rn/vendorStatic/cloud";

        addResultUrl = domain + "/rn/deviceAddV3/notSupportSim/addResult";
        voiceUrl = domain + "/rn/vendorStatic/voice";
        introduceUrl = domain + "/rn/vendorGuard/introduce";
        chooseCamerasUrl = domain + "/rn/vendorGuard/chooseCameras";
        haveACodeUrl = domain + "/rn/vendorGuard/haveACode";

        faceDetectionUrl = domain + "/rn/vendorStatic/faceDetection";
        faceDeviceListUrl = domain + "/rn/deviceSetting/faceDeviceList";

        playDurationUrl = domain + "/rn/doorbellSetting/playDuration";

        sceneMainUrl = domain + "/rn/scene/sceneMain";

        campaignSelectionsUrl = domain + "/rn/operate/campaignSelections";
        trialResultUrl = domain + "/rn/operate/userGuide/trial/result";

        familyCareDevicesUrl = domain + "/rn/deviceSetting/familyCareDevices";
        miniatureDevicesUrl = domain + "/rn/deviceSetting/miniatureDevices";
        packageDetectionDevicesUrl = domain + "/rn/deviceSetting/packageDetectionDevices";
        abnormalDetectionDevicesUrl = domain + "/rn/deviceSetting/abnormalDetectionDevices";
        onSiteInspectionDetailUrl = domain + "/rn/deviceSetting/onSiteInspectionDetail";

        // The return address is URL-encoded so it can sit inside the query string. The timestamp
        // is taken once here, so it stays the same for the life of this instance until reload
        // builds a new one.
        zendeskLoginUrl = domain + "/oauth/zendesk/login?brand_id=YOUR_BRAND_ID&locale_id=1&return_to=" + URLEncoder.encode("https://helpcenter.vendor.example/hc/en-us/community/topics") + "&timestamp=" + System.currentTimeMillis();

    }

    /**
     * Reads the domain only when no instance exists yet. Later domain changes need reload to take
     * effect.
     */
    public static UrlConfig getInstance() {
        if (instance == null) {
            domain = CLDNS.getIotH5Domain();
            instance = new UrlConfig();
        }
        return instance;
    }

    /**
     * Always re-reads the domain and builds a fresh instance, logging the domain used.
     */
    public static void reload() {
        domain = CLDNS.getIotH5Domain();
        CLLog.i("URLConstant", "domain = " + domain);
        instance = new UrlConfig();
    }

    public String getChooseDeviceUrl() {
        return chooseDeviceUrl;
    }

    /**
     * The guard edition sends purchases to the vendorGuard page, and other editions use the
     * standard purchase page.
     */
    public String getPurchaseUrl() {
        if (AppConfig.isGuardEdition()) {
            return guardPurchaseUrl;
        }
        return purchaseServiceUrl;
    }

    /**
     * Edition-based choice, as in getPurchaseUrl: guard builds get the guard service-management
     * page.
     */
    public String getCloudServiceUrl() {
        if (AppConfig.isGuardEdition()) {
            return guardServiceManageUrl;
        }
        return cloudServiceUrl;
    }

    public String getCloudAiUrl() {
        return cloudAiUrl;
    }

    /**
     * Packs the device UUID (as "flag"), the token, the thing name (as "productKey") and the
     * current time into JSON. That JSON is encrypted with EncryptUtils2 and carried in the "extra"
     * query parameter, so each call yields a different link because of the timestamp.
     */
    public String buildAuthUrl(Context context, String thingName, String token, boolean isOverseas) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("flag", DeviceUuidHelper.getDeviceUuidString(context));
            obj.put("token", token);
            obj.put("productKey", thingName);
            obj.put("timestamp", System.currentTimeMillis());
            String extra = EncryptUtils2.encrypt(obj.toString());
            String releaseUrl;
            String url;

            // The overseas case uses the same host for the auth base and the referer, while the
            // domestic case uses a mall host for auth and a shop host as referer, each with its
            // own appId.
            if (isOverseas) {
                releaseUrl = "https://shop-overseas.mall.example";
                url = "https://shop-overseas.mall.example";
                return String.format("%s/auth/app?appId=%s&referer=%s&scope=basic&extra=%s", releaseUrl, "YOUR_APP_ID_OVERSEAS", url, extra);
            } else {
                releaseUrl = "https://vendor.mall.example";
                url = "https://shop.vendor.example";
                return String.format("%s/auth/app?appId=%s&referer=%s&scope=basic&extra=%s", releaseUrl, "YOUR_APP_ID", url, extra);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only when building the JSON fails, so callers get an empty string rather than an
        // exception.
        return "";
    }

    /**
     * The link is worked out again on each call from the current locale and stored in the field,
     * so a locale change takes effect at once. Any locale string containing "CN" gets the Chinese
     * page, and all others get the English one.
     */
    public String getPrivacyPolicyUrl() {
        privacyPolicyUrl = DefaultLanguage.getLocale().contains("CN") ?
                "https://download.vendor.example/app/privacyPolicy_zh.html" :
                "https://download.vendor.example/app/privacyPolicy_en.html";
        return privacyPolicyUrl;
    }
}
