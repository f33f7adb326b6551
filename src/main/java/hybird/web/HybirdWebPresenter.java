/*
 * Drives a hybrid web screen: createView inflates the layout, connects the WebView to a page
 * client, a chrome client, a title-bar controller and a JavaScript bridge, then loads the page
 * that setParams described. Calls from the page arrive through the bridge and the uiProtocol
 * callbacks, which navigate the WebView, open new web activities, change the title bar, adjust
 * brightness or close the hosting Activity. The host forwards onResume, onKeyDown,
 * onActivityResult and onDestroy here. setParams must run before createView, and the Context must
 * be an Activity because several paths cast it.
 */
package hybird.web;

import app.util.BlockedAccountChecker;
import app.util.CommonUtils2;
import app.util.ImagePicker;
import app.util.WebNavigator;

import app.webview.HybridWebViewClient;
import app.webview2.FileChooserChromeClient;
import app.callback2.LoadCallback;
import app.hybrid.TitleBarController;
import app.hybrid2.HybridJsonUtil;
import app.hybrid2.HybridLog;
import app.renbetor.H5Protocol;
import app.renbetor.H5Request;
import app.auth.AppConfigManager;
import locale.DefaultLanguage;

import dalrenor.HybridBridge;
import dalrenor.HybridMethods;
import dalrenor.HybridTask;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priberio.main.IPCamApplication;
import com.priberio.main.adddevice.PriberioWebActivity;
import com.priberio.main.hybirdbridge.CLXWebView;
import com.priberio.main.hybirdbridge.protocol.HyBirdBridgeIml;
import com.priberio.main.hybirdbridge.protocol.IUIProtocol;
import com.bradevio.clsdk.constants.SessionDef;
import com.bradevio.iot.IOT;
import com.qq.e.R;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.FlowUtils;

import java.util.HashMap;

