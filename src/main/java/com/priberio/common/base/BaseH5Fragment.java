/*
 * Shows an H5 page in a JS-bridge WebView inside a fragment, and connects that page to payments,
 * device purchases, firmware upgrades and sound-based device pairing. onCreateView reads the
 * fragment arguments, builds the title bar and calls setupWebView. setupWebView installs
 * PayWebViewClient, which intercepts Alipay, WeChat-pay and Apple sign-in URLs, and a
 * JsBridgeHandler. That handler routes each page message through the purchase receiver or
 * handleJsMessage, then through the host activity, then through SystemActionHandler. Results go
 * back to the page as messages, and lifecycle callbacks pause the WebView, notify the page on
 * resume and release receivers, listeners and audio. Many choices defer to the host activity when
 * it is a BaseH5Activity.
 */
package com.priberio.common.base;

import app.util.ImagePicker;
import app.util.NetworkMonitor;
import app.util.ScreenUtils;
import app.util.SoftKeyboardResizer;
import app.util.UrlParamParser;
import app.util.WebNavigator;
import app.util.CommonUtils2;
import app.base.AppConfig;
import app.fragment.EventBusFragment;
import app.renbetor.H5Event;
import app.renbetor.H5Protocol;
import app.auth.LocaleManager;
import app.callback2.LoadCallback;
import app.callback2.PageListener;
import app.payment.AlipayHelper;
import app.payment.AlipayRedirectCallback;
import app.permission.PermissionListener2;
import app.permission.PermissionManager;
import app.theme.ThemeManager;
import toast.ToastUtils;
import app.voice.SinVoicePlayer;
import app.voice.ToneListener;
import app.web.JsonMessage;
import app.web.PayResultReceiver;
import app.web.SystemActionHandler;
import app.web.TitleBarController;
import app.webview2.FileChooserChromeClient;
import app.webview2.JsBridgeHandler;
import app.webview2.OfflineWebViewClient;
import callback.ResponseCallback;
import http.ApiException2;
import http.ResultCallback;
import pay.params.WxPayParams;
import pay.wechat.WeChatPayHelper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.priberio.common.R;
import com.priberio.common.h5.model.WifiInfo;
import com.priberio.common.h5.webview.JSCLBridgeWebView;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.priberio.devicecomponents.UpdateProgress;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.iot.IOT;
import com.bradevio.smartlinkopt.model.QRCodeInfoBase;
import com.bradevio.v4.http.api.model.NHEAddDeviceAuthor;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.CLXSoLoader;
import com.v2.nhe.dns.CLDNS;
import com.v2.nhe.model.CameraInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

import nog.stream.ToneCallback;
import nog.stream.tone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses customize it through onPageLoaded and interceptUrl. Methods such as
 * shouldCreateWebView, needCheckNetwork and getActivityTitle ask the host activity when it is a
 * BaseH5Activity and fall back to fixed defaults otherwise.
 */
public class BaseH5Fragment extends EventBusFragment {
    /**
     * Stays null when shouldCreateWebView returns false, which is why several lifecycle methods
     * check it before use.
     */
    protected JSCLBridgeWebView webView;
    /**
     * Kept so onActivityResult can hand the chosen file back to the same chrome client that opened
     * the chooser.
     */
    private H5WebChromeClient chromeClient;
    private TitleBarController titleBar;
    private View rootView;
    private ProgressBar progressBar;
    /**
     * Last fallback for bridge messages that neither the purchase path nor the host activity
     * handled.
     */
    private SystemActionHandler messageHandler;
    /**
     * Null until startPurchase runs; once set, it gets the first look at every URL the client
     * intercepts and at every extra bridge message.
     */
    private PayResultReceiver purchasePresenter;
    private boolean globalClose = false;
    /**
     * Set when an Alipay or WeChat payment is launched; onResume reports it to the page once and
     * then resets it to false.
     */
    private boolean clickPay = false;
    /**
     * When true, titles reported by the loaded document never replace the title set from the
     * arguments.
     */
    private boolean forceTitle = false;
    /**
     * Created lazily on the first file-chooser request and reused after that.
     */
    private ImagePicker fileChooser;
    /** The devices updateListener was added to; it is removed from them in onDestroy. */
    private final ArrayList<CameraDevice> upgradeDevices = new ArrayList<>();

