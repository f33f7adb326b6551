/*
 * A bridge web view that configures itself in every constructor through initWebView, installing an
 * OfflineWebViewClient and a FileChooserChromeClient. Failed loads can be replaced by a bundled
 * error page whose URL carries the current locale, and canGoBack refuses while that page is
 * showing. loadUrlWithMethod picks POST or GET from a method string.
 */
package com.priberio.common.h5.webview;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import dalrenor.web.webviewjavascriptbridge.BridgeWebView;
import com.v2.nhe.common.utils.LocaleUtils;

import app.webview2.FileChooserChromeClient;
import app.webview2.OfflineWebViewClient;

public class JSCLBridgeWebView extends BridgeWebView {

    /**
     * Only stored and returned through its accessors; this class does not act on it.
     */
    private boolean needClearHistory;

    private boolean needCheckNetWork;

    private FileChooserChromeClient chromeClient;

    public JSCLBridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    private void initWebView() {
        WebSettings webSetting = this.getSettings();
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        final int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 19 the web database location is set explicitly to the app's own databases
        // directory.
        if (sdkVersion < 19) {
            final String databasePath = "/data/data/" + getContext().getPackageName() + "/databases/";
            webSetting.setDatabasePath(databasePath);
        }
        // From API 19 up, cached resources are used even when expired and the network is used only
        // when nothing is cached.
        if (sdkVersion >= 19) {
            webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        // Lets pages start media without a user tap.
        webSetting.setMediaPlaybackRequiresUserGesture(false);
        webSetting.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Goes through the setWebViewClient override below before reaching the base class.
        setWebViewClient(new OfflineWebViewClient(this));
        // Kept in a field so setNeedCheckNetWork can reach the client later.
        chromeClient = new FileChooserChromeClient();
        setWebChromeClient(chromeClient);
    }

    /**
     * Built fresh on each call from the current locale, e.g. locale en gives
     * network_error.html?lang=en; if the locale changes after loading, isErrorPage no longer
     * matches the shown page.
     */
    private String getErrorUrl() {
        return "file:///android_asset/network_error.html?lang=" + LocaleUtils.getLocale();
    }

    @Override
    public boolean canGoBack() {
        // Keeps the user from backing out of the error page into the history behind it.
        if (isErrorPage()) {
            return false;
        }
        return super.canGoBack();
    }

    public boolean isErrorPage() {
        // getUrl may be null; equalsIgnoreCase then returns false, so no page counts as not an
        // error.
        return getErrorUrl().equalsIgnoreCase(this.getUrl());
    }

    public boolean isNeedClearHistory() {
        return needClearHistory;
    }

    public boolean isNeedCheckNetWork() {
        return needCheckNetWork;
    }

    public JSCLBridgeWebView(Context context) {
        super(context);
        initWebView();
    }

    public void loadUrlWithMethod(String url, String method, String postData) {
        // The method is matched case-insensitively; any other value, including null, loads
        // nothing. For post, postData must be non-null and is encoded with the platform default
        // charset.
        if ("post".equalsIgnoreCase(method)) {
            this.postUrl(url, postData.getBytes());
        } else if ("get".equalsIgnoreCase(method)) {
            this.loadUrl(url);
        }
    }

    public void loadErrorPage() {
        this.loadUrl(getErrorUrl());
    }

    public void setNeedCheckNetWork(boolean needCheckNetWork) {
        // The value is handed to the chrome client as its pending-history-clear flag rather than
        // stored in needCheckNetWork; nothing happens if the client has not been created yet.
        if (chromeClient != null) {
            chromeClient.setPendingHistoryClear(needCheckNetWork);
        }
    }

    public void setNeedClearHistory(boolean needClearHistory) {
        this.needClearHistory = needClearHistory;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        if (client != null) {
            if (client instanceof OfflineWebViewClient) {
                OfflineWebViewClient webViewClient = (OfflineWebViewClient) client;
            }
        }
        // Every client, null included, is passed on to the base view.
        super.setWebViewClient(client);
    }

    /**
     * Like the other two constructors, runs initWebView after the base constructor.
     */
    public JSCLBridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWebView();
    }
}
