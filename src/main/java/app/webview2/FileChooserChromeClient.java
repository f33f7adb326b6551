/*
 * Bridges the WebView's chrome events to the app by logging console output, swapping in an error
 * page when a title arrives while the network is not validated, and holding file-chooser callbacks
 * until a result is delivered. onShowFileChooser (multi-file) and the three openFileChooser
 * overloads that take a callback (single-file) each answer any pending callback of their kind with
 * null, store the new one and call the parameterless openFileChooser hook. A later onFileChosen
 * call hands the chosen URIs to the pending callback, preferring the multi-file one, and clears it
 * so each callback is answered at most once.
 */
package app.webview2;

import app.util.NetworkMonitor;

import android.annotation.TargetApi;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.priberio.common.h5.webview.JSCLBridgeWebView;
import com.v2.nhe.common.CLLog;

public class FileChooserChromeClient extends WebChromeClient {
    /**
     * Pending callback for the single-URI openFileChooser entry points; null when no request is
     * waiting.
     */
    private ValueCallback<Uri> singleFileCallback;
    /**
     * Pending callback from onShowFileChooser; onFileChosen checks it before the single-URI one.
     */
    private ValueCallback<Uri[]> multiFileCallback;
    /**
     * Gate for the error-page check in onReceivedTitle; only changed through
     * setPendingHistoryClear.
     */
    private boolean pendingHistoryClear;

    /**
     * Delivers the result to the pending multi-file callback, or else to the single-file one with
     * only the first URI; passing null reports a cancel. Clearing the field afterwards keeps a
     * callback from being answered twice, and with nothing pending the call does nothing.
     */
    public void onFileChosen(Uri... uris) {
        if (multiFileCallback != null) {
            multiFileCallback.onReceiveValue(uris);
            multiFileCallback = null;
        } else if (singleFileCallback != null) {
            singleFileCallback.onReceiveValue(uris == null ? null : uris[0]);
            singleFileCallback = null;
        }
    }

    public void setPendingHistoryClear(boolean pendingHistoryClear) {
        this.pendingHistoryClear = pendingHistoryClear;
    }

    @Override
    public void onConsoleMessage(String message, int lineNumber, String sourceID) {
        super.onConsoleMessage(message, lineNumber, sourceID);
        CLLog.i("console", message + "(" + sourceID + ":" + lineNumber + ")");
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);

        // Shows the error page when the network is not usable
        if (pendingHistoryClear && !NetworkMonitor.isNetworkValidated(view.getContext())
                && view instanceof JSCLBridgeWebView) {
            JSCLBridgeWebView bridgeWebView = (JSCLBridgeWebView) view;
            // Loads the error page only when the bridge view's own network-check flag is off.
            if (!bridgeWebView.isNeedCheckNetWork()) {
                bridgeWebView.loadErrorPage();
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> value,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        CLLog.i("CLWebChromeClient", "Android 5.0+ onShowFileChooser");
        // Answering the old callback with null before replacing it closes out an earlier request
        // that never got a result, instead of leaving it waiting.
        if (multiFileCallback != null) {
            multiFileCallback.onReceiveValue(null);
        }
        multiFileCallback = value;
        openFileChooser();
        // Returning true tells WebView that this client will answer the callback itself.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        CLLog.i("CLWebChromeClient", "Android 3.0+ onShowFileChooser");
        if (singleFileCallback != null) {
            singleFileCallback.onReceiveValue(null);
        }
        singleFileCallback = uploadMsg;
        openFileChooser();
    }

    //3.0++版本
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        CLLog.i("CLWebChromeClient", "Android 3.0+ onShowFileChooser");
        if (singleFileCallback != null) {
            singleFileCallback.onReceiveValue(null);
        }
        singleFileCallback = uploadMsg;
        openFileChooser();
    }

    //4.1+版本
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                String capture) {
        CLLog.i("CLWebChromeClient", "Android 4.1 onShowFileChooser");
        if (singleFileCallback != null) {
            singleFileCallback.onReceiveValue(null);
        }
        singleFileCallback = uploadMsg;
        openFileChooser();
    }

    /**
     * Empty here; each chooser entry point calls it after storing its callback, so an override is
     * where a picker would be opened.
     */
    public void openFileChooser() {
    }
}