    /**
     * Empty listener implementation handed to each PayResultReceiver that startPurchase creates.
     */
    PageListener pageListener = new PageListener() {
    };

    static {
        // Loads the native library that backs the tone generator used in playAddDeviceTone; it
        // runs once, when the class is loaded and before any instance exists.
        CLXSoLoader.loadLibrary("stream_tone");
    }

    /**
     * Hook that PayWebViewClient calls after each page finishes loading and the loading view is
     * hidden; the default does nothing.
     */
    protected void onPageLoaded() {

    }

    /**
     * Updates the progress bar and title bar from page events, and opens the image picker when the
     * page asks for a file.
     */
    class H5WebChromeClient extends FileChooserChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            CLLog.i("BaseH5Fragment", String.format("onReceivedTitle:class=[%s],title=[%s]", this, title));
            super.onReceivedTitle(view, title);
            // Without a validated network, the received title is ignored and the bar keeps its
            // current title.
            if (!NetworkMonitor.isNetworkValidated(view.getContext())) {
                return;
            }

            if (!TextUtils.isEmpty(title) && titleBar != null) {
                String trimmedTitle = title.trim();
                if (TextUtils.isEmpty(trimmedTitle)) {
                    return;
                }

                // A title that appears inside the current URL is skipped. This covers the case
                // where the WebView reports the address itself as the title. The check uses the
                // untrimmed title.
                if (!TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains(title)) {
                    return;
                }

                if (forceTitle)
                    return;

                titleBar.setTitle(trimmedTitle);
            }

        }

        @Override
        public void openFileChooser() {
            // The picked result comes back through the fragment's onActivityResult, which forwards
            // it only for request code 16.
            super.openFileChooser();
            if (fileChooser == null) {
                fileChooser = new ImagePicker(getActivity());
            }
            fileChooser.requestPickImage();
        }
    }

    /**
     * Shows the loading view when a page starts and hides it when the page finishes; setupWebView
     * passes the progress bar in as that view.
     */
    class H5WebViewClient extends OfflineWebViewClient {
        View loadingView;

        H5WebViewClient(View loadingView, JSCLBridgeWebView webView) {
            super(webView);
            this.loadingView = loadingView;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // The checks run in a fixed order: purchase receiver, shop close button, Apple
            // sign-in, then the offline client. The method returns false, which lets the WebView
            // load the URL itself, only when none of them handled it.
            boolean shouldOverride = true;
            if (null != purchasePresenter && purchasePresenter.shouldOverrideUrlLoading(view, url))
                return true;

            CLLog.d("BaseH5Fragment", "url == " + url);
            // This only reveals the close button; the URL still goes through the later checks and
            // is loaded normally unless one of them intercepts it.
            if (url.startsWith("https://shop.priberio.com/")) {
                titleBar.setCloseVisible(true);
            }
            boolean shouldOverrideUrlLoading = handleAppleLogin(view, Uri.parse(url));
            if (shouldOverrideUrlLoading) {

            } else if (super.shouldOverrideUrlLoading(view, url)) {

            } else {
                shouldOverride = false;
            }

            return shouldOverride;
        }

        // Loads Apple sign-in pages itself and returns the Apple login result to the calling activity
        private boolean handleAppleLogin(WebView view, Uri uri) {
            if (uri == null)
                return false;
            boolean intercept = false;
            // Apple sign-in pages are loaded explicitly into this same WebView, and true is
            // returned so the WebView does not also load them.
            if ("appleid.apple.com".equalsIgnoreCase(uri.getHost())) {
                view.loadUrl(uri.toString());
                intercept = true;
            } else if (isAppleLoginResult(uri)) {
                String error = uri.getQueryParameter("error");
                String code = uri.getQueryParameter("code");
                String idToken = uri.getQueryParameter("idToken");
                String thirdUniqueKey = uri.getQueryParameter("thirdUniqueKey");
                String user = uri.getQueryParameter("user");
                CLLog.d("BaseH5Fragment", "apple user info:" + user);
                if (getActivity() != null) {
                    Intent it = new Intent();
                    it.putExtra("error", error);
                    it.putExtra("code", code);
                    it.putExtra("id_token", idToken);
                    it.putExtra("thirdUniqueKey", thirdUniqueKey);
                    // A missing user parameter is sent as an empty string instead of null, while
                    // the other extras may be null.
                    it.putExtra("user", user == null ? "" : user);
                    getActivity().setResult(Activity.RESULT_OK, it);
                    getActivity().finish();
                }
            }
            return intercept;

        }

        private boolean isAppleLoginResult(Uri uri) {
            String domain = CLDNS.getIotH5Domain();
            if (TextUtils.isEmpty(domain) || uri.getAuthority() == null || uri.getPath() == null) {
                return false;
            }
            int schemeEnd = domain.indexOf("://");
            String host = schemeEnd >= 0 ? domain.substring(schemeEnd + 3) : domain;
            return (uri.getAuthority() + uri.getPath()).equalsIgnoreCase(host + "/rn/transferData/appleLogin");
        }
    }

    /**
     * Adds payment URL handling and the onPageLoaded hook on top of the loading and Apple sign-in
     * behaviour of H5WebViewClient.
     */
    class PayWebViewClient extends H5WebViewClient {

        PayWebViewClient(View loadingView, JSCLBridgeWebView webView) {
            super(loadingView, webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            onPageLoaded();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("BaseH5Fragment", "PayWebViewClient shouldOverrideUrlLoading: " + url);

            boolean shouldOverride = interceptUrl(view, url);
            // Alipay URLs go to AlipayHelper. If it takes the URL, clickPay becomes true and
            // loading is cancelled; otherwise the normal chain decides.
            if (url.startsWith("https://mclient.alipay.com")) {
                boolean intercept = AlipayHelper.INSTANCE.interceptPayUrl2(getActivity(), url, new AlipayRedirectCallback() {
                    @Override
                    public void onRedirect(String mwebUrl) {
                        if (!TextUtils.isEmpty(mwebUrl)) {
                            // The redirect callback may arrive off the main thread, so the load is
                            // posted to the UI thread, because WebView calls must run there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    view.loadUrl(mwebUrl);
                                }
                            });
                        }
                    }

                    @Override
                    public void onResult(String s) {

                    }
                });
                Log.d("BaseH5Fragment", "intercept: " + intercept);
                clickPay = intercept;
                if (intercept) {
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            } else if (url.startsWith("weixin://wap/pay?")) {
                if (!WeChatPayHelper.INSTANCE.isWeChatInstalled(getActivity())) {
                    ToastUtils.show(getActivity(), getString(R.string.dvr_plan_weixin_not_install_et));
                    return true;
                }
                launchWeChatPay(url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Subclass hook that receives every URL seen by PayWebViewClient; the default returns false.
     */
    protected boolean interceptUrl(WebView view, String url) {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the host declines a WebView, the parent view is returned and the WebView, title bar
        // and progress bar fields stay null.
        if (!shouldCreateWebView()) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // Registers the WeChat payment helper with the host activity before any page can start a
        // WeChat payment.
        WeChatPayHelper.INSTANCE.register(getActivity());
        messageHandler = new SystemActionHandler(getActivity());
        rootView = inflater.inflate(R.layout.jsbridge_activity_h5, null);
        webView = (JSCLBridgeWebView) rootView.findViewById(R.id.js_webview_bwv_content);
        webView.setNeedCheckNetWork(needCheckNetwork());
        progressBar = (ProgressBar) rootView.findViewById(R.id.pb_loading);
        titleBar = new TitleBarController(getActivity());
        titleBar.bindViews(webView, rootView.findViewById(R.id.rl_top_bar), rootView.findViewById(R.id.layTitleAnchor));

        // The title bar reports its actions through this callback. The first callback closes the
        // page, the second acts as back by stepping back in WebView history or closing when there
        // is none, and the failure text is forwarded to the page as a message.
        titleBar.setListener(new LoadCallback() {
            @Override
            public void onLoadStart() {
                finishPage();
            }

            @Override
            public void onLoadEnd() {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finishPage();
                }
            }

            @Override
            public void onLoadFailed(String error) {
                webView.sendMessage(error);
            }
        });

        final String url;
        if (getArguments() != null) {
            forceTitle = getArguments().getBoolean(".ForceTitle", false);
            boolean isFromList = getArguments().getBoolean(".FromList", false);
            url = getArguments().getString("..url");
            // Pads both the top bar and the content area by the status-bar height, so they start
            // below the status bar.
            if (getArguments().getBoolean("..TopBarPadding")) {
                rootView.findViewById(R.id.rl_top_bar).setPadding(0, ScreenUtils.getStatusBarHeight(getActivity()), 0, 0);
                rootView.findViewById(R.id.layContent).setPadding(0, ScreenUtils.getStatusBarHeight(getActivity()), 0, 0);
            }

            // The purchase receiver is created before setupWebView, so the client and the bridge
            // handler already see it. A null device id makes startPurchase use the ".src" argument
            // instead.
            if (getArguments().getBoolean("..WebViewNeedPurchase", false)) {
                startPurchase(null);
            }

            String postData = getArguments().getString("..WebViewPostData");
            String loadType = getArguments().getString("..WebViewLoadType");

            setupWebView(getArguments().getBoolean("..WebViewOffLineCache", false), url, loadType, postData);

            String title = getArguments().getString("..title");
            titleBar.setTitle(title);
            // The title from the arguments is applied first and the URL-based theme after it.
            // Valid theme JSON from the arguments is applied after both; malformed JSON is only
            // logged, and the URL-based theme stays.
            titleBar.applyThemeFromUrl(url);

            String themeData = getArguments().getString("..WebViewThemeData");
            if (!TextUtils.isEmpty(themeData)) {
                try {
                    titleBar.applyConfig(new JSONObject(themeData), true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            globalClose = getArguments().getBoolean("..WebViewGlobalClose", false);

            // Shows or hides the close button on every page according to the ".GlobalClose" flag.
            titleBar.setCloseVisible(globalClose);
        }

        return rootView;
    }

    /**
     * Installs both clients, loads the URL, then sets the bridge handler. The useOfflineCache flag
     * is not read in this body.
     */
    private void setupWebView(boolean useOfflineCache, final String url, String loadType, String postData) {

        webView.setWebViewClient(new PayWebViewClient(progressBar, webView));
        chromeClient = new H5WebChromeClient();
        webView.setWebChromeClient(chromeClient);

        if (!TextUtils.isEmpty(url)) {
            // A file URL, an address ending in .html, or a load type of "get" in any case is
            // loaded with GET. Anything else is POSTed with the post data's bytes, or an empty
            // body when there is none. For example, an address ending in /api with no load type is
            // POSTed.
            if ((url.startsWith("file://")) || url.endsWith(".html") || (!TextUtils.isEmpty(loadType) && loadType.equalsIgnoreCase("get"))) {
                CLLog.i("BaseH5Fragment", "get:" + url);
                webView.loadUrl(url);
            } else {
                CLLog.i("BaseH5Fragment", "post:" + url);
                webView.postUrl(url, TextUtils.isEmpty(postData) ? null : postData.getBytes());
            }
        }

        webView.setDefaultHandler(new JsBridgeHandler(webView) {
            @Override
            public void onCancel() {
                super.onCancel();
                if (null != titleBar) {
                    titleBar.bindClicks();
                }
            }

            @Override
            public String getDeviceId() {
                // The bridge's device id comes from getActivityTitle, which returns the host
                // activity's current device id, or null outside a BaseH5Activity.
                return getActivityTitle();
            }

            @Override
            public void onSetTheme(JSONObject jsonMessage) {
                super.onSetTheme(jsonMessage);
                titleBar.applyConfig(jsonMessage, false);
            }

            // The title is applied here, and false is returned to the bridge.
            @Override
            public boolean setPageTitle(String title) {
                titleBar.setTitle(title);
                return false;
            }

            @Override
            public boolean handleExtraMessage(JSONObject message, final ResponseCallback callback) {
                if (null != purchasePresenter) {
                    Log.e("sendMessage", "mPurchasePresenter---!null");
                    purchasePresenter.handleAction(message, callback);
                } else {
                    Log.e("sendMessage", "mPurchasePresenter---null");
                    handleJsMessage(message, callback);
                }
                String stringActivity = message.optString("activity");
                if ("toPurchase".equalsIgnoreCase(stringActivity)) {
                    String snId = message.optString("value");
                    int mode = message.optInt("trial");
                    // Opens the device page with the "value" id and "trial" mode, plus the fixed
                    // arguments 0 and 8.
                    WebNavigator.openDevicePage(getActivity(), snId, mode, 0, 8);
                } else if ("purchaseStart".equals(stringActivity)) {
                    String deviceId = message.optString("deviceId");
                    startPurchase(deviceId);
                } else if (!handleActivityMessage(message, callback)) {
                    if (messageHandler != null) {
                        messageHandler.handleAction(message, callback);
                    }
                }

                return false;
            }

            @Override
            public boolean interceptOpenPage(String src, String title, String url) {
                CLLog.i("BaseH5Fragment", String.format("openPage:class=[%s],url=[%s]", this, src));
                if (getActivity() != null && getActivity() instanceof BaseH5Activity) {
                    return ((BaseH5Activity) getActivity()).openPage(src, title, url);
                }
                return super.interceptOpenPage(src, title, url);
            }

            @Override
            public boolean isPageCloseHandled() {
                return false;
            }
        });
    }

    /**
     * Returns null for an empty string or malformed JSON. Missing keys become empty strings, and a
     * missing mode becomes -1.
     */
    protected WifiInfo parseWifiInfo(String wifiInfo) {
        if (TextUtils.isEmpty(wifiInfo)) {
            return null;
        }
        try {
            JSONObject wifiObj = new JSONObject(wifiInfo);
            WifiInfo wifi = new WifiInfo();
            wifi.bssid = wifiObj.optString("bssid");
            wifi.ssid = wifiObj.optString("ssid");
            wifi.mode = wifiObj.optInt("mode", -1);
            wifi.signal = wifiObj.optString("signal");
            wifi.password = wifiObj.optString("password");
            return wifi;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Requests an add-device authorization using the lowercase system language and the app package
     * name. On success it builds a newline-separated payload: a leading "1", the auth code, SSID,
     * password, mode and a voice language code. The payload is encrypted, encoded as UTF-8 and
     * given to the tone generator, whose OnToneData callback plays the audio. An API error plays
     * nothing.
     */
    private void playAddDeviceTone(JSONObject message) {
        IOT.getInstance().getAddDeviceAuthorization(Locale.getDefault().getLanguage().toLowerCase(), getActivity().getApplicationContext().getPackageName(), 0, "", new ResultCallback<NHEAddDeviceAuthor>() {
            @Override
            public void onResult(NHEAddDeviceAuthor nheAddDeviceAuthor) {
                tone sinVoice = new tone(new ToneCallback() {
                    @Override
                    public void OnToneData(byte[] data) {
                        CLLog.d("SinVoiceHelper", "receiverData-len:" + data.length);
                        playTone(data);
                    }
                });
                try {
                    String wifiInfo = message.optString("wifi");
                    WifiInfo wifi = parseWifiInfo(wifiInfo);
                    // Without usable Wi-Fi data from the page, no tone is generated and the page
                    // gets no completion message.
                    if (wifi == null) {
                        return;
                    }
                    int mode = 0;
                    // The mode field is 0 for one specific application package and 1 for every
                    // other package.
                    if ("com.dramevex.easelife".equals(getActivity().getApplicationContext().getPackageName())) {
                        mode = 0;
                    } else {
                        mode = 1;
                    }
                    Locale sysLocale = LocaleManager.getInstance().getSetLanguageLocale(getContext());
                    StringBuilder data = new StringBuilder()
                            .append("1").append("\n")
                            .append(nheAddDeviceAuthor.getData().getAuthCode()).append("\n")
                            .append(wifi.ssid).append("\n")
                            .append(wifi.password).append("\n")
                            .append(mode).append("\n")
                            .append(SinVoicePlayer.languageToVoiceCode(sysLocale.getLanguage(), sysLocale.toLanguageTag()));

                    String encryptData = QRCodeInfoBase.strEncrytp(data.toString());
                    byte[] sendByte = encryptData.getBytes(StandardCharsets.UTF_8);
                    sinVoice.generate(sendByte, sendByte.length);
                    CLLog.d("SinVoiceHelper", "Length:" + sendByte.length);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ApiException2 e) {

            }
        });
    }

    /**
     * Plays the generated audio and, when playback completes, sends addDevicePlayAudioCompleted
     * with code 0 to the page.
     */
    private void playTone(byte[] byteData) {
        SinVoicePlayer.getInstance().playAudio(getContext(), byteData, new ToneListener() {
            @Override
            public void onPlayCompleted() {
                JsonMessage message = JsonMessage.create("addDevicePlayAudioCompleted");
                message.put("code", 0);
                webView.sendMessage(message.toJsonString());
            }
        });
    }

    /**
     * Each call replaces any earlier receiver. An empty or null device id falls back to the ".src"
     * fragment argument.
     */
    private void startPurchase(String deviceId) {
        purchasePresenter = new PayResultReceiver(getActivity(), pageListener);
        if (TextUtils.isEmpty(deviceId)) {
            purchasePresenter.setDeviceId(getArguments().getString(".src"));
        } else {
            purchasePresenter.setDeviceId(deviceId);
        }
    }

    /**
     * Sets the music stream to half its maximum plus one before playing; a maximum of 15 gives 15
     * / 2 + 1 = 8. Without RECORD_AUDIO, a one-shot listener asks for the permissions. It removes
     * itself after the first result and plays only when the request completed.
     */
    private void startAddDeviceAudio(JSONObject message) {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int originVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int targetVolume = (maxVolume / 2) + 1;
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
            playAddDeviceTone(message);
        } else {
            PermissionManager.getInstance().addListener(new PermissionListener2() {
                @Override
                public void onPermissionResult(String permission, boolean complete, boolean forceExit) {
                    if (complete) {
                        AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                        int originVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                        int targetVolume = (maxVolume / 2) + 1;
                        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
                        playAddDeviceTone(message);
                    }
                    PermissionManager.getInstance().removeListener(this);
                }
            }).startPermissionActivity(getActivity(), Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        }
    }

    /**
     * One listener shared by every device in upgradeDevices. Completion sends code 0; install
     * failure and the downloading callback send -1; error, timeout and progress send nothing to
     * the page.
     */
    private final UpdateProgress.UpdateCallback updateListener = new UpdateProgress.UpdateCallback() {
        @Override
        public void onCompleted(String deviceId) {
            CLLog.i("TestUpdate", "onCompleted");
            Log.i("BaseH5Fragment", "onCompleted" + Log.getStackTraceString(new Throwable()));
            sendUpgradeResult(0);

        }

        @Override
        public void onError(String deviceId, int errorCode, String errorMsg, String oldVersion) {

        }

        @Override
        public void onInstallFailed(String deviceId, int errorCode) {
            CLLog.i("TestUpdate", "onFailed");
            Log.i("TestUpdate", Log.getStackTraceString(new Throwable()));
            sendUpgradeResult(-1);
        }

        @Override
        public void onTimeout(String deviceId) {
            CLLog.i("TestUpdate", "installing timeout");
        }

        @Override
        public void onDownloading(String deviceId) {
            CLLog.i("TestUpdate", "downloading timeout");
            sendUpgradeResult(-1);
        }

        @Override
        public void onProgress(String deviceId, int progress) {

        }
    };

    /**
     * Wraps the code in an upgradeFirmwareCompleted event and sends it to the page through
     * H5Protocol.buildMessage with type "message".
     */
    private void sendUpgradeResult(int code) {
        Log.e("sendMessage", "" + code);
        H5Event event = new H5Event();
        event.setName("upgradeFirmwareCompleted");
        event.setCode(code);
        webView.sendMessage(H5Protocol.buildMessage("message", event));
    }

    public void handleJsMessage(JSONObject message, ResponseCallback mcallback) {
        // Returns without doing anything once the fragment is detached, because the broadcasts
        // below need an activity.
        if (getActivity() == null) return;
        String stringActivity = message.optString("activity");
        String deviceId = message.optString("deviceId");
        if ("purchaseSuccess".equalsIgnoreCase(stringActivity)) {
            if (!TextUtils.isEmpty(deviceId)) {
                CameraDevice cameraDevice = CameraManager.getInstance().getDevice(deviceId);
                int payType = message.optInt("paymentType");
                // The cached device is updated only when its DVR status is at most 1 or the
                // payment type is 3. A trial of 1 sets both statuses to 1; anything else sets them
                // to 2. The broadcast is sent even when no device was updated.
                if (null != cameraDevice && (cameraDevice.getDvrStatus() <= 1 || payType == 3)) {
                    cameraDevice.setServiceStatus(1);
                    cameraDevice.setServiceDays(message.optInt("dvrDay"));
                    cameraDevice.setRecordingModel(message.optString("recordingModel"));
                    if (message.optInt("trial") == 1) {
                        cameraDevice.setDvrStatus(1);
                        cameraDevice.setServiceStatusNew(1);
                    } else {
                        cameraDevice.setDvrStatus(2);
                        cameraDevice.setServiceStatusNew(2);
                    }
                    CameraManager.getInstance().updateDevice(cameraDevice);
                }
            }
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(".PurchaseSuccess"));
        } else if ("cancelRelationPackage".equalsIgnoreCase(stringActivity)) {
            // Marks a cached device as cancelled by setting all three statuses to 3; the broadcast
            // is sent only when the device exists.
            CameraInfo cameraInfo = CameraManager.getInstance().getDevice(deviceId);
            if (cameraInfo != null) {
                cameraInfo.setServiceStatus(3);
                cameraInfo.setDvrStatus(3);
                cameraInfo.setServiceStatusNew(3);
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(".CancelRelationPackage"));
            }
        } else if ("upgradeDeviceFirmware".equals(stringActivity)) {//巡检设备升级
            Log.e("sendMessage", "巡检设备升级");
            String version = message.optString("updateServiceVersion");
            String serviceType = message.optString("serviceType");
            String url = message.optString("url");
            String checkSum = message.optString("checkSum");
            DeviceUpdateInfo info = new DeviceUpdateInfo();
            info.setSrcId(deviceId);
            info.setNewServiceVersion(version);
            // Integer.parseInt throws NumberFormatException when serviceType is empty or not
            // numeric, and the upgrade is then not started.
            info.setServiceType(Integer.parseInt(serviceType));
            info.setChecksum(checkSum);
            info.setUpdateUrl(url);
            info.setCurrentServiceVersionList(new ArrayList<>());
            CameraDevice cameraDevice = CameraManager.getInstance().getDevice(deviceId);
            if (null != cameraDevice) {
                Log.e("sendMessage", "开始升级");
                cameraDevice.updateDeviceUpdateInfo(info);
                // The listener is attached before startUpdate so no early callback is missed. The
                // device is recorded so onDestroy can detach the listener again.
                cameraDevice.addUpdateListener(updateListener);
                upgradeDevices.add(cameraDevice);
                cameraDevice.startUpdate();
            } else {
                Log.e("sendMessage", "CameraInfo-null");
            }
        } else if ("addDevicePlayAudioStart".equalsIgnoreCase(stringActivity)) {
            startAddDeviceAudio(message);
        } else if ("addDevicePlayAudioStop".equalsIgnoreCase(stringActivity)) {
            // Stops the add-device tone; onPause does the same when the fragment leaves the
            // foreground.
            SinVoicePlayer.getInstance().stopPlayback();
        }
    }

    /**
     * Asks a BaseH5Activity host to handle the message; for any other host it returns false, so
     * messageHandler gets the message.
     */
    public boolean handleActivityMessage(JSONObject message, ResponseCallback mcallback) {
        if (getActivity() != null && getActivity() instanceof BaseH5Activity) {
            return ((BaseH5Activity) getActivity()).onJsRequest(message, mcallback);
        }
        return false;

    }

    /**
     * The back key is always consumed and handed to the title bar, which steps back in history or
     * closes the page through its listener; other keys return false.
     */
    protected boolean handleBackKey(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            titleBar.onBackPressed();
            return true;
        }

        return false;
    }

    /**
     * Reloads the argument URL with the same GET or POST rule as setupWebView. It does nothing
     * without arguments, without a WebView or without a URL.
     */
    protected void loadInitialUrl() {
        if (getArguments() == null || null == webView)
            return;
        final String url = getArguments().getString("..url");
        final String postData = getArguments().getString("..WebViewPostData");
        String loadType = getArguments().getString("..WebViewLoadType");
        if (TextUtils.isEmpty(url))
            return;
        if ((url.startsWith("file://")) || url.endsWith(".html") || (!TextUtils.isEmpty(loadType) && loadType.equalsIgnoreCase("get"))) {
            CLLog.i("BaseH5Fragment", "get:" + url);
            webView.loadUrl(url);
        } else {
            CLLog.i("BaseH5Fragment", "post:" + url);
            webView.postUrl(url, TextUtils.isEmpty(postData) ? null : postData.getBytes());
        }
    }

    public void finishPage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }


    /**
     * Unregisters the purchase receiver, destroys the WebView and detaches the upgrade listener
     * from every device it was added to, all before the parent cleanup runs.
     */
    @Override
    public void onDestroy() {
        if (purchasePresenter != null) {
            purchasePresenter.unregisterReceiver2();
        }
        if (webView != null) {
            webView.destroy();
        }
        for (CameraDevice device : upgradeDevices) {
            device.removeUpdateListener(updateListener);
        }
        super.onDestroy();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the shared SinVoicePlayer whenever this fragment's view is torn down.
        SinVoicePlayer.getInstance().release();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (null != webView) {
            if (hidden) {
                webView.onPause();
            } else {
                webView.onResume();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 16 is forwarded, and only after both the picker and the chrome client
        // exist.
        if (requestCode == 16 && fileChooser != null && chromeClient != null) {
            chromeClient.onFileChosen(fileChooser.onActivityResult(requestCode, resultCode, data));
        }
    }

    /**
     * Sends the given string to the page unchanged; it is ignored when no WebView was created.
     */
    public void callWebJs(String tag) {
        if (null != webView) {
            webView.sendMessage(tag);
        }
    }

    public String getActivityTitle() {
        if (getActivity() != null && getActivity() instanceof BaseH5Activity) {
            return ((BaseH5Activity) getActivity()).getCurrentDeviceId();
        }
        return null;
    }

    /**
     * Parses the pay URL's query and stores the decoded return_url in the static
     * BaseH5Activity.returnUrl, which all instances share. It then builds WxPayParams from the
     * partner, prepay, nonce, timestamp and sign values with the fixed package value "Sign=WXPay".
     */
    private void launchWeChatPay(String url) {
        WxPayParams params = null;

        Map weChatPayParams = UrlParamParser.parse(url);

        try {
            BaseH5Activity.returnUrl = URLDecoder.decode(weChatPayParams.get("return_url").toString(), "UTF-8");
            params = new WxPayParams(WeChatPayHelper.INSTANCE.getAppId(), weChatPayParams.get("partnerid").toString(), weChatPayParams.get("prepayid").toString(), "Sign=WXPay", weChatPayParams.get("noncestr").toString(),
                    weChatPayParams.get("timestamp").toString(), weChatPayParams.get("sign").toString(), BaseH5Activity.returnUrl);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Marked before paying so the next onResume tells the page that a payment was attempted.
        clickPay = true;
        WeChatPayHelper.INSTANCE.pay(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the page it resumed and passes along the payment flag, app name and language. The
        // theme is "black" only in a test build in dark mode. titleBarHeightPercent carries the
        // real screen height as a string. clickPay is then cleared, so only the first resume after
        // a payment reports true.
        if (webView != null) {
            JsonMessage message = JsonMessage.create("webAppPageResume");
            message.put("clickPay", clickPay);
            message.put("appName", AppConfig.appName);
            message.put("webTheme", AppConfig.isTest && ThemeManager.getInstance().isDarkMode() ? "black" : "default");
            message.put("lang", H5Protocol.getLang());
            message.put("titleBarHeightPercent", String.valueOf(CommonUtils2.getRealScreenHeight(getActivity())));
            webView.sendMessage(message.toJsonString());
            clickPay = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the add-device tone whenever the fragment pauses, so it does not keep playing in
        // the background.
        SinVoicePlayer.getInstance().stopPlayback();
    }

    public void setClickPay(boolean clickPay) {
        this.clickPay = clickPay;
    }

    /**
     * Outside a BaseH5Activity this returns false, so onCreateView creates no WebView.
     */
    public boolean shouldCreateWebView() {
        if (getActivity() != null && getActivity() instanceof BaseH5Activity) {
            return ((BaseH5Activity) getActivity()).shouldCreateWebView();
        }
        return false;
    }

    /**
     * Outside a BaseH5Activity the WebView defaults to checking the network.
     */
    public boolean needCheckNetwork() {
        if (getActivity() != null && getActivity() instanceof BaseH5Activity) {
            return ((BaseH5Activity) getActivity()).needCheckNetwork();
        }
        return true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Attaches the keyboard resizer to the created view so the content adjusts when the soft
        // keyboard appears.
        SoftKeyboardResizer.attach(view);
    }

    /**
     * The cast is unchecked, so a wrong T fails only where the result is used. It returns null
     * before onCreateView has built the root view or when no WebView was created.
     */
    public <T extends View> T findView(int viewId) {
        if (null != rootView)
            return (T) rootView.findViewById(viewId);
        else
            return null;
    }
}
