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
    private CLXWebView webView2;

    public HybridWebViewClient(CLXWebView cLXWebView) {
        super(cLXWebView);
        this.webView2 = cLXWebView;
    }

    /**
     * Returning null lets WebView load the request normally. That also happens for an empty URL, a
     * missing interceptor, or any exception from loadResource.
     */
    private WebResourceResponse interceptUrl(String str) {
        if (TextUtils.isEmpty(str) || this.interceptor == null) {
            return null;
        }
        try {
            return this.interceptor.loadResource(str);
        } catch (Exception e) {
            CLLog.e("CLWebViewClient", "", e);
            return null;
        }
    }

    public void doUpdateVisitedHistory(WebView webView, String str, boolean z) {
        // While the flag is set, one history update clears the history and resets the flag instead
        // of reaching super.
        if (this.webView2.getNeedClearHistory()) {
            this.webView2.clearHistory();
            this.webView2.setNeedClearHistory(false);
            return;
        }
        super.doUpdateVisitedHistory(webView, str, z);
    }

    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        CLLog.d("CLWebViewClient", String.format("onPageFinished url = [%s]", new Object[]{str}));
    }

    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        CLLog.d("CLWebViewClient", String.format("onPageStarted url = [%s]", new Object[]{str}));
    }

    public void onReceivedError(WebView webView, int i, String str, String str2) {
        CLLog.i("CLWebViewClient", String.format("onReceivedError failingUrl = [%s], errorCode = [%s]", new Object[]{str2, Integer.valueOf(i)}));
        // The error page is skipped only when interception is on and the interceptor handles the
        // current page URL, not the failing one. about:blank loads first so the failed content is
        // replaced.
        if (!this.interceptEnabled || this.interceptor == null || !this.interceptor.handleLoadError(webView.getUrl())) {
            webView.loadUrl("about:blank");
            this.webView2.loadErrorPage();
        }
    }

    public WebResourceResponse shouldInterceptRequest(WebView webView, String str) {
        return this.interceptEnabled ? interceptUrl(str) : super.shouldInterceptRequest(webView, str);
    }

    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        if (!this.interceptEnabled) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
        // WebResourceRequest.getUrl needs API 21. Lower levels fall back to toString().
        if (Build.VERSION.SDK_INT >= 21) {
            return interceptUrl(webResourceRequest.getUrl().toString());
        }
        return interceptUrl(webResourceRequest.toString());
    }
}
