/*
 * Hosts the app's main tabbed screen. onCreate builds the tabs through TabControllerFactory and
 * keeps references to the camera list, event list, discover and settings pages and a hidden shop
 * web page. Device, doorbell, network and key callbacks from DeviceBaseActivity are then forwarded
 * to those fragments. The screen also queues one-shot idle work (audio sync, face list, adverts)
 * and retries a token login after a fingerprint unlock through a Handler message loop. It rechecks
 * stored Google Pay orders, prompts for rating, app update and face algorithm switch, and answers
 * EventBus events from web pages. generalInfoCache, the encrypted GeneralInfo preferences, keeps
 * what these checks need between launches.
 */
package com.priberio.main.vimain.main;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.base.AppConfig;
import android.os.Build;
import com.v2.nhe.common.utils.FlowUtils;
import com.bradevio.iot.IOT;
import app.util.BlockedAccountChecker;
import app.theme.ThemeManager;
import app.renbetor.H5Protocol;
import app.base.EventBusEnabled;
import app.auth.AppConfigManager;
import app.auth.FingerprintHelper;
import app.ads.AdsManager;
import app.camera.trail.CameraListFragment;
import app.camera.trail.DialogCallback;
import app.device.preview.TimelineDataManager;
import app.device2.DeviceBaseActivity;
import app.eventlist.EventListFragment;
import app.face2.FaceDataManager;
import app.guide.EventType;
import app.guide.GuideItem;
import app.guide.MainTabs;
import app.mine.CameraApInfoBase;
import app.secure.EncryptPreference;
import app.services.Services;
import app.shop.ShopWebFragment;
import app.update.UpdateManager;
import app.util.CommonUtils2;
import app.util.NetworkMonitor;
import app.util.ScorePopupManager;
import app.util.ScreenUtils;
import app.util.WebNavigator;
import app.util2.GsonUtils2;
import app.util2.GuideMaskHelper;
import app.util2.TimeUtils;
import app.util2.TimeZoneUtil;
import app.web.JsonMessage;
import analytics.TrackerManager;
import callback.ResponseCallback;
import factory.TabControllerFactory;
import home.tabs.BaseTabController;
import home.tabs.ShopTabController;
import http.ApiException2;
import http.ResultCallback;
import discover.DiscoverFragment;
import app.ui.DialogUtils;
import notification.UpnsManager;
import executor.BackgroundExecutor;
import pay.GooglePayManager;
import pay.PurchaseRecord;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.priberio.common.h5.model.DataChangedEvent;
import com.priberio.common.h5.model.TimeZoneEvent;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.devicecomponents.StorageType;
import com.priberio.main.IPCamApplication;
import com.priberio.main.ring.bean.AudioManager;
import com.priberio.main.vimain.ContentActivity;
import com.example.layout.guideMaskLayout.GuideMaskLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.CloudLoginResult;
import com.bradevio.clhttpclient.api.model.EsdCheckCompatibilityRet;
import com.bradevio.clhttpclient.api.model.GetDeviceFaceResult;
import com.bradevio.clhttpclient.api.model.GooglepayCheckResult;
import com.bradevio.clsdk.model.MessageDoorbellActive;
import com.bradevio.clsdk.model.XmppUpdateResponse;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.dramevex.easelifeEn.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

@EventBusEnabled
@Route(path = "/main/NewMainActivity")
public class NewMainActivity extends DeviceBaseActivity implements DialogCallback {
    private static final String TAG = "NewMainActivity";
    private TabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * The loading dialog opened by onConfirm. onDismiss closes and clears it before a new one
     * replaces it.
     */
    private Dialog loadingDialog = null;
    /**
     * Set first in onCreate. The rate, Google Pay, token, privacy policy and face algorithm checks
     * all read or write their keys here.
     */
    private EncryptPreference generalInfoCache;
    private GuideMaskLayout mainGuideMask;
    private CameraListFragment cameraListFragment;
    private EventListFragment messageFragment;
    private DiscoverFragment discoverFragment;
    private CameraApInfoBase personSettingFragment;
    /**
     * The shop web page. It is created in onCreate only when the tab controller is a
     * ShopTabController and none was restored, so it can stay null.
     */
    private ShopWebFragment allValueFragment;
    private BaseTabController pageController;
    /**
     * Set by either outcome that ends the retry loop in handleLoginRetryMessage: a successful
     * login or error 16007.
     */
    boolean loginSucceeded = false;
    /**
     * Counts failed retries. When a retry message finds it at 3, the loop stops and the user is
     * sent to the login page.
     */
    int loginRetryCount = 0;
    /**
     * Main-thread Handler built in onCreate. It carries message 1 for the login retries and the
     * delayed shop tab switch.
     */
    private Handler handler;
    /**
     * checkFaceAlgorithmUpdate reads this and then resets it to false, so one click affects only
     * the next check.
     */
    private boolean fingerprintSetupRequested = false; // 标记用户是否主动点击过开启指纹按钮

