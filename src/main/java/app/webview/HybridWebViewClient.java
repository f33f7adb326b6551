/*
 * Extends the JavaScript-bridge WebView client to log page loads, honour a clear-history request
 * from the CLXWebView, and route requests and load errors through an ImageCacheManager when
 * interception is enabled. With the flag off, requests go to the bridge client. With it on, they
 * go to the interceptor, and a null result lets the WebView load normally.
 */
package app.webview;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import dalrenor.web.webviewjavascriptbridge.BridgeWebViewClient;

import com.priberio.main.hybirdbridge.CLXWebView;
import com.v2.nhe.common.CLLog;

import app.cache.ImageCacheManager;

public class HybridWebViewClient extends BridgeWebViewClient {
    private boolean interceptEnabled;
    private ImageCacheManager interceptor;
    private CLXWebView clxWebView;

    public HybridWebViewClient(CLXWebView webView) {
        super(webView);
        this.clxWebView = webView;
    }

    private WebResourceResponse interceptUrl(String url) {
        // A null return tells the WebView to fetch the resource itself, which is also what happens
        // when the cache throws.
        if (TextUtils.isEmpty(url) || this.interceptor == null) {
            return null;
        }
        try {
            return this.interceptor.loadResource(url);
        } catch (Exception e) {
            CLLog.e("CLWebViewClient", "", e);
            return null;
        }
    }

    public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
        // The flag is reset so the clear happens once, and super is skipped for this navigation.
        if (this.clxWebView.getNeedClearHistory()) {
            this.clxWebView.clearHistory();
            this.clxWebView.setNeedClearHistory(false);
            return;
        }
        super.doUpdateVisitedHistory(webView, url, isReload);
    }

    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        CLLog.d("CLWebViewClient", String.format("onPageFinished url = [%s]", new Object[]{url}));
    }

    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
        CLLog.d("CLWebViewClient", String.format("onPageStarted url = [%s]", new Object[]{url}));
    }

    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        CLLog.i("CLWebViewClient", String.format("onReceivedError failingUrl = [%s], errorCode = [%s]", new Object[]{failingUrl, Integer.valueOf(errorCode)}));
        // The interceptor may recover using the view's current URL, not failingUrl. Only when it
        // is disabled, absent or returns false is the page blanked and the error page shown.
        if (!this.interceptEnabled || this.interceptor == null || !this.interceptor.handleLoadError(webView.getUrl())) {
            webView.loadUrl("about:blank");
            this.clxWebView.loadErrorPage();
        }
    }

    public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
        // With interception on, a missing interceptor or an empty URL returns null rather than the
        // bridge client's result.
        return this.interceptEnabled ? interceptUrl(url) : super.shouldInterceptRequest(webView, url);
    }

    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if (!this.interceptEnabled) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
        // From API 21 the request URL is available and passed as a string.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return interceptUrl(webResourceRequest.getUrl().toString());
        }
        return interceptUrl(webResourceRequest.toString());
    }
}
