/*
 * Serves WebView requests from an ImageCacheManager when offline mode is on, and handles history
 * clearing and load errors for the bridge web view. Offline mode stays off until setOfflineConfig
 * turns it on, so before that call every request goes through the base client. With offline mode
 * on, both shouldInterceptRequest variants ask the cache for the url, and a null answer lets
 * WebView load the resource itself. A load error keeps the page when the cache holds the view's
 * current url; otherwise the view is blanked and the bridge's error page is loaded.
 */
package app.webview2;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.priberio.common.h5.webview.JSCLBridgeWebView;
import dalrenor.web.webviewjavascriptbridge.BridgeWebViewClient;
import com.v2.nhe.common.CLLog;

import app.cache.ImageCacheManager;

public class OfflineWebViewClient extends BridgeWebViewClient {
    private JSCLBridgeWebView webView;
    private ImageCacheManager cachePresenter;
    /**
     * Set together with the cache manager in setOfflineConfig, so cachePresenter is non-null
     * whenever this is true.
     */
    private boolean offlineEnabled;

    public OfflineWebViewClient(JSCLBridgeWebView webView) {
        super(webView);
        this.webView = webView;
    }

    private WebResourceResponse interceptCachedRequest(String url) {
        CLLog.i("CLWebViewClient", String.format("interceptRequest Url = [%s], mCachePresenter=[%s]", url, cachePresenter));
        // A null return tells WebView to fetch the resource itself, so cache misses and cache
        // errors fall back to the network.
        if (TextUtils.isEmpty(url) || cachePresenter == null) {
            return null;
        }

        try {
            return cachePresenter.getResponse(url);
        } catch (Exception e) {
            CLLog.e("CLWebViewClient", "", e);
            return null;
        }
    }

    public void setOfflineConfig(boolean offlineEnabled, String cacheDir,
                                 long maxCacheSize, String urlIgnoreString) {
        this.offlineEnabled = offlineEnabled;
        // Each call builds a new cache manager and replaces any earlier one.
        cachePresenter = new ImageCacheManager(cacheDir, maxCacheSize);
        cachePresenter.setUrlIgnoreString(urlIgnoreString);
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // Clears the history once when the web view asks for it, otherwise records the visit
        if (webView.isNeedClearHistory()) {
            webView.clearHistory();
            // Resetting the flag makes the clear happen once, on the first history update after
            // newPage sets it; that update is not passed to the base client.
            webView.setNeedClearHistory(false);
        } else {
            super.doUpdateVisitedHistory(view, url, isReload);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        CLLog.d("CLWebViewClient", String.format("onPageFinished url = [%s]", url));
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        CLLog.d("CLWebViewClient", String.format("onPageStarted url = [%s]", url));
    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        CLLog.i("CLWebViewClient", String.format("onReceivedError failingUrl = [%s], errorCode = [%s]", failingUrl, errorCode));

        // Checks the cache for the view's current url rather than for failingUrl.
        if (offlineEnabled && cachePresenter != null && cachePresenter.hasCache(view.getUrl())) {
            CLLog.i("CLWebViewClient", "onReceivedError hasCache");
        } else {
            CLLog.i("CLWebViewClient", "onReceivedError show default error");
            // Replaces the failed content with a blank page before the error page loads.
            view.loadUrl("about:blank");
            webView.loadErrorPage();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        CLLog.i("CLWebViewClient", String.format("shouldInterceptRequest url = [%s]，bOffLineEnalbe=[%s]", url, offlineEnabled));
        return offlineEnabled ? interceptCachedRequest(url) : super.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        CLLog.i("CLWebViewClient", String.format("shouldInterceptRequest request = [%s]", request.toString()));
        if (offlineEnabled) {
            // On Lollipop and later the request's url is the cache key; below that
            // request.toString() is passed instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return interceptCachedRequest(request.getUrl().toString());
            }
            return interceptCachedRequest(request.toString());
        } else {
            return super.shouldInterceptRequest(view, request);
        }
    }

}