    /**
     * Rechecks every purchase saved under .googlepayInfoList with the server. The default "[]"
     * yields an empty list, so nothing is sent when none is stored. A record stays stored until
     * checkGooglePayOrder confirms it, so an unconfirmed order is tried again on the next onCreate
     * that runs this.
     */
    private void restoreGooglePayOrders() {
        String googlepayInfoList = generalInfoCache.getString(".googlepayInfoList", "[]");
        Type type = new TypeToken<List<PurchaseRecord>>() {
        }.getType();
        Gson gson = new Gson();
        List<PurchaseRecord> purchaseRecords = gson.fromJson(googlepayInfoList, type);
        if (purchaseRecords.size() > 0) {
            for (PurchaseRecord record : purchaseRecords) {
                checkGooglePayOrder(record.productId, record.purchaseToken, record.orderId, record.productType);
            }
        }
    }

    /**
     * A record is removed only after the server answers code 200. For payType 1 that answer is
     * enough. For any other type, GooglePayManager must also report orderStatus 1 for the
     * replenished order, and the orderId it hands back is the one removed. Any other answer, or an
     * error, is only logged and the record waits for the next restore.
     */
    private void checkGooglePayOrder(String productId, String purchaseToken, final String orderId, final int payType) {
        Services.getConnectionService().checkGooglePayOrder(productId, purchaseToken, orderId, new ResultCallback<GooglepayCheckResult>() {
            @Override
            public void onResult(GooglepayCheckResult googlepayCheckResult) {
                if (googlepayCheckResult != null && googlepayCheckResult.code == 200) {
                    if (payType == 1) {
                        removeGooglePayOrder(orderId);
                    } else {
                        GooglePayManager.getInstance().replenishOrder(orderId, new GooglePayManager.ReplenishCallback() {
                            @Override
                            public void onReplenishResult(int orderStatus, String orderId) {
                                if (orderStatus == 1) {
                                    removeGooglePayOrder(orderId);
                                } else {
                                    CLLog.d("Goolgepay", "启动补单失败");
                                }
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(ApiException2 nheError) {
                CLLog.d("GooglePay", "确认失败");
            }
        });
    }


    /*
     * Check app rate
     *
     * If a month has passed since the stored timestamp,
     * show popup dialog to rate app.
     * Store/Update the timestamp when popup dialog is shown.
     */
    private void checkRateApp() {
        // Skipped for IPC builds, when TimeUtils.shouldSkipRate is true, or when Google Play
        // services are not available.
        if (com.priberio.main.AppConfig.supportIpc || TimeUtils.shouldSkipRate()) {
            return;
        }
        final int googlePlayServiceCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
        if (googlePlayServiceCode != ConnectionResult.SUCCESS) {
            CLLog.i(TAG, String.format("Connect Google play service failed: %s, skip to check rate app", googlePlayServiceCode));
            return;
        }

        // Stored states: -1 means never written, so now is recorded and nothing shows. 0 is
        // written after Rate now and stops the dialog for good. Any other value is the last time
        // it was shown or first recorded. 2592000000 ms is 30 days, so a value from day 0 shows
        // the dialog on day 30 or later.
        long lastTimestamp = generalInfoCache.getLong("RateTimestamp", -1);
        long currentTimestamp = System.currentTimeMillis();
        if (lastTimestamp == -1) {  // first time to open it
            generalInfoCache.putLong("RateTimestamp", currentTimestamp).save();
        } else if ((lastTimestamp != 0) && ((currentTimestamp - lastTimestamp) >= 2592000000L)) {
            DialogUtils.builder(this)
                    .setTitle(getString(R.string.rate_title, TimeUtils.getAppName(getApplicationContext())))
                    .setMessage(R.string.rate_content)
                    .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                            // Runs on click, after the show time below was already stored, so 0
                            // replaces it and the dialog never returns.
                            generalInfoCache.putLong("RateTimestamp", 0).save();
                        }
                    })
                    .setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setNegativeButton(R.string.rate_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
            // Stored as soon as the dialog is shown, whatever the user picks later. Later and
            // Cancel keep this value, so the dialog comes back 30 days on.
            generalInfoCache.putLong("RateTimestamp", currentTimestamp).save();
        }
    }

    /**
     * Builds "id name offset N", where N is the zone's standard offset in seconds: the current
     * offset minus the DST part while daylight time is on. For a UTC+1 zone in summer with one
     * hour of DST, 7200000 - 3600000 = 3600000 ms gives 3600. An unknown id is resolved by
     * TimeZone.getTimeZone to GMT.
     */
    private String formatTimeZoneOffset(String id) {
        TimeZone tz = TimeZone.getTimeZone(id);
        if (tz == null) {
            return "";
        }
        boolean inDaylightTime = tz.inDaylightTime(new Date());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.setTimeZone(tz);
        long offset = tz.getOffset(Calendar.getInstance().getTimeInMillis()) - (inDaylightTime ? calendar.get(Calendar.DST_OFFSET) : 0);
        return tz.getID() + " " + TimeZoneUtil.getTimeZoneName(tz) + " offset " + offset / (1000);
    }

    /**
     * Handler callback for message 1, first sent when the token login after a fingerprint unlock
     * fails. Each failure queues message 1 again and increments loginRetryCount, so retries run at
     * counts 0, 1 and 2. The message that finds the count at 3 clears the queue and opens the
     * login page with 3. A success or error 16007 sets loginSucceeded, so any later message does
     * nothing.
     */
    private boolean handleLoginRetryMessage(Message msg) {
        if (msg.what == 1) {
            if (!loginSucceeded && loginRetryCount < 3) {
                Services.getAccountApi().loginWithToken(VIoTUserInfoCenter.getInstance().getToken(), new ResultCallback<CloudLoginResult>() {
                    @Override
                    public void onResult(CloudLoginResult cloudLoginResult) {
                        loginSucceeded = true;
                    }

                    @Override
                    public void onError(ApiException2 nheError) {
                        if (nheError.getCode() == 16007) {
                            loginSucceeded = true;
                            cameraListFragment.quitToLoginPage(2);
                        } else {
                            // The retry is queued 5000 ms ahead, and the count rises only on
                            // failures.
                            handler.sendEmptyMessageDelayed(1, 5000);
                            loginRetryCount++;
                        }
                    }
                });
            }
            // Checked in the same message right after the login call starts, not after its result,
            // so it fires only when a message finds the count already at 3.
            if (!loginSucceeded && loginRetryCount == 3) {
                // Clearing all callbacks and messages also drops any shop tab switch still posted
                // on this handler.
                handler.removeCallbacksAndMessages(null);
                cameraListFragment.quitToLoginPage(3);
            }
        }
        // Returning false lets the Handler's own handleMessage run too, which a plain Handler
        // leaves empty.
        return false;
    }

    /**
     * Reloads the stored list, drops every record whose orderId equals the given one (duplicates
     * included), and writes the rest back. orderId must therefore be non-null; an id that is not
     * found rewrites the same list.
     */
    private void removeGooglePayOrder(String orderId) {
        String googlepayInfoList = generalInfoCache.getString(".googlepayInfoList", "[]");
        Type type = new TypeToken<List<PurchaseRecord>>() {
        }.getType();
        Gson gson = new Gson();
        List<PurchaseRecord> purchaseRecords = gson.fromJson(googlepayInfoList, type);
        Iterator<PurchaseRecord> iterator = purchaseRecords.iterator();
        while (iterator.hasNext()) {
            if (orderId.equals(iterator.next().orderId)) {
                iterator.remove();
            }
        }
        String json = GsonUtils2.toJson(purchaseRecords);
        generalInfoCache.putString(".googlepayInfoList", json);
        generalInfoCache.save();
    }

    /**
     * Before the re-login after a fingerprint unlock: a cold start holds no session in memory, so
     * the account and cloud token stored at the last login are put back into the user info centre.
     */
    private void prepareTokenLogin() {
        VIoTUserInfoCenter userInfo = VIoTUserInfoCenter.getInstance();
        if (TextUtils.isEmpty(userInfo.getToken())) {
            userInfo.setToken(generalInfoCache.getString(".cloudtoken", ""));
            userInfo.setAccount(generalInfoCache.getString(".LoginWith", ""));
        }
    }

    private void saveAccountToGoogle(String userName, String password) {
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            return;
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // && binds tighter than ||, so request 1 reaches the camera list for any result code,
        // while request 2 does only with result 99. Request 10000 with RESULT_OK logs the score
        // event and may show the score popup.
        if (requestCode == 1 || requestCode == 2 && resultCode == 99) {
            cameraListFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            TrackerManager.getInstance().logCustomEvent("1_Score_LiveBackToDeviceList");
            ScorePopupManager.getInstance().tryShowPopup(this);
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.d(TAG, "onSaveInstanceState: ");
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d(TAG, "onRestoreInstanceState: ");
    }

    /**
     * The signed-in session's values that every web page's request carries (H5Protocol), the same
     * ones a page asks the bridge for (JsBridgeHandler's page params).
     */
    private void configurePages() {
        VIoTUserInfoCenter user = VIoTUserInfoCenter.getInstance();
        // The theme argument is "black" only for test builds in dark mode. The final flag is true
        // when the account is blocked.
        H5Protocol.configure(getString(R.string.app_name), user.getAccount(), String.valueOf(user.getUid()),
                IOT.getProductKey(), user.getToken(), AppConfig.packageName, AppConfig.appId,
                "android_" + Build.VERSION.SDK_INT, "", "", "35", FlowUtils.getFlowInfo(this), "", "110",
                AppConfig.isTest && ThemeManager.getInstance().isDarkMode() ? "black" : "default",
                AppConfigManager.getInstance().getCountryCode() + "|" + AppConfigManager.getInstance().getAreaCode(),
                CommonUtils2.getTitleBarHeightPercent(this), !BlockedAccountChecker.INSTANCE.isNotBlocked());
    }

    @Override
    protected void onCreate(Bundle savedInstanceStateInput) {
        super.onCreate(savedInstanceStateInput);
        setContentView(R.layout.activity_new_main);
        Log.i(TAG, TAG + " Activity onCreate");
        // Must be set before checkRateApp, restoreGooglePayOrders and the other reads below.
        generalInfoCache = EncryptPreference.getInstance(getApplicationContext(), "GeneralInfo");
        configurePages();
        // The key defaults to false, so the policy shows only when it was stored as true.
        boolean showPrivacyPolicy = generalInfoCache.getBoolean("SHOW_PRIVACY_POLICY", false);
        if (showPrivacyPolicy) {
            CommonUtils2.showPrivacyPolicy(this, null);
        }
        //检测当前app版本是否需要评分
        checkRateApp();

        // Created before the fingerprint login below, whose error path sends message 1 to it.
        handler = new Handler(msg -> {
            return handleLoginRetryMessage(msg);
        });
        UpnsManager.getInstance(this).setPushEnabled(false);
        //add messageQueue idle handler
        AudioManager audioManager = new AudioManager(this);
        // Each idle handler added here returns false, so it runs once, the first time the main
        // queue has nothing to do, and MessageQueue then removes it.
        Looper.myQueue().addIdleHandler(new AudioSyncIdleHandler(this, audioManager));
        //add faceList idle handler
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                // Requests faces with no device id over CameraManager's service days. A result
                // with data replaces FaceDataManager's list, and errors are ignored.
                Services.getFaceApi().getDeviceFaceList(null, CameraManager.getInstance().getServiceDays(), 0, "1", new ResultCallback<GetDeviceFaceResult>() {
                    @Override
                    public void onResult(GetDeviceFaceResult getDeviceFaceResult) {
                        if (getDeviceFaceResult.getData() != null && getDeviceFaceResult.getData().getFaceList() != null) {
                            FaceDataManager.getInstance().setFaceList(getDeviceFaceResult.getData().getFaceList());
                        }
                    }

                    @Override
                    public void onError(ApiException2 nheError) {
                    }
                });
                return false;
            }
        });
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                AdsManager.getInstance().fetchUserAdverts();
                return false;
            }
        });

