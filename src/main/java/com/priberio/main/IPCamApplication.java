/*
 * Application subclass that sets up the app at process start: locale, selected country and SDK
 * keys, theming, push, payments and privacy-gated analytics and adverts. onCreate must load the
 * encrypted "GeneralInfo" preferences first, because setDefaultCountry, initCountry and
 * initSdkConfig all read them, and initCountry must run before initSdkConfig so
 * AppConfig.supportIpc and the area are already set. Slower work (P2P log level, broadcast
 * receivers, remote configuration) runs in fetchRemoteConfig on a background executor while
 * onCreate continues. Work that needs privacy consent runs at once only when "SHOW_PRIVACY_POLICY"
 * is already true; otherwise it waits for a local ".start_init" broadcast.
 */
package com.priberio.main;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.ads.AdsManager;
import app.advert.service.DynamicServiceManager;
import analytics.Analytics;
import analytics.TrackerManager;
import app.camera.store.CameraProviderContract;
import app.util2.IniReader;
import app.util2.TimeFormatter;
import app.util2.TimeUtils;
import app.auth.AppConfigManager;
import app.auth.FingerprintHelper;
import app.auth.LocaleManager;
import dispatch.EventDispatcher;
import executor.BackgroundExecutor;
import http.ApiException2;
import http.ResultCallback;
import locale.DefaultLanguage;
import locale.SpUtil;
import app.locale.LocaleWrapper;
import pay.GooglePayManager;
import app.secure.EncryptPreference;
import push.PushManager;
import app.router.RouterManager;
import sdk.SdkConfig;
import app.state.StateHolder;
import app.ui.StatusBarUtils;
import app.theme.ThemeManager;
import app.util.ActivityHolder;
import app.util.BlockedAccountChecker;
import app.util.CommonUtils2;
import app.util.NetworkMonitor;
import app.util.ProductInfoManager;
import app.util.ScorePopupManager;
import app.util.StoragePaths;
import app.util.WidgetBroadcaster;
import app.renbetor.H5Protocol;

