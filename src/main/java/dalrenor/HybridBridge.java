/*
 * Routes JSON requests from a BridgeWebView page, or from React Native through
 * handleForRNToNative, to a HybridListener. Each request is first offered to receiveData. If that
 * returns false, distributeTaskBy reads the action name, builds a HybridTask and reflectively
 * calls the listener method of that name. Replies go back through a BridgeResponse that wraps the
 * WebView callback or the Promise. The task carries a fresh HybridMethods bound to that reply, so
 * the listener answers by calling one of its senders.
 */
package dalrenor;

import android.text.TextUtils;
import android.util.Log;

import dalrenor.web.webviewjavascriptbridge.BridgeWebView;
import callback.ResponseCallback;
import callback.RequestHandler;

import com.facebook.react.bridge.Promise;

import java.lang.reflect.Method;

import org.json.JSONObject;

public class HybridBridge {
    private BridgeWebView mBridgeWebView;
    private HybridListener mListener;
    public HybridMethods methods;
    /**
     * Static, so one switch turns info logging of requests and replies on or off for every bridge
     * at once.
     */
    static boolean isCLXHybridLog;

    public static void setCLXHybridLog(boolean CLXHybridLog) {
        isCLXHybridLog = CLXHybridLog;
    }

    public HybridListener getListener() {
        return mListener;
    }

    public HybridBridge(BridgeWebView bridgeWebView, HybridListener hybridListener) {
        mListener = hybridListener;
        mBridgeWebView = bridgeWebView;
        methods = new HybridMethods(bridgeWebView);
        methods.bridge = this;
        // Messages the page sends to the default handler arrive here. function is the page's reply
        // channel and may be null, in which case errors and replies are dropped.
        bridgeWebView.setDefaultHandler(new RequestHandler() {
            @Override
            public void handleRequest(final String data, final ResponseCallback function) {
                if (mListener == null) {
                    if (function != null)
                        function.onCallBack(HybridConstants.createErrorInfo(ResultCode.ReceiveSuccessButNativeNotListen));
                    return;
                }
                if (TextUtils.isEmpty(data)) {
                    if (function != null)
                        function.onCallBack(HybridConstants.createErrorInfo(ResultCode.ReceiveSuccessButNativeNotAllowEmptyValue));
                    return;
                }
                BridgeResponse clxHybridCallBack = new BridgeResponse() {
                    @Override
                    public void onCallBack(String data) {
                        if (isCLXHybridLog) {
                            Log.i(HybridConstants.LOG_TAG, data);
                        }
                        if (function != null)
                            function.onCallBack(data);
                    }
                };
                try {
                    // A true result means the listener took the request itself and owns replying
                    // through clxHybridCallBack. False falls through to reflective dispatch.
                    if (mListener.receiveData(data, clxHybridCallBack)) {
                        return;
                    }
                    distributeTaskBy(data, clxHybridCallBack);
                } catch (Exception e) {
                    if (function != null)
                        function.onCallBack(HybridConstants.createErrorInfo(ResultCode.ReceiveSuccessButNativeHappenError) + "Exception:" + e.toString());
                }
            }
        });
    }

    public HybridBridge(HybridListener hybridListener) {
        mListener = hybridListener;
        methods = new HybridMethods();
        methods.bridge = this;
    }

    /**
     * Same checks and dispatch as the WebView handler, but every outcome settles the Promise: a
     * reply resolves it with the JSON string, and a failure rejects it with the ResultCode name as
     * its code.
     */
    public void handleForRNToNative(String data, Promise promise) {
        if (mListener == null) {
            promise.reject(ResultCode.ReceiveSuccessButNativeNotListen.name(), HybridConstants.createErrorInfo(ResultCode.ReceiveSuccessButNativeNotListen));
            return;
        }
        if (TextUtils.isEmpty(data)) {
            promise.reject(ResultCode.ReceiveSuccessButNativeNotAllowEmptyValue.name(), HybridConstants.createErrorInfo(ResultCode.ReceiveSuccessButNativeNotAllowEmptyValue));
            return;
        }
        BridgeResponse clxHybridCallBack = new BridgeResponse() {
            @Override
            public void onCallBack(String data) {
                if (isCLXHybridLog) {
                    Log.i(HybridConstants.LOG_TAG, data);
                }
                promise.resolve(data);
            }
        };
        try {
            if (mListener.receiveData(data, clxHybridCallBack)) {
                return;
            }
            distributeTaskBy(data, clxHybridCallBack);
        } catch (Exception e) {
            promise.reject(ResultCode.ReceiveSuccessButNativeHappenError.name(), HybridConstants.createErrorInfo(ResultCode.ReceiveSuccessButNativeHappenError), e);
        }
    }

    /**
     * Example: {"action":"message","data":{"activity":"getWIFIList"}} calls
     * listener.getWIFIList(task) with subData holding the inner object's text, while
     * {"action":"reload"} calls reload(task) with an empty subData.
     */
    private void distributeTaskBy(String data, BridgeResponse clxHybridCallBack) throws Exception {
        if (isCLXHybridLog) {
            Log.i(HybridConstants.LOG_TAG, data);
        }
        JSONObject clxJson = new JSONObject(data);
        String modelName = clxJson.optString("action");
        HybridTask task = new HybridTask();
        task.data = data;
        task.clxHybridCallBack = clxHybridCallBack;
        task.subData = clxJson.optString("data");
        // A new sender per task holds this request's reply, so messages sent through task.methods
        // answer this request. It uses the same transport as the bridge.
        HybridMethods hybridMethods = mBridgeWebView != null ? new HybridMethods(mBridgeWebView) : new HybridMethods();
        hybridMethods.hybridCallBack = clxHybridCallBack;
        hybridMethods.bridge = this;
        task.methods = hybridMethods;
        JSONObject clxData;
        if (modelName.equals("message")) {
            clxData = clxJson.optJSONObject("data");
            task.methodName = clxData.optString("activity");
        } else {
            task.methodName = modelName;
        }
        Method method;
        // The listener's own declared methods are tried first, and inherited public ones are the
        // fallback, which is logged at error level with the request. If neither exists,
        // NoSuchMethodException reaches the caller, which reports
        // ReceiveSuccessButNativeHappenError.
        try {
            method = mListener.getClass().getDeclaredMethod(task.methodName, HybridTask.class);
        } catch (NoSuchMethodException e) {
            method = mListener.getClass().getMethod(task.methodName, HybridTask.class);
            Log.e(HybridConstants.LOG_TAG, "消息转发: \n" + data, e);
        }
        method.invoke(mListener, task);
    }
}
