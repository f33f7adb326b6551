/*
 * Configures a bridge-enabled WebView for hybrid pages: it turns on DOM storage and databases,
 * installs its own page and chrome clients, and can show a local error page. The overridden
 * setWebViewClient keeps the client only if it is an OfflineWebViewClient, and sendCacheInfo
 * forwards offline cache settings to that client. isErrorPage compares the current URL with the
 * error page URL, and canGoBack uses it to report no back history while the error page is shown.
 */
package com.priberio.main.hybirdbridge;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;

import dalrenor.web.webviewjavascriptbridge.BridgeWebView;

import com.v2.nhe.common.utils.LocaleUtils;

import app.webview.HybridWebViewClient;
import app.webview2.FileChooserChromeClient;
import app.webview2.OfflineWebViewClient;

public class CLXWebView extends BridgeWebView {
    /**
     * Holds the client passed to setWebViewClient only when it is an OfflineWebViewClient;
     * otherwise it stays null and sendCacheInfo does nothing.
     */
    private OfflineWebViewClient webClient;
    private boolean needClearHistory;
    private FileChooserChromeClient chromeClient;

    public CLXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    public CLXWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSettings();
    }


    private void initSettings() {
        WebSettings webSettings = getSettings();
        webSettings.setDomStorageEnabled(true);//添加localStorage支持
        webSettings.setDatabaseEnabled(true);

        // Below API 19 the database path is set explicitly to the app's databases directory; at 19
        // and above only the cache mode is changed.
        if (android.os.Build.VERSION.SDK_INT < 19) {
            String databasePath = "/data/data/" + getContext().getPackageName() + "/databases/";
            webSettings.setDatabasePath(databasePath);
        }

        if (Build.VERSION.SDK_INT >= 19) {
            // Uses cached content only while it has not expired, and loads from the network otherwise.
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        }

        // 设置webview的client
        setWebViewClient(new HybridWebViewClient(this));
        setWebChromeClient(chromeClient = new FileChooserChromeClient());

        setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * get fail page url
     */
    private String getErrorUrl() {
        // The locale is part of the URL, and isErrorPage compares the whole string ignoring case,
        // so an error page loaded under a different locale value does not count as the error page.
        return "file:///android_asset/network_error.html?lang=" + LocaleUtils.getLocale();
    }

    /**
     * canGoback when it is not the fail page
     */
    @Override
    public boolean canGoBack() {
        if (isErrorPage()) {
            return false;
        } else {
            return super.canGoBack();
        }
    }

    /**
     * whether the current page is the fail page
     */
    public boolean isErrorPage() {
        String errorUrl = getErrorUrl();
        String currentUrl = getUrl();
        return errorUrl.equalsIgnoreCase(currentUrl);
    }

    /**
     * get need clear history
     */
    public boolean getNeedClearHistory() {
        return needClearHistory;
    }

    /**
     * send cache info
     *
     * @param isUseCache
     * @param expiredTime
     * @param path
     */
    public void sendCacheInfo(boolean isUseCache, long expiredTime, String path) {
        if (null != webClient) {
            String dbPath = "/data/data/" + getContext().getPackageName() + "/databases/";
            webClient.setOfflineConfig(isUseCache, dbPath, expiredTime, path);
        }
    }

    /**
     * 加载错误页面
     */
    public void loadErrorPage() {
        loadUrl(getErrorUrl());
    }

    /**
     * 设置是否需要网络检查
     *
     * @param needCheckNetWork
     */
    public void setNeedCheckNetWork(boolean needCheckNetWork) {
        // Forwards the flag to the chrome client as its pending history clear setting;
        // chromeClient is assigned in initSettings during construction.
        if (chromeClient != null) {
            chromeClient.setPendingHistoryClear(needCheckNetWork);
        }
    }

    public void setNeedClearHistory(boolean needClearHistory) {
        // Only stored here for getNeedClearHistory; no other code in this class reads it.
        this.needClearHistory = needClearHistory;
    }


    @Override
    public void setWebViewClient(final WebViewClient client) {
        if (client != null) {
            if (client instanceof OfflineWebViewClient) {
                webClient = (OfflineWebViewClient) client;
            }
        }
        super.setWebViewClient(client);
    }
}
