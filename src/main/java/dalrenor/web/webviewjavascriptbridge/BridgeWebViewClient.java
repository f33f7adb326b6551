package dalrenor.web.webviewjavascriptbridge;

import android.graphics.Bitmap;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import dalrenor.HybridConstants;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 拦截自定义协议的url交给BridgeWebView处理，页面加载结束时分发启动消息。
 **/
public class BridgeWebViewClient extends WebViewClient {

    /**
     * The bridge view this client serves; its methods are called instead of the WebView passed to
     * each callback.
     */
    private BridgeWebView webView;

    public BridgeWebViewClient(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // 开发模式下注入Javascript调试接口代码
        // Inject Javascript debug interface code
        if (HybridConstants.IS_DEV) {
            BridgeScriptInjector.injectScript(view, "WebViewJavascriptBridge.js");
        }
        // 如果有消息，分发消息
        if (webView.getStartupMessage() != null) {
            // Messages queued before the page loaded are dispatched in list order; setting the
            // queue to null stops a later page finish from sending them again.
            for (BridgeMessage m : webView.getStartupMessage()) {
                webView.dispatchMessage(m);
            }
            webView.setStartupMessage(null);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    /**
     * 自定义协议的url由BridgeWebView处理，其余交给super。
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // If decoding fails, the original URL is kept; Java guarantees UTF-8 support.
            url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //处理返回
        if (url.startsWith("bridgeweb://return/")) {
            webView.handleReturnUrl(url);
            return true;
        } else if (url.startsWith("bridgeweb://")) {
            // The URL itself is not passed on.
            webView.handleBridgeCall();
            return true;
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Below Android N this overload defers to super without checking the bridge scheme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String url = request.getUrl().toString();
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            //处理返回
            if (url.startsWith("bridgeweb://return/")) {
                webView.handleReturnUrl(url);
                return true;
            } else if (url.startsWith("bridgeweb://")) {
                webView.handleBridgeCall();
                return true;
            }

            return super.shouldOverrideUrlLoading(view, request);
        } else
            return super.shouldOverrideUrlLoading(view, request);
    }
}
