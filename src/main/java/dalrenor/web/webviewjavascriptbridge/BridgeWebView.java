package dalrenor.web.webviewjavascriptbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import callback.DefaultRequestHandler;
import callback.RequestHandler;
import callback.ResponseCallback;

/**
 * A WebView that exchanges messages with its page. The page asks for attention by loading
 * "bridgeweb://__QUEUE_MESSAGE__/"; the native side then has the page hand over its queue, which
 * comes back as "bridgeweb://return/_fetchQueue/" followed by a JSON array of messages (both
 * recognised by {@link BridgeWebViewClient}). Messages to the page go through
 * WebViewJavascriptBridge._handleMessageFromNative. Messages sent before the first page has
 * finished loading wait until it has.
 */
public class BridgeWebView extends WebView {

    static final String SCHEME_RETURN = "bridgeweb://return/";
    static final String FETCH_QUEUE = "_fetchQueue";
    private static final String JS_FETCH_QUEUE = "javascript:WebViewJavascriptBridge._fetchQueue();";
    private static final String JS_HANDLE_MESSAGE = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";

    private final Map<String, ResponseCallback> responseCallbacks = new HashMap<>();
    private RequestHandler defaultHandler = new DefaultRequestHandler();
    private List<BridgeMessage> startupMessage = new ArrayList<>();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public List<BridgeMessage> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<BridgeMessage> startupMessage) {
        this.startupMessage = startupMessage;
    }

    /**
     * Handles every call from the page.
     */
    public void setDefaultHandler(RequestHandler handler) {
        this.defaultHandler = handler;
    }

    /** Sends data to the page's default handler, with no answer expected. */
    public void sendMessage(String data) {
        send(data, null);
    }

    /** Sends data to the page's default handler; the page's answer goes to responseCallback. */
    public void send(String data, ResponseCallback responseCallback) {
        BridgeMessage m = new BridgeMessage();
        m.setData(data);
        if (responseCallback != null) {
            String callbackId = "JAVA_CB_" + (++uniqueId) + "_" + SystemClock.currentThreadTimeMillis();
            responseCallbacks.put(callbackId, responseCallback);
            m.setCallbackId(callbackId);
        }
        queueMessage(m);
    }

    private void queueMessage(BridgeMessage m) {
        if (startupMessage != null) {
            startupMessage.add(m);
        } else {
            dispatchMessage(m);
        }
    }

    /**
     * Hands one message to the page's script; off the main thread it is dropped, as a WebView
     * may only be used there.
     */
    public void dispatchMessage(BridgeMessage m) {
        String json = m.toJson()
                .replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\u2028", "\\u2028")
                .replace("\u2029", "\\u2029");
        String js = String.format(JS_HANDLE_MESSAGE, json);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(js);
        }
    }

    /**
     * The page signalled queued messages: ask it for the queue.
     */
    public void handleBridgeCall() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(JS_FETCH_QUEUE);
        }
    }

    /**
     * Takes "bridgeweb://return/{function}/{data}" from the page. The queue it hands over holds
     * answers to native messages (responseId) and the page's own calls.
     */
    public void handleReturnUrl(String url) {
        String rest = url.substring(SCHEME_RETURN.length());
        int slash = rest.indexOf('/');
        String functionName = slash < 0 ? rest : rest.substring(0, slash);
        String data = slash < 0 ? "" : rest.substring(slash + 1);
        if (FETCH_QUEUE.equals(functionName)) {
            handleQueue(data);
            return;
        }
        ResponseCallback callback = responseCallbacks.remove(functionName);
        if (callback != null) {
            callback.onCallBack(data);
        }
    }

    private void handleQueue(String data) {
        for (BridgeMessage m : BridgeMessage.toArrayList(data)) {
            String responseId = m.getResponseId();
            if (responseId != null) {
                ResponseCallback callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.onCallBack(m.getResponseData());
                }
                continue;
            }
            final String callbackId = m.getCallbackId();
            ResponseCallback answer;
            if (callbackId != null) {
                answer = responseData -> {
                    BridgeMessage response = new BridgeMessage();
                    response.setResponseId(callbackId);
                    response.setResponseData(responseData);
                    queueMessage(response);
                };
            } else {
                answer = responseData -> {
                };
            }
            if (defaultHandler != null) {
                defaultHandler.handleRequest(m.getData(), answer);
            }
        }
    }
}