import app.ui.DialogUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public  class HybirdWebPresenter extends BasePresenter {
    private View rootView;
    /**
     * Must be an Activity: window flags, brightness, finish and startActivityForResult all cast
     * it.
     */
    private Context context;
    private CLXWebView webView;
    private TitleBarController navBar;
    private ProgressBar progressBar;
    /**
     * Given to the bridge on request through uiProtocol.getOperationSrcId; stays null until
     * setOperationSrcId is called.
     */
    private String operationSrcId;
    private HyBirdBridgeIml bridge;
    /**
     * Wraps the WebView and bridge; it is null before createView and after onDestroy, and onResume
     * does nothing in either case.
     */
    private HybridBridge bridgeHelper;
    private WebChromeHandler chromeHandler;
    /**
     * Created lazily on the first file-chooser request and reused afterwards.
     */
    private ImagePicker fileChooser;
    /**
     * Set by setParams; createView reads extras from it with no null check, so it has to be set
     * first.
     */
    private PageParams pageParams;

    /**
     * Only the context is kept; the fragment manager argument is not stored.
     */
    public HybirdWebPresenter( Context context,FragmentManager supportFragmentManager) {
        this.context = context;
    }

    /**
     * Turns on DOM storage and the web database. Before KitKat the database path is set under the
     * app's data directory; from KitKat on, the cache mode is set to the default. Exactly one of
     * the two branches runs on any device.
     */
    private void configureWebSettings() {
        WebSettings websettings = this.webView.getSettings();
        websettings.setDomStorageEnabled(true);
        websettings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            String databasePath = "/data/data/" + this.context.getPackageName() + "/databases/";
            websettings.setDatabasePath(databasePath);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

    }




    /**
     * Only stores the values. createView reads them once, so a later call does not change the
     * loaded page, though getPageParams would then report the new extras.
     */
    public void setParams(Bundle handlerExtrasBundle ,String webViewUrl,String webViewPostData, String webViewTitle, String webViewThemeData, boolean webViewStoreCache){
        this.pageParams = new PageParams(handlerExtrasBundle, webViewUrl, webViewPostData, webViewTitle, webViewThemeData, webViewStoreCache);
    }

    @Override
    public void onResume() {
        // Asks the page to reload each time the screen resumes; nothing happens until createView
        // has built the bridge, or after onDestroy. A JSON failure is only printed.
        if(bridgeHelper !=null && bridgeHelper.methods!=null){
            try {
                bridgeHelper.methods.reload("0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setOperationSrcId(String srcId) {
        this.operationSrcId = srcId;
    }


    /**
     * Needs createView to have run, since webView is null before that.
     */
    public void sendToPage(String s) {
        webView.sendMessage(s);
    }



    /**
     * Order matters: the WebView gets its settings and clients before the title bar and bridge
     * bind to it, and the page load starts only after every handler is in place.
     */
    public View createView(ViewGroup viewGroup) {
        this.rootView = LayoutInflater.from(this.context).inflate(com.dramevex.easelifeEn.R.layout.activity_hybird, viewGroup, false);

        this.webView = (CLXWebView) this.rootView.findViewById(com.dramevex.easelifeEn.R.id.js_webview_bwv_content);
        this.configureWebSettings();
        this.progressBar = (ProgressBar) this.rootView.findViewById(com.dramevex.easelifeEn.R.id.pb_loading);
        this.webView.setWebViewClient(new PageClient(this.progressBar, this.webView));
        this.chromeHandler = new WebChromeHandler();
        this.webView.setWebChromeClient(this.chromeHandler);
        View top_bar = this.rootView.findViewById(com.dramevex.easelifeEn.R.id.rl_top_bar);

        View statusBar = this.rootView.findViewById(com.dramevex.easelifeEn.R.id.layTitleAnchor);
        // uiProtocol is a field initializer, so it already exists here even though it is declared
        // further down.
        this.navBar = new TitleBarController(this.context, this.uiProtocol);
        this.navBar.bindViews(this.webView, top_bar, statusBar);
        // The anonymous subclass changes three bridge calls. Wi-Fi settings opens with request
        // code 10, which onActivityResult answers. A page title also goes to the title bar. Theme
        // JSON goes to the title bar without calling the base method.
        this.bridge = new HyBirdBridgeIml(this.context, this.pageParams.extras, this.webView, this.uiProtocol) {
            public void goRootWIFI(HybridTask task) {
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                ((Activity) HybirdWebPresenter.this.context).startActivityForResult(intent, 10);
            }

            public void setPageTitle(HybridTask task) {
                super.setPageTitle(task);
                JSONObject data = HybridJsonUtil.parseData(task);
                if (data != null) {
                    HybirdWebPresenter.this.navBar.setTitle(data.optString("title"));
                }

            }

            public void setTheme(HybridTask task) {
                JSONObject data = HybridJsonUtil.parseData(task);
                if (data != null) {
                    HybirdWebPresenter.this.navBar.updateFromJson(data, false);
                }

            }
        };
        this.bridgeHelper = new HybridBridge(this.webView, this.bridge);
        // onLoadEnd steps back through WebView history and closes the Activity only when there is
        // none. onLoadStart closes at once. onLoadFailed forwards the error text to the page and
        // logs it.
        this.navBar.setBackCallback(new LoadCallback() {
            public void onLoadEnd() {
                if (HybirdWebPresenter.this.webView.canGoBack()) {
                    HybirdWebPresenter.this.webView.goBack();
                } else {
                    HybirdWebPresenter.this.uiProtocol.closePage((String) null);
                }

            }

            public void onLoadStart() {
                HybirdWebPresenter.this.uiProtocol.closePage((String) null);
            }

            public void onLoadFailed(String error) {
                HybirdWebPresenter.this.webView.sendMessage(error);
                HybridLog.logInfo(error);
            }
        });
        if (this.pageParams != null) {
            // cache lifetime: one day in milliseconds
            this.webView.sendCacheInfo(this.pageParams.cacheEnabled, 86400000L, this.pageParams.postData);
            // Local file URLs load with GET. Anything else, including an empty or null URL, goes
            // through postUrl, with the post data as bytes in the platform default charset, or
            // null when there is none.
            if (!TextUtils.isEmpty(this.pageParams.url) && this.pageParams.url.startsWith("file://")) {
                this.webView.loadUrl(this.pageParams.url);
            } else {
                this.webView.postUrl(this.pageParams.url, TextUtils.isEmpty(this.pageParams.postData) ? null : this.pageParams.postData.getBytes());
            }

            this.navBar.setTitle(this.pageParams.title);

            // The initial theme passes true as the second argument, while theme updates from the
            // page pass false. Malformed JSON is printed and the page still shows.
            if (!TextUtils.isEmpty(this.pageParams.themeData)) {
                try {
                    this.navBar.updateFromJson(new JSONObject(this.pageParams.themeData), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return this.rootView;
    }


    /**
     * Reads the system-wide brightness setting and returns 100 when the setting is missing.
     */
    public int getScreenBrightness() {
        try {
            return Settings.System.getInt(this.context.getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return 100;
        }
    }
    /**
     * Code 16 hands the picker's result to the chrome client, but only when both exist. Code 10
     * asks the bridge for the current Wi-Fi once the user returns from Wi-Fi settings. Other codes
     * are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 16: file chooser result, 10: return from the Wi-Fi settings screen
        if (requestCode == 16 && this.fileChooser != null && this.chromeHandler != null) {
            this.chromeHandler.onFileChosen(this.fileChooser.onActivityResult(requestCode, resultCode, data));
        } else if (requestCode == 10) {
            (new HybridTask()).methodName = "currentWIFI";
            this.bridge.currentWIFI(null);
        }

    }


    /**
     * Destroys the WebView, then the bridge, then drops bridgeHelper so that later onResume or
     * getBridge calls see null.
     */
    public void onDestroy() {
        if (this.webView != null) {
            this.webView.destroy();
        }

        if (this.bridge != null) {
            this.bridge.onDestroy();
        }

        this.bridgeHelper = null;
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KeyEvent.KEYCODE_BACK. It is consumed only when the title bar exists;
        // otherwise false lets the Activity handle it.
        if (this.navBar != null && keyCode == 4) {
            this.navBar.goBack();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows the loading view when a page starts and hides it when the page finishes (0 is
     * View.VISIBLE, 8 is View.GONE), each after the base client has run.
     */
    class PageClient extends HybridWebViewClient {
        View loadingView;

        PageClient(View loadingView, CLXWebView webView) {
            super(webView);
            this.loadingView = loadingView;
        }

        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            this.loadingView.setVisibility(8);
        }

        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            super.onPageStarted(webView, url, favicon);
            this.loadingView.setVisibility(0);
        }
    }

    /**
     * Copies load progress into the progress bar and opens the image picker for file inputs. The
     * picked result comes back through onActivityResult with request code 16.
     */
    class WebChromeHandler extends FileChooserChromeClient {
        WebChromeHandler() {
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            HybirdWebPresenter.this.progressBar.setProgress(newProgress);
        }

        public void openFileChooser() {
            super.openFileChooser();
            if (HybirdWebPresenter.this.fileChooser == null) {
                HybirdWebPresenter.this.fileChooser = new ImagePicker((Activity) HybirdWebPresenter.this.context);
            }

            HybirdWebPresenter.this.fileChooser.requestPickImage();
        }
    }

    /**
     * Callbacks the bridge and title bar use to act on the native side. Most take a string that
     * H5Protocol.decodeRequest parses, and they do nothing when it decodes to null.
     */
    IUIProtocol uiProtocol = new IUIProtocol() {
        public void goBuyServiceTrial(String s) {
        }

        public void toPurchase(String s) {
            // Takes the device id from info "value" and the trial type from info "trial" (0 when
            // absent), then opens the device page with them.
            H5Request h5Request = H5Protocol.decodeRequest(s);
            if (h5Request != null) {
                JSONObject info = h5Request.getInfo();
                if (info != null) {
                    String devId = info.optString("value");
                    int type = info.optInt("trial");
                    WebNavigator.openDevicePage(HybirdWebPresenter.this.context, devId, type, 0, 8);
                }

            }
        }

        public void setCanaryDeviceFeature(String s) {
        }

        // Sent as a local broadcast so other screens listening for this action can close; this
        // method does not finish the current Activity.
        public void closeAllPages(String s) {
            Intent intent = new Intent(".closeAllWeb");
            LocalBroadcastManager.getInstance(HybirdWebPresenter.this.context).sendBroadcast(intent);
        }

        // Example: with system brightness 120, "high" saves 120 and sets the window to 255, which
        // is 1.0. A later "normal" restores 120/255, about 0.47. "normal" does nothing until
        // "high" has saved a value, because savedBrightness starts at -1. Keep-screen-on follows
        // "alwaysOn" for any level, and is false when the key is absent.
        public void adjustScreen(String s) {
            H5Request h5Request = H5Protocol.decodeRequest(s);
            if (h5Request != null) {
                JSONObject info = h5Request.getInfo();
                if (info != null) {
                    String level = info.optString("luminanceLevel");
                    boolean keepOn = info.optBoolean("alwaysOn");
                    if ("high".equalsIgnoreCase(level)) {
                        HybirdWebPresenter.this.savedBrightness = HybirdWebPresenter.this.getScreenBrightness();
                        HybirdWebPresenter.this.setScreenBrightness(255);
                    } else if ("normal".equalsIgnoreCase(level) && HybirdWebPresenter.this.savedBrightness >= 0) {
                        HybirdWebPresenter.this.setScreenBrightness(HybirdWebPresenter.this.savedBrightness);
                    }

                    HybirdWebPresenter.this.setKeepScreenOn(keepOn);
                }
            }
        }

        public boolean isChangeWiFiMode() {
            return false;
        }

        public String getOperationSrcId() {
            return HybirdWebPresenter.this.operationSrcId;
        }

        // Returns null before createView and after onDestroy.
        public HybridBridge getBridge() {
            return HybirdWebPresenter.this.bridgeHelper;
        }

        public void startRecordAudio() {
        }

        public void setAudioName() {
        }

        // Collects app, user, device and region details into a map for the page. It needs both
        // methods and pageParams; if either is missing, only a log line is written. Device id and
        // token come from the extras bundle and are null without it.
        public void getPageParams(HybridMethods methods) {
            if (methods != null && HybirdWebPresenter.this.pageParams != null) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("deviceId", HybirdWebPresenter.this.pageParams.extras == null ? null : HybirdWebPresenter.this.pageParams.extras.getString(".src"));
                data.put("appName", IPCamApplication.getContext().getResources().getString(R.string.app_name));
                String osVersion = "android_" + Build.VERSION.SDK_INT;
                data.put("bundleId", "com.example.homecam");
                data.put("appVersion", "5.1054.1.196");
                data.put("productKey", IOT.getProductKey());
                data.put("osVersion", osVersion);
                data.put("token", HybirdWebPresenter.this.pageParams.extras == null ? null : HybirdWebPresenter.this.pageParams.extras.getString(".cloudtoken"));
                data.put("lang", DefaultLanguage.getLocale());
                data.put("username", VIoTUserInfoCenter.getInstance().getAccount());
                data.put("userId", String.valueOf(VIoTUserInfoCenter.getInstance().getUid()));
                data.put("protocolVersion", "35");
                String srcId = SessionDef.getSelfSrcId(IPCamApplication.getContext());
                data.put("fromResourceId", srcId);
                String flowInfo = FlowUtils.getFlowInfo(IPCamApplication.getContext());
                data.put("flowInfo", flowInfo);
                data.put("supportPayMethods", "110");
                data.put("webTheme", "default");
                // Joined with a bar: country "X" and region "Y" give "X|Y".
                data.put("countryCode", AppConfigManager.getInstance().getCountryCode() + "|" + AppConfigManager.getInstance().getRegionCode());
                data.put("titleBarHeightPercent", String.valueOf(CommonUtils2.getTitleBarHeightPercent(HybirdWebPresenter.this.context)));
                // "0" for an account that is not blocked, "1" otherwise.
                data.put("examineUser", BlockedAccountChecker.INSTANCE.isNotBlocked()?"0":"1");
                data.put("supportShop",H5Protocol.supportShop?"1":"0");

                try {
                    methods.getPageParams(data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else {
                HybridLog.logInfo("getPageParams methods:" + methods + ",data:" + HybirdWebPresenter.this.pageParams);
            }
        }

        // Navigates this same WebView: type post sends the next post data, type get loads the URL,
        // and any other type skips navigation. An extra JSON object still updates the title bar.
        public void newPage(String s) {
            H5Request h5Request = H5Protocol.decodeRequest(s);
            if (h5Request != null) {
                if ("post".equalsIgnoreCase(h5Request.getType())) {
                    HybirdWebPresenter.this.webView.postUrl(h5Request.getUrl(), h5Request.getNextPostData().getBytes());
                } else if ("get".equalsIgnoreCase(h5Request.getType())) {
                    HybirdWebPresenter.this.webView.loadUrl(h5Request.getUrl());
                }

                if (h5Request.getExtra() != null) {
                    HybirdWebPresenter.this.navBar.updateFromJson(h5Request.getExtra(), false);
                }

            }
        }

        public void showUpdateDialog(String s, String s1) {
            HybirdWebPresenter.this.navBar.showUpdateDialog(s, s1, true);
        }

        // Ignores its argument and finishes the hosting Activity.
        public void closePage(String s) {
            ((Activity) HybirdWebPresenter.this.context).finish();
        }

        // With history, posts "settingBack" on the default EventBus before going back, so
        // subscribers hear it first. Without history, the Activity closes.
        public void returnPage(String s) {
            if (HybirdWebPresenter.this.webView.canGoBack()) {
                EventBus.getDefault().post("settingBack");
                HybirdWebPresenter.this.webView.goBack();
            } else {
                this.closePage((String) null);
            }

        }

        // Starts a new web Activity carrying the URL, the post data and the theme as a JSON
        // string. A URL containing purchaseService is dropped for a blocked account.
        public void openPage(String s) {
            H5Request h5Request = H5Protocol.decodeRequest(s);
            if (h5Request != null) {
                String url = h5Request.getUrl();
                if (!url.contains("purchaseService") || BlockedAccountChecker.INSTANCE.isNotBlocked()) {
                    String themeData = h5Request.getExtra() == null ? null : h5Request.getExtra().toString();
                    CLLog.i("HyBirdWebPresenter", "openPage");
                    Intent intent = new Intent(HybirdWebPresenter.this.context, PriberioWebActivity.class);
                    intent.putExtra("..url", url);
                    intent.putExtra("..WebViewPostData", h5Request.getNextPostData());
                    intent.putExtra("..WebViewThemeData", themeData);
                    HybirdWebPresenter.this.context.startActivity(intent);
                }
            }
        }

        public void sendMsg(String s) {
            HybirdWebPresenter.this.webView.sendMessage(s);
        }

        // Takes the theme from the request info, not from its extra as newPage does.
        public void setTheme(String s) {
            H5Request h5Request = H5Protocol.decodeRequest(s);
            if (h5Request != null) {
                HybirdWebPresenter.this.navBar.updateFromJson(h5Request.getInfo(), false);
            }
        }

        // Behaves the same as newPage.
        public void pushPage(String s) {
            H5Request h5Request = H5Protocol.decodeRequest(s);
            if (h5Request != null) {
                if ("post".equalsIgnoreCase(h5Request.getType())) {
                    HybirdWebPresenter.this.webView.postUrl(h5Request.getUrl(), h5Request.getNextPostData().getBytes());
                } else if ("get".equalsIgnoreCase(h5Request.getType())) {
                    HybirdWebPresenter.this.webView.loadUrl(h5Request.getUrl());
                }

                if (h5Request.getExtra() != null) {
                    HybirdWebPresenter.this.navBar.updateFromJson(h5Request.getExtra(), false);
                }

            }
        }

        // OK dismisses the dialog and closes the page; Cancel only dismisses it.
        public void showCancelAlert() {
            DialogInterface.OnClickListener clickListener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    closePage(null);
                }
            };
            DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            DialogUtils.showConfirmDialog(HybirdWebPresenter.this.context, HybirdWebPresenter.this.context.getString(com.dramevex.easelifeEn.R.string.common_uh_oh), HybirdWebPresenter.this.context.getString(com.dramevex.easelifeEn.R.string.add_camera_exit_warning), HybirdWebPresenter.this.context.getString(com.dramevex.easelifeEn.R.string.common_btn_ok), clickListener, HybirdWebPresenter.this.context.getString(com.dramevex.easelifeEn.R.string.common_btn_cancel), cancelClick);
        }

        // The title comes from info "title", which is an empty string when the key is missing.
        public void setPageTitle(String s) {
            H5Request h5Request = H5Protocol.decodeRequest(s);
            if (h5Request != null) {
                JSONObject info = h5Request.getInfo();
                if (info != null) {
                    HybirdWebPresenter.this.navBar.setTitle(info.optString("title"));
                }

            }
        }
    };
    /**
     * -1 means nothing is saved yet; adjustScreen sets it on "high" and reads it back on "normal".
     */
    private int savedBrightness = -1;

    public void setKeepScreenOn(boolean isKeepScreen) {
        // 128 = FLAG_KEEP_SCREEN_ON
        if (isKeepScreen) {
            ((Activity) this.context).getWindow().addFlags(128);
        } else {
            ((Activity) this.context).getWindow().clearFlags(128);
        }

    }

    /**
     * -1 hands brightness back to the system preference. Other values are scaled against 255, and
     * 0 or below is raised to 1 so the override is never 0. For example, 1 gives about 0.004 and
     * 128 about 0.5.
     */
    public void setScreenBrightness(int brightness) {
        Window window = ((Activity) this.context).getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = -1.0F;
        } else {
            if (brightness <= 0) {
                brightness = 1;
            }

            lp.screenBrightness = (float) brightness / 255.0F;
        }

        window.setAttributes(lp);
    }

    /**
     * Plain holder for the setParams values; createView and getPageParams read its public fields
     * directly.
     */
    class PageParams {
        public Bundle extras;
        public String url;
        public String postData;
        public String title;
        public String themeData;
        public boolean cacheEnabled;

        public PageParams(Bundle extras, String url, String postData, String title, String themeData, boolean cacheEnabled) {
            this.extras = extras;
            this.url = url;
            this.postData = postData;
            this.title = title;
            this.themeData = themeData;
            this.cacheEnabled = cacheEnabled;
        }
    }
}