import com.priberio.main.newlive.LiveActivity;
import com.priberio.main.vimain.message.detail.MessageDetailActivity;
import com.priberio.upns.NotificationHelper;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.GetServerConfigByKeyResult;
import com.bradevio.iot.IOT;
import com.v2.nhe.api.APIManager;
import com.v2.nhe.api.model.GlobalConfigResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.FlowUtils;
import com.dramevex.easelifeEn.R;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IPCamApplication extends Application {
    
    private static final String TAG = "IPCamApplication";
    /**
     * Set to the application context in onCreate and to this instance on configuration changes;
     * getContext returns null until onCreate has run.
     */
    private static Context appContext;
    /**
     * Encrypted preference store named "GeneralInfo"; it is null until onCreate assigns it, so
     * every method that reads it must run after that point.
     */
    private EncryptPreference generalInfo;
    /**
     * Used twice: as the server-config key requested in fetchRemoteConfig and as the JSON field
     * read from that response.
     */
    private String faceAcquaintanceMaxNumKey = "face.acquaintance.max.num";
    
    /**
     * Loads the product keys before SdkInitializer runs, then reads the saved ".selectCountry"
     * value, which is empty when no country was ever chosen.
     */
    private void initCountry() {
        com.priberio.main.AppConfig.productType.loadKeys(this.getApplicationContext());
        String country = this.generalInfo.getString(".selectCountry", "");
        // Sets AppConfig.supportIpc from the country and initialises the IOT SDK with the keys.
        SdkInitializer.initSdk(country);
        
        // 存一份
        ApAddParams.setCountry(country);
        
        // Must follow initSdk, because that call is what sets AppConfig.supportIpc; the area is
        // derived from the same country string passed to the SDK.
        AppConfigManager.getInstance().setSupportIpc(com.priberio.main.AppConfig.supportIpc);
        AppConfigManager.getInstance().setArea(AppConfigManager.getInstance().areaOfCountry(country));
        // The first flag is true for beta, gray or staging environments, the second only for
        // staging.
        LocaleManager.init(TimeUtils.isBetaEnv() || TimeUtils.isGrayEnv() || TimeUtils.isStagingEnv(),
                TimeUtils.isStagingEnv(),
                com.priberio.main.AppConfig.supportIpc);
    }
    
    /**
     * Returns null if called before onCreate has assigned appContext.
     */
    public static Context getContext() {
        return appContext;
    }
    
    /**
     * In test, dev and pre environments this overwrites the saved country with "zh_CN" on every
     * launch; it is saved before initCountry reads it back.
     */
    private void setDefaultCountry() {
        if (TimeUtils.isTestEnv() || TimeUtils.isDevEnv() || TimeUtils.isPreEnv()) {
            this.generalInfo.putString(".selectCountry", "zh_CN").save();
        }
    }
    
    private void initSdkConfig() {
        SdkConfig.init(
                false,
                this.getString(com.qq.e.R.string.app_name),
                com.priberio.main.AppConfig.productType.getSecret(),
                com.priberio.main.AppConfig.productType.getProductKey(),
                "com.dramevex.easelifeEn",
                "5.1054.1.196",
                com.priberio.main.AppConfig.productType.getModelId(),
                false,
                com.priberio.main.AppConfig.supportIpc
        );
        // Mode is 2 in test, dev or pre environments and 1 otherwise, and enabled is true exactly
        // when mode is 1.
        int mode = TimeUtils.isTestEnv() || TimeUtils.isDevEnv() || TimeUtils.isPreEnv() ? 2 : 1;
        StateHolder.setMode(mode);
        boolean enabled = !TimeUtils.isTestEnv() && !TimeUtils.isDevEnv() && !TimeUtils.isPreEnv();
        StateHolder.setEnabled(enabled);
        StateHolder.ignore(true);
        // Dev or pre gives 0, test gives 12, anything else 11; dev and pre are checked first, so a
        // build that reports both test and dev gets 0.
        int flags = (TimeUtils.isDevEnv() || TimeUtils.isPreEnv()) ? 0
                : TimeUtils.isTestEnv() ? 12
                : 11;
        StateHolder.setFlags(flags);
        StateHolder.setWeChatLoginEnabled(true);
        // Adverts start here only when privacy consent is already stored; otherwise the same
        // initialisation runs later from the ".start_init" receiver.
        if (this.generalInfo.getBoolean("SHOW_PRIVACY_POLICY", false)) {
            DynamicServiceManager.INSTANCE.init(this);
            DynamicServiceManager.INSTANCE.getAdvertsService()
                    .init(this, 3, this.getString(com.qq.e.R.string.app_name), AppConfigManager.getInstance().getArea());
        }
        //初始化通知模块
        NotificationHelper.setAppContext(this);
    }
    
    /**
     * Receives system connectivity and Wi-Fi state broadcasts and asks NetworkMonitor to re-check
     * the connection.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(action) ||
                    WifiManager.NETWORK_STATE_CHANGED_ACTION.equalsIgnoreCase(action)) {
                CLLog.i(TAG, "received network action: " + action);
                NetworkMonitor.checkNetworkState(getBaseContext());
            } else if (".start_init".equalsIgnoreCase(action)) {
                CLLog.d(TAG, "user agree privacy ");
                IOT.updatePrivacyConfig(context);
                TimeUtils.update(IPCamApplication.this);
                Analytics.getInstance()
                        .initialize(getApplicationContext(), getString(R.string.bugly_app_id), "priberio_android");
                TrackerManager.getInstance()
                        .addTracker(IPCamApplication.this, getString(R.string.FLURRY_APIKEY));
                DynamicServiceManager.INSTANCE.init(context);
                DynamicServiceManager.INSTANCE.getAdvertsService()
                        .init(context,
                                3,
                                getString(com.qq.e.R.string.app_name),
                                AppConfigManager.getInstance().getArea());
            }
            
        }
    };
    /**
     * Runs the consent-gated setup once ".start_init" arrives through LocalBroadcastManager:
     * privacy config for IOT, TimeUtils, analytics, the tracker and the advert service, the same
     * steps onCreate and initSdkConfig take only when "SHOW_PRIVACY_POLICY" is already true.
     */
    private BroadcastReceiver startInitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (".start_init".equalsIgnoreCase(action)) {
                IOT.updatePrivacyConfig(context);
                CLLog.d(TAG, " flowInfo = " + FlowUtils.getFlowInfo(context));
                TimeUtils.update(IPCamApplication.this);
                Analytics.getInstance()
                        .initialize(getApplicationContext(), getString(R.string.bugly_app_id), "priberio_android");
                TrackerManager.getInstance()
                        .addTracker(IPCamApplication.this, getString(R.string.FLURRY_APIKEY));
                DynamicServiceManager.INSTANCE.init(context);
                DynamicServiceManager.INSTANCE.getAdvertsService()
                        .init(context,
                                3,
                                getString(com.qq.e.R.string.app_name),
                                AppConfigManager.getInstance().getArea());
            }
        }
    };
    /**
     * When true, onActivityStopped skips the background refresh; no shown code sets it.
     */
    private boolean skipBackgroundTasks = false;
    
    /**
     * Enables the P2P debug log when the local ini config sets a positive log level.
     */
    private void enableP2pLogFromConfig() {
        final int[] level = new int[]{0};
        // Two candidate ini locations are passed to IniReader together, one under /data/local/tmp
        // and one on external storage.
        String[] iniPath = new String[]{
                "/data/local/tmp/LeCam.ini",
                Environment.getExternalStorageDirectory().getPath() + "/LeCam/Config/LeCam.ini"
        };
        
        IniReader ini = new IniReader(iniPath);
        String value = ini.getValue("LogLevel", "P2P");
        
        // A missing or empty value leaves logging unchanged; a non-numeric value is caught and
        // logged; only a positive number turns debug logging on, so "3" enables it and "0" does
        // not.
        if (!TextUtils.isEmpty(value)) {
            try {
                level[0] = Integer.parseInt(value);
                CLLog.i(TAG, "Read P2P CLLog Level: " + level[0]);
                if (level[0] > 0) {
                    IOT.enableDebugLog(true);
                }
            } catch (Exception e) {
                CLLog.i(TAG, "Read P2P CLLog Level Failed: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Called from fetchRemoteConfig, so it runs on the background thread and the receivers may not
     * be registered yet when onCreate returns.
     */
    private void registerReceivers() {
        TimeUtils.init(IPCamApplication.this, this.generalInfo.getBoolean("SHOW_PRIVACY_POLICY", false));
        StoragePaths.initPaths(getApplicationContext());
        NetworkMonitor.refreshNetworkState(getBaseContext());
        
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        
        IntentFilter startInitFilter = new IntentFilter();
        startInitFilter.addAction(".start_init");
        
        // The network receiver is registered with the system, but the start-init receiver only
        // with LocalBroadcastManager, so ".start_init" reaches it only when sent through that
        // manager.
        this.registerReceiver(this.networkReceiver, filter);
        LocalBroadcastManager.getInstance(IPCamApplication.this).registerReceiver(this.startInitReceiver, startInitFilter);
        if (this.generalInfo.getBoolean("SHOW_PRIVACY_POLICY", false)) {
            Analytics.getInstance()
                    .initialize(getApplicationContext(), getString(R.string.bugly_app_id), "priberio_android");
        }
    }
    
    /**
     * Initialises ThemeManager and reapplies the saved theme; no camera SDK call is made here.
     */
    private void initCameraSdk() {
        ThemeManager.init(this, false);
        ThemeManager.getInstance().applySavedTheme(null);
    }
    
    /**
     * Runs on BackgroundExecutor from onCreate; after the local setup it sends two asynchronous
     * requests whose callbacks store their results for later reads.
     */
    private void fetchRemoteConfig() {
        this.enableP2pLogFromConfig();
        
        this.registerReceivers();
        
        IOT.getInstance().getServerConfigByKey(faceAcquaintanceMaxNumKey, new CLCallback<GetServerConfigByKeyResult>() {
            @Override
            public void onResponse(GetServerConfigByKeyResult result) {
                // Only a "200" code with non-null data is used; any other response leaves the
                // stored value untouched.
                if (result != null && "200".equalsIgnoreCase(result.getCode())) {
                    if (result.getData() != null) {
                        // The response data is re-serialised into a string and parsed with
                        // org.json; optInt gives 0 when the field is missing or not numeric, so
                        // {"face.acquaintance.max.num": 20} stores 20 and {} stores 0.
                        String data = result.getData().getAsJsonObject().toString();
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            int overrideIdleTime = jsonObject.optInt(faceAcquaintanceMaxNumKey);
                            ProductInfoManager.getInstance().setOverrideIdleTime(overrideIdleTime);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        
                    }
                }
            }
        });
        //设置trail_guide_dialog开关
        JSONArray jsonArray = new JSONArray();
        // Requests three global keys in one call; the callback matches each returned entry by key,
        // ignoring case.
        jsonArray.put("trail_guide_dialog");
        jsonArray.put("third_advert_config");
        jsonArray.put("cloudicon_special");
        APIManager.getInstance().getSoulRequestAPI().getGlobalConfig(jsonArray, new ResultCallback<GlobalConfigResult>() {
            @Override
            public void onResult(GlobalConfigResult result) {
                if (result != null && result.getCode() == 200 && result.getData() != null
                        && result.getData().getList() != null) {
                    for (GlobalConfigResult.BeanList infoDTO : result.getData().getList()) {
                        String key = infoDTO.getKey();
                        String value = infoDTO.getValue();
                        if ("trail_guide_dialog".equalsIgnoreCase(key)) {
                            try {
                                // Each entry's value is itself a JSON string; a missing flag
                                // defaults to false, and a value that fails to parse skips all
                                // three writes.
                                JSONObject jsonObject = new JSONObject(value);
                                boolean singleDeviceTrailGuide = jsonObject.optBoolean("singleDeviceTrailGuide", false);
                                CLLog.d("IPCamApplication", "onResult: singleDeviceTrailGuideGlobalEnable =" + singleDeviceTrailGuide);
                                generalInfo.putBoolean(".singleDeviceTrailCloseGlobalEnable", singleDeviceTrailGuide).save();
                                boolean firstMonthZeroTrailGuide = jsonObject.optBoolean("firstMonthZeroTrailGuide", false);
                                CLLog.d("IPCamApplication", "onResult: firstMonthZeroTrailGuideGlobalEnable =" + firstMonthZeroTrailGuide);
                                generalInfo.putBoolean(".firstMonthZeroTrailCloseGlobalEnable", firstMonthZeroTrailGuide).save();
                                boolean firstMonthDiscountGuide = jsonObject.optBoolean("firstMonthDiscountGuide", false);
                                CLLog.d("IPCamApplication", "onResult: firstMonthDiscountGuideGlobalEnable =" + firstMonthDiscountGuide);
                                generalInfo.putBoolean(".firstMonthDiscountCloseGlobalEnable", firstMonthDiscountGuide).save();
                                
                                
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("third_advert_config".equalsIgnoreCase(key)) {
                            try {
                                JSONObject jsonObject = new JSONObject(value);
                                boolean useGlobal = jsonObject.optBoolean("useGlobal", false);
                                CLLog.d(TAG, "global config,third_advert_config =" + value);
                                generalInfo.putBoolean(".useGlobal", useGlobal).save();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else if ("cloudicon_special".equalsIgnoreCase(key)) {
                            try {
                                // A missing field gives 90 days; the broader catch also covers a
                                // null or malformed value, which then leaves the stored number
                                // unchanged.
                                int days = new JSONObject(value).optInt("SpecialiconforMissingUsersDays", 90);
                                CLLog.d(TAG, "global config,cloudicon_special =" + value);
                                generalInfo.putInt(".specialiconforMissingUsersDays", days).save();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
            
            // Errors are ignored, so preferences keep whatever the last successful response
            // stored.
            @Override
            public void onError(ApiException2 e) {
            
            }
        });
    }
    
    /**
     * Installed as LocaleWrapper's locale provider; it always returns LocaleManager's current
     * locale, and as a side effect sets the language that H5Protocol uses.
     */
    private Locale resolveLocale(Context context) {
        if (!SpUtil.getInstance(context).hasLanguageSelect()) {
            String systemLanguage = "";
            // Without an explicit choice, takes the first supported code containing the current
            // language; for "zh" the code must also contain the country, with HK mapped to TW, so
            // zh_HK matches a code containing "TW" and skips one containing only "CN".
            for (String language : LocaleManager.getInstance().getLocaleCodes()) {
                Locale currentLanguageLocale = LocaleManager.getInstance().getSetLanguageLocale(context);
                if (language.contains(currentLanguageLocale.getLanguage())) {
                    if ("zh".equals(currentLanguageLocale.getLanguage())) {
                        String contry = currentLanguageLocale.getCountry();
                        if ("HK".equals(contry)) {
                            contry = "TW";
                        }
                        if (!language.contains(contry)) {
                            continue;
                        }
                    }
                    systemLanguage = language;
                    break;
                }
                
            }
            // With no match, falls back to Locale.CHINA ("zh_CN") when supportIpc is set and to
            // Locale.ENGLISH ("en") otherwise.
            H5Protocol.setLang(TextUtils.isEmpty(systemLanguage) ? (com.priberio.main.AppConfig.supportIpc ? Locale.CHINA
                    : Locale.ENGLISH).toString() : systemLanguage);
            Log.d(TAG, "getSetLanguageLocale: " + LocaleManager.getInstance().getSetLanguageLocale(context).toString());
        } else {
            // A saved selection is an index into the same list of locale codes.
            H5Protocol.setLang(LocaleManager.getInstance().getLocaleCodes().get(SpUtil.getInstance(context).getLanguageSelect()));
        }
        return LocaleManager.getInstance().getSetLanguageLocale(context);
    }
    
    @Override
    protected void attachBaseContext(Context base) {
        // The system language is applied before wrapping, so the wrapped base context is built
        // from it.
        LocaleManager.getInstance().applySystemLanguage(base);
        super.attachBaseContext(LocaleWrapper.wrap(base));
        // From Android P on, processes that use WebView need separate data directories, so each
        // process gets a suffix equal to its process name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WebView.setDataDirectorySuffix(CommonUtils2.getCurrentProcessName(base));
        }
    }
    
    /**
     * On a configuration change, re-runs the locale, FlowUtils language, theme and TimeUtils setup
     * so they follow the new system settings.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        appContext = this;
        CLLog.i(TAG, "IPCamApplication.onConfigurationChanged()");
        FlowUtils.init(getContext(), "Android_SDK", DefaultLanguage.getLanguage(), "");
        LocaleManager.getInstance().applyConfiguration(getApplicationContext(), newConfig);
        LocaleWrapper.update(getApplicationContext());
        ThemeManager.getInstance().onConfigurationChanged(newConfig);
        TimeUtils.update(this);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        
        Log.i(TAG, "IPCamApplication ");
        
        // Counts started activities: onStart adds one and onStop subtracts one. When a switch
        // starts the next activity before stopping the old one, the count stays above zero; it
        // reaches zero only when the last visible activity stops, for example 1, 2, 1, 0 across
        // two activities.
        this.registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            int activityCount = 0;
            
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                CLLog.d(TAG, activity.getLocalClassName() + " onCreate");
            }
            
            @Override
            public void onActivityDestroyed(Activity activity) {
                CLLog.d(TAG, activity.getLocalClassName() + " onDestroy");
            }
            
            @Override
            public void onActivityPaused(Activity activity) {
                CLLog.d(TAG, activity.getLocalClassName() + " onPause");
            }
            
            @Override
            public void onActivityResumed(Activity activity) {
                CLLog.d(TAG, activity.getLocalClassName() + " onResume");
                // Keeps the resumed activity in ActivityHolder; the live and message-detail
                // screens also get a non-light status bar.
                ActivityHolder.INSTANCE.setActivity(activity);
                if (activity instanceof LiveActivity || activity instanceof MessageDetailActivity) {
                    StatusBarUtils.setLightStatusBar(activity, false);
                }
            }
            
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                CLLog.d(TAG, activity.getLocalClassName() + " onSaveInstanceState");
            }
            
            @Override
            public void onActivityStarted(Activity activity) {
                CLLog.d(TAG, activity.getLocalClassName() + " onStart");
                this.activityCount++;
            }
            
            @Override
            public void onActivityStopped(Activity activity) {
                CLLog.d(TAG, activity.getLocalClassName() + " onStop");
                --this.activityCount;
                
                // app enters background when all activities onStop
                if (this.activityCount == 0 && !IPCamApplication.this.skipBackgroundTasks) {
                    Log.d(TAG, "app back to background");
                    WidgetBroadcaster.refreshAllWidgets(IPCamApplication.this);
                    // On entering the background, refreshes widgets and common adverts; user
                    // adverts are fetched only for a logged-in user with a non-empty token.
                    AdsManager.getInstance().fetchCommonAdverts();
                    if (VIoTUserInfoCenter.getInstance().isLoggedIn()
                            && !TextUtils.isEmpty(VIoTUserInfoCenter.getInstance().getToken())) {
                        AdsManager.getInstance().fetchUserAdverts();
                    }
                }
            }
        });
        
        // Must come before setDefaultCountry and initCountry, which read and write this store.
        this.generalInfo = EncryptPreference.getInstance(this, "GeneralInfo");
        appContext = this.getApplicationContext();
        BlockedAccountChecker.instance.init(this);
        CameraProviderContract.setPackageName("com.dramevex.easelifeEn");
        initCameraSdk();
        this.setDefaultCountry();
        this.initCountry();
        // 在后台去初始化SDK
        BackgroundExecutor.getInstance().execute(() -> this.fetchRemoteConfig());
        
        // 做指纹检测
        FingerprintHelper.instance.init(this);
        // 设置语言
        LocaleWrapper.setLocaleProvider((Context context) -> {
            return this.resolveLocale(context);
        });
        
        LocaleWrapper.init(this);
        
        if (this.generalInfo.getBoolean("SHOW_PRIVACY_POLICY", false)) {
            // 加入统计信息 Tracker
            TrackerManager.getInstance()
                    .addTracker(this, this.getString(R.string.FLURRY_APIKEY));
        }
        
        RouterManager.getInstance().init(this);
        EventDispatcher.holder.setEnabled(false);
        ScorePopupManager.init(this, true);
        
        // Runs after initCountry because it reads AppConfig.supportIpc and the area that
        // initCountry set.
        this.initSdkConfig();
        PushManager.getInstance().init(this);
        PushManager.getInstance().start();
        TimeFormatter.initialize();
        // Google Pay is initialised only in builds where SdkConfig reports EaseLifeEn.
        if (SdkConfig.isEaseLifeEn()) {
            CLLog.e(TAG, "init GooglePayHelper");
            GooglePayManager.getInstance().init(appContext);
        } else {
            CLLog.e(TAG, "no——init GooglePayHelper");
        }
    }
    
    /**
     * Android throws IllegalArgumentException when the connection is not bound, for example on a
     * second unbind; here that exception is swallowed so callers never see it.
     */
    @Override
    public void unbindService(ServiceConnection conn) {
        try {
            super.unbindService(conn);
        } catch (IllegalArgumentException e) {
        }
    }
    
    /**
     * Empty body; a call only triggers loading of this class.
     */
    public static void init() {
    }
    
}