        // Mirrors the intent extra and is handed to the tab controller in the extras below.
        boolean fromFingerprint = false;
        if (getIntent() != null && getIntent().getBooleanExtra(".fromFingerprint", false)) {
            fromFingerprint = true;
        }
        if (getIntent() != null && getIntent().getBooleanExtra(".isLoginWithPassword", false)) { // 输入密码登录
            FingerprintHelper instance = FingerprintHelper.instance;
            // Offers fingerprint unlock when it is off but the hardware exists and a fingerprint
            // is enrolled. Go to settings opens ContentActivity with fragment type 4. Cancel runs
            // the face algorithm check directly.
            if (!instance.isFingerprintEnabled() && instance.isHardwareAvailable() && instance.hasEnrolled()) {
                DialogUtils.showConfirmDialog(this, getString(R.string.fingerprint_open_tip), getString(R.string.permission_go_to_set), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent(NewMainActivity.this, ContentActivity.class);
                        intent.putExtra(".fragmentType", 4);
                        startActivity(intent);
                        // Set after the settings screen starts, so the next device list check does
                        // not skip the face algorithm dialog.
                        fingerprintSetupRequested = true;
                    }
                }, getString(R.string.common_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 弹开启指纹后面要弹更换算法的话，用户点击取消时也检测更换算法
                        checkFaceAlgorithmUpdate(false, true);
                    }
                });
            }
        }

        Bundle extras = new Bundle();
        // When saved state is present the launch extras are not reused, so the controller receives
        // only .fromFingerprint.
        if (savedInstanceStateInput == null && getIntent() != null && getIntent().getExtras() != null) {
            extras = getIntent().getExtras();
        }
        extras.putBoolean(".fromFingerprint", fromFingerprint);
        pageController = TabControllerFactory.create(this, extras);
        tabLayout = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewpager);
        pageController.bindTabs(tabLayout, viewPager);
        // The shop tab has no page of its own: its web page waits, hidden, in the shop container
        // until switchToShopTab shows it.
        allValueFragment = (ShopWebFragment) getSupportFragmentManager().findFragmentById(R.id.allvalue_fragment);
        // A fragment the FragmentManager restored is reused. A new hidden one is added only for a
        // ShopTabController.
        if (allValueFragment == null && pageController instanceof ShopTabController) {
            allValueFragment = new ShopWebFragment();
            // BaseH5Fragment sets up the page's clients and JS bridge only for a fragment with
            // arguments; the shop's address is loaded when the tab shows it.
            allValueFragment.setArguments(new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.allvalue_fragment, allValueFragment)
                    .hide(allValueFragment)
                    .commit();
        }
        // Fragment references cached for the callbacks below, looked up by the controller's keys
        // after bindTabs.
        cameraListFragment = (CameraListFragment) pageController.getFragment("CAMERA_LIST");
        messageFragment = (EventListFragment) pageController.getFragment("MESSAGE");
        discoverFragment = (DiscoverFragment) pageController.getFragment("DISCOVER");
        personSettingFragment = (CameraApInfoBase) pageController.getFragment("PERSON_SETTING");

        // After a fingerprint unlock, the stored token is put back and used to log in. Error 16007
        // goes straight to the login page with 2. Any other error starts the retry loop in
        // handleLoginRetryMessage at count 0.
        if (getIntent() != null && getIntent().getBooleanExtra(".fromFingerprint", false)) {
            prepareTokenLogin();
            Services.getAccountApi().loginWithToken(VIoTUserInfoCenter.getInstance().getToken(), new ResultCallback<CloudLoginResult>() {
                @Override
                public void onResult(CloudLoginResult cloudLoginResult) {
                    CLLog.i(TAG, "指纹解锁后，token登录成功");
                }

                @Override
                public void onError(ApiException2 nheError) {
                    if (nheError.getCode() == 16007) {
                        cameraListFragment.quitToLoginPage(2);
                    } else {
                        handler.sendEmptyMessage(1);
                    }
                }
            });
        }
        TrackerManager.getInstance().logCustomEvent("1_DeviceList_Tab");

        if (getIntent() != null && getIntent().getBooleanExtra(".isSaveAccountToGoogle", false)) {
            String userName = VIoTUserInfoCenter.getInstance().getAccount();
            String password = VIoTUserInfoCenter.getInstance().getPassword();
            saveAccountToGoogle(userName, password);
        }

        if (getIntent() != null) {
            String mUrl = getIntent().getStringExtra("linkUrl");
            // A non-empty linkUrl extra opens that page at once through WebNavigator.
            if (!TextUtils.isEmpty(mUrl)) {
                WebNavigator.openWebPage(mUrl, 0);
            }
        }
        //禁用引导层
        mainGuideMask = findViewById(R.id.main_guide_mask);
        mainGuideMask.dismiss(true);
        if (AppConfig.isEaseLifeEn()) {
            // Pending Google Pay orders are rechecked only in the EaseLifeEn build.
            restoreGooglePayOrders();
        }
        checkAppUpdate();
    }

    /**
     * Asks the cloud whether this app version is still served. The answer is kept for About;
     * updatetype 1 offers an update and 2 forces it (as DeviceUpdateInfo.UpdateType's order):
     * then About is told and the update dialog shows. Runs on every onCreate, as onDestroy
     * dismisses the dialog.
     */
    private void checkAppUpdate() {
        UpdateManager.checkCompatibility(AppConfig.appId, null, new CLCallback<EsdCheckCompatibilityRet>() {
            @Override
            public void onResponse(EsdCheckCompatibilityRet ret) {
                // A null answer leaves the stored compatibility result unchanged and shows
                // nothing.
                if (ret == null) {
                    return;
                }
                UpdateManager.setCompatibilityResult(ret);
                if (ret.getUpdatetype() == 1 || ret.getUpdatetype() == 2) {
                    LocalBroadcastManager.getInstance(NewMainActivity.this).sendBroadcast(new Intent(".ClientAvailable"));
                    UpdateManager.showUpdateDialog(NewMainActivity.this, ret.getVersion(), ret.getUrl(), ret.getUrltype(),
                            ret.getChecksum(), ret.getClientDesc(), ret.getUpdatetype() == 2);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        CLLog.i(TAG, "TimeTest MainActivity onNewIntent end: " + System.currentTimeMillis());
        super.onNewIntent(intent);
        // A new intent with no action finishes this screen and starts a fresh one marked
        // .startByLanguage. One with an action is handed to the camera list fragment.
        if (intent.getAction() == null) {
            finish();
            Intent newIntent = new Intent(this, NewMainActivity.class);
            newIntent.putExtra(".startByLanguage", true);
            startActivity(newIntent);
        } else {
            cameraListFragment.onNewIntent(intent);
        }
    }

    @Override
    public void onStop() {
        ScreenUtils.onActivityStopped(this);
        CLLog.i(TAG, "TimeTest MainActivity onStop end: " + System.currentTimeMillis());
        super.onStop();
    }

    @Override
    public void onPause() {
        CLLog.i(TAG, "TimeTest MainActivity onPause end: " + System.currentTimeMillis());
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes first to the shop web page, which consumes it when it handles the key. Then
        // the camera list fragment may take any key before the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (allValueFragment != null && allValueFragment.handleBackKey(keyCode, event)) {
                return true;
            }
        }
        return cameraListFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        CLLog.i(TAG, "TimeTest MainActivity onDestroy end: " + System.currentTimeMillis() + " is finished by user : " + this.isFinishing());
        EventBus.getDefault().unregister(this);
        BackgroundExecutor.getInstance().release();
        UpdateManager.dismissAll();
        // onDismiss returns early while the activity is finishing, so the loading dialog is closed
        // here only on a destroy that is not finishing, such as a configuration change.
        onDismiss();
        super.onDestroy();
    }

    @Override
    public void onDismiss() {
        // Also the DialogCallback hook. onConfirm calls it first, so at most one loading dialog is
        // referenced.
        if (isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public void hideAplView() {
        findViewById(R.id.apl).setVisibility(View.GONE);
    }

    @Override
    public void onDeviceOffline(String devId, String msg, boolean isOffline) {
        // The device callbacks below pass each event from DeviceBaseActivity to the fragments by a
        // fixed mapping, e.g. onDeviceOffline to onRemoveDevice and onShareChanged. Those that
        // call super let the base handle the event first.
        super.onDeviceOffline(devId, msg, isOffline);
        cameraListFragment.onRemoveDevice(devId, msg, isOffline);
        messageFragment.onShareChanged(devId, msg, isOffline);
    }

    @Override
    public void onDeviceOnline(CameraDevice camera) {
        CLLog.d(TAG, "callback function turnOnDevice");
        super.onDeviceOnline(camera);
        cameraListFragment.onTurnOnDevice(camera);
    }

    @Override
    public void onNetworkStatusChanged(boolean isConnected) {
        super.onNetworkStatusChanged(isConnected);
        if (cameraListFragment != null) {
            cameraListFragment.onNetworkChanged(isConnected);
        }
    }

    @Override
    public void onSceneChanged(String deviceId, String boxName) {
        super.onSceneChanged(deviceId, boxName);
        cameraListFragment.onSceneChanged(deviceId, boxName);
    }

    @Override
    public void onDeviceStateChanged(CameraDevice camera) {
        CLLog.d(TAG, "callback function offLineDevice");
        super.onDeviceStateChanged(camera);
        cameraListFragment.onDeviceOffLine(camera);
        if (messageFragment != null) {
            messageFragment.onDeviceReset(camera);
        }
    }

    public void showAplView() {
        findViewById(R.id.apl).setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeviceRefreshed(CameraDevice camera) {
        CLLog.d(TAG, "callback function isCameraBusy");
        cameraListFragment.onCameraBusy(camera);
    }

    @Override
    public void onDeviceReconnected(CameraDevice camera) {
        CLLog.d(TAG, "callback function turnOffDevice");
        cameraListFragment.onTurnOffDevice(camera);
    }

    @Override
    public void onDeviceListChanged(List<CameraDevice> cameras, StorageType storageType) {
        super.onDeviceListChanged(cameras, storageType);
        // Returns after the base update while either main fragment is missing. Otherwise every
        // list change reruns the face algorithm check and then hands the list to each tab page
        // that exists.
        if (cameraListFragment == null || messageFragment == null) {
            return;
        }

        checkFaceAlgorithmUpdate(true, false);

        cameraListFragment.onDeviceChange(cameras, storageType);
        messageFragment.onDeviceListLoaded(cameras, storageType);
        if (discoverFragment != null) {
            discoverFragment.onDeviceListChanged(cameras, storageType);
        }
        personSettingFragment.onDeviceListLoaded(cameras, storageType);
    }

    @Override
    public void onDeviceDeleted(String deviceId) {
        super.onDeviceDeleted(deviceId);
        cameraListFragment.onAddDevice(deviceId);
        messageFragment.onSessionExpired(deviceId);
    }

    @Override
    public void onDeviceStatusChanged(CameraDevice camera, int status) {
        CLLog.d(TAG, "callback function updatingStatus, value is " + status);
        cameraListFragment.onUpdatingStatus(camera, status);
    }

    @Override
    public void onDeviceUpdated(CameraDevice camera) {
        CLLog.d(TAG, "callback function downloadProgress");
        cameraListFragment.onDownloadProgress(camera);
    }

    @Override
    public void onDeviceSwitched(CameraDevice camera) {
        CLLog.d(TAG, "callback function onLineDevice");
        super.onDeviceSwitched(camera);
        cameraListFragment.onDeviceOnLine(camera);
        if (messageFragment != null) {
            messageFragment.onDeviceShared(camera);
        }

    }

    @Override
    public void onJsonMessage(JSONObject json) {
        CLLog.d(TAG, "callback function addDeviceError");
    }

    @Override
    public void onDoorbellActive(final String msgType, final String devId, final MessageDoorbellActive message) {
        cameraListFragment.onDoorbellWakeup(msgType, devId, message);
    }

    @Override
    public void onDoorbellStatus(String msgType, String devId, MessageDoorbellActive message) {
        cameraListFragment.onDoorbellActiveRelay(msgType, devId, message);
    }

    @Override
    public void onDoorbellEvent(String msgType, String devId, MessageDoorbellActive message) {
        cameraListFragment.onDoorbellEvent(msgType, devId, message);
    }

    @Override
    public void onDoorbellAlarm(String devId, String type, MessageDoorbellActive message) {
        cameraListFragment.onDoorbellAlarm(devId, type, message);
    }

    @Override
    public void onXmppResponse(CameraDevice device, XmppUpdateResponse resp) {
    }

    @Override
    public String getCurrentDeviceId() {
        return "";
    }

    public boolean isPending() {
        return false;
    }

    @Override
    public void onConfirm(String msg) {
        // Acts only with a validated network. Any earlier loading dialog is closed first, so a
        // single one is held.
        if (NetworkMonitor.isNetworkValidated(IPCamApplication.getContext())) {
            onDismiss();
            loadingDialog = DialogUtils.createLoadingDialog(this, msg, false);
            loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Consumes Back presses with repeat count 0, so Back does not dismiss the
                    // dialog. Other keys and repeats return false for default handling.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        return true;
                    }
                    return false;
                }
            });
            loadingDialog.show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowNewTip(MainTabs tabType) {
        new StringBuilder().append("onShowNewTip,tabType=");
        throw null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void configGuideMaskLayout(GuideItem guide) {
        if (isFinishing()) {
            return;
        }
        // Only these device list, media and favourite guide events are applied to the main mask;
        // any other guide is ignored here.
        boolean isMainPageGuide = guide.getEventType() == EventType.DEVICE_LIST_1_EVENT
                || guide.getEventType() == EventType.DEVICE_LIST_2_EVENT
                || guide.getEventType() == EventType.DEVICE_LIST_3_EVENT
                || guide.getEventType() == EventType.DEVICE_LIST_4_EVENT
                || guide.getEventType() == EventType.MEDIA_1_EVENT
                || guide.getEventType() == EventType.MEDIA_2_EVENT
                || guide.getEventType() == EventType.MEDIA_3_EVENT
                || guide.getEventType() == EventType.MEDIA_4_EVENT
                || guide.getEventType() == EventType.ME_FAVORITE_1_EVENT;
        if (!isMainPageGuide) {
            return;
        }
        GuideMaskHelper.applyConfig(mainGuideMask, guide);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveHighAreaLocation(EventType type) {
        if (isFinishing()) {
            return;
        }
        // Points the guide at a tab's custom view. DEVICE_LIST_3_EVENT uses the tab at index 1,
        // and DEVICE_LIST_4_EVENT uses the last tab, e.g. index 4 of five tabs. Other types are
        // ignored.
        if (type == EventType.DEVICE_LIST_3_EVENT) {
            // getTabAt returns null for a missing index, so the layout needs at least two tabs
            // here.
            View view = tabLayout.getTabAt(1).getCustomView();
            GuideMaskHelper.showGuideForView(this, EventType.DEVICE_LIST_3_EVENT, view, false);
        } else if (type == EventType.DEVICE_LIST_4_EVENT) {
            int pos = tabLayout.getTabCount() - 1;
            View view = tabLayout.getTabAt(pos).getCustomView();
            GuideMaskHelper.showGuideForView(this, EventType.DEVICE_LIST_4_EVENT, view, false);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DataChangedEvent evt) {
        // Event type 13 reloads the event list. Type 16 opens the shop container 100 ms later as a
        // separate main-thread message. Other types are ignored.
        if (evt.getEventType() == 13) {
            messageFragment.reloadEvents();
        } else if (evt.getEventType() == 16) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchToShopTab(true);
                }
            }, 100);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveTimeZone(TimeZoneEvent event) {
        // Answers a web page's time zone request. Each id from the event becomes a
        // formatTimeZoneOffset string, and the list is returned through the event's callback as a
        // getTimezoneOffset message with data.offsetList and code 0. An exception is printed, and
        // the callback may then not be called.
        Log.e("sendMessage", "event");
        try {
            ResponseCallback function = event.getFunction();
            ArrayList<String> offsetList = event.getOffsetList();
            ArrayList<String> tmp = new ArrayList<>();
            for (int i = 0; i < offsetList.size(); i++) {
                tmp.add(formatTimeZoneOffset(offsetList.get(i)));
            }
            Log.e("sendMessage", tmp.toString());
            // An empty offset list answers with an empty offsetList array.
            JSONArray offsetArray = new JSONArray(tmp);
            JSONObject dataJson = new JSONObject();
            try {
                dataJson.put("offsetList", offsetArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JsonMessage msg = JsonMessage.create("getTimezoneOffset");
            msg.put("data", dataJson);
            msg.put("code", 0);
            function.onCallBack(msg.toJsonString());
            Log.e("sendMessage", msg.toJsonString());
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    public void switchToShopTab(boolean isShow) {
        // Swaps whole containers: the shop container replaces the tab container when shown, and
        // the reverse when hidden. The fragment transaction runs only when the shop fragment is
        // added, so for controllers without a shop page only the views change.
        if (isShow) {
            TrackerManager.getInstance().logCustomEvent("1_ShopTab_Click", "country", AppConfigManager.getInstance().getCountry());
            findViewById(R.id.allvalue_fragment).setVisibility(View.VISIBLE);
            findViewById(R.id.tab_container).setVisibility(View.GONE);
            if (allValueFragment != null && allValueFragment.isAdded()) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .show(allValueFragment)
                        .commit();
            }
        } else {
            findViewById(R.id.allvalue_fragment).setVisibility(View.GONE);
            findViewById(R.id.tab_container).setVisibility(View.VISIBLE);
            if (allValueFragment != null && allValueFragment.isAdded()) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .hide(allValueFragment)
                        .commit();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CLLog.i(TAG, "TimeTest MainActivity onResume end: " + System.currentTimeMillis());
        // Clears TimelineDataManager on every resume, then calls onPostBind once onCreate has
        // created the controller.
        TimelineDataManager.getInstance().clear();

        if (pageController != null) {
            pageController.onPostBind();
        }
    }

    private void checkFaceAlgorithmUpdate(boolean changeDeviceList, boolean cancelFingerPrint) {
        // Decides whether to offer the face algorithm switch; it returns at once for the EaseLife,
        // EaseLifeJsgd, EaseLifeEn and Camgo builds. From a device list change it goes ahead
        // unless this was a password login whose fingerprint prompt applies and its settings
        // button was not clicked. From the prompt's Cancel it goes ahead when cancelFingerPrint is
        // true.
        if (AppConfig.isEaseLife() || AppConfig.isEaseLifeJsgd() || AppConfig.isEaseLifeEn() || AppConfig.isCamgo()) {
            return;
        }

        boolean shouldCheckFaceUpgrade;
        if (changeDeviceList) {
            if (getIntent() != null && getIntent().getBooleanExtra(".isLoginWithPassword", false)) {
                FingerprintHelper instance = FingerprintHelper.instance;
                // Skipped while the fingerprint prompt is shown and its settings button has not been clicked
                shouldCheckFaceUpgrade = !(!instance.isFingerprintEnabled() && instance.isHardwareAvailable() && instance.hasEnrolled() && !fingerprintSetupRequested);
            } else {
                shouldCheckFaceUpgrade = true;
            }
        } else {
            shouldCheckFaceUpgrade = cancelFingerPrint;
        }
        // Reset on every call that passes the build check, so a settings click counts for one
        // check only.
        fingerprintSetupRequested = false;

        List<String> deviceIds = new ArrayList<>();
        boolean isFaceActivityRecognitionON = false;
        if (shouldCheckFaceUpgrade) {
            // Collects every self-controlled face device. The dialog needs at least one with face
            // recognition in its whitelist and activity recognition "On" in any case. E.g. A
            // (self, On) and B (self, Off) give ids [A, B] and a dialog, and both are switched.
            for (CameraDevice d : CameraManager.getInstance().getDeviceList()) {
                if (d.isFaceControlSelf()) {
                    deviceIds.add(d.getSrcId());
                    if (d.getWhiteListConfig().isFaceRecognition() && "On".equalsIgnoreCase(d.getFaceActivityRecognition())) {
                        isFaceActivityRecognitionON = true;
                    }
                }
            }
        }
        // Defaults to false and is set true when the user confirms, so the dialog appears at most
        // until the first confirmation.
        boolean showFaceAlgorithmUpdate = generalInfoCache.getBoolean(".switchAlgorithm", false);
        CLLog.d(TAG, String.format("changeDeviceList = %s,cancelFingerPrint = %s,showFaceAlgorithmUpdate = %s,showEnable = %s,deviceIds.size = %s,isAnyFaceOn = %s", changeDeviceList, cancelFingerPrint, showFaceAlgorithmUpdate, shouldCheckFaceUpgrade, deviceIds.size(), isFaceActivityRecognitionON));
        if (!showFaceAlgorithmUpdate && shouldCheckFaceUpgrade) {
            if (isFaceActivityRecognitionON) {
                CLLog.d(TAG, "show update face algorithm dialog");
                String title = getString(R.string.face_algorithm_update_title);
                String message = getString(R.string.dear_user) + "\r\n" + getString(R.string.face_algorithm_update_content);
                String showBtnText = getString(R.string.common_i_know);
                DialogUtils.showInfoDialog(this, title, message, showBtnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Saved before the switch request, whose result is not checked, so one
                        // confirmation ends the prompt.
                        generalInfoCache.putBoolean(".switchAlgorithm", true).save();
                        // Sends every collected device id with the value 2.
                        Services.getFaceApi().switchFaceAlgorithm(deviceIds, 2, new ResultCallback<NHEBaseModel>() {
                            @Override
                            public void onResult(NHEBaseModel nheBaseModel) {
                            }

                            @Override
                            public void onError(ApiException2 error) {
                            }
                        });
                    }
                });
            }
        }
    }
}
