/*
 * Builds outgoing messages for the page or React Native and delivers them. Each builder method
 * asks MessageBuilder for the standard envelope, adds its payload under data.data and passes the
 * result to send(JSONObject). An instance made by HybridBridge.distributeTaskBy holds the pending
 * reply in hybridCallBack, and the first message it sends answers that request. Every message is
 * also pushed to the WebView when one was given, or broadcast through JsEventModule otherwise. A
 * JSONArray built from a list of maps turns each map into a JSON object.
 */
package dalrenor;

import android.text.TextUtils;
import android.util.Log;

import dalrenor.reactnative.JsEventModule;
import dalrenor.web.webviewjavascriptbridge.BridgeWebView;
import callback.ResponseCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HybridMethods {
    public HybridBridge bridge;
    /**
     * The pending reply for the request that created this instance. It is null once used, or when
     * the instance only pushes.
     */
    public BridgeResponse hybridCallBack;
    /**
     * Null selects the React Native broadcast path in send.
     */
    private BridgeWebView mBridgeWebView;

    public HybridMethods(BridgeWebView bridgeWebView) {
        this.mBridgeWebView = bridgeWebView;
    }

    public HybridMethods() {
        super();
    }

    /**
     * hybridCallBack is cleared after its first use, so a second message from the same instance is
     * only pushed and one request is never answered twice. Example: a task whose listener calls
     * reload and then getOnLine replies with the reload message and pushes both.
     */
    private void send(JSONObject message) {
        if (hybridCallBack != null) {
            hybridCallBack.onCallBack(message.toString());
            hybridCallBack = null;
        }
        send(message.toString(), null);
    }

    /**
     * Null or empty text is dropped silently. Any answer the page returns for this push goes to
     * clxHybridCallBack when that is not null; send(JSONObject) passes null, so such answers are
     * ignored there.
     */
    public void send(String messageTask, final BridgeResponse clxHybridCallBack) {
        if (TextUtils.isEmpty(messageTask)) return;
        if (HybridBridge.isCLXHybridLog) {
            Log.i(HybridConstants.LOG_TAG, messageTask);
        }
        if (mBridgeWebView != null) {
            mBridgeWebView.send(messageTask, new ResponseCallback() {
                @Override
                public void onCallBack(String json) {
                    if (clxHybridCallBack != null)
                        clxHybridCallBack.onCallBack(json);
                }
            });
        } else {
            JsEventModule.broadcast(messageTask, clxHybridCallBack);
        }
    }

    /**
     * The envelope is
     * {"action":"message","data":{"activity":"reload","code":messageId,"msg":"0","type":"0"}}, and
     * an empty messageId becomes "0".
     */
    public void reload(String messageId) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "reload", messageId);
        send(json);
    }

    //二维码扫描
    public void qrcodeScan(String type, String messageId, ArrayList<Map<String, String>> deviceInfoList) throws JSONException {
        // Arguments reach MessageBuilder in order, so code holds type and msg holds messageId. The
        // device list is added as an array under data.data.
        JSONObject json = MessageBuilder.createModelData(null, "qrcodeScan", type, messageId);
        JSONObject data = json.getJSONObject("data");
        JSONArray jsonArray = new JSONArray(deviceInfoList);
        data.put("data", jsonArray);
        send(json);
    }

    /**
     * The hex string is placed unchanged under data.data, and code holds messageId.
     */
    public void passThrough(String messageId, String hexBinary) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "passThrough", messageId);
        JSONObject data = json.getJSONObject("data");
        data.put("data", hexBinary);
        send(json);
    }

    /**
     * This uses the two-name overload, so code, msg and type are all "0" and backButtonType sits
     * directly in data.
     */
    public void titleBarBackButtonClick(String backButtonType) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "titleBarBackButtonClick");
        JSONObject data = json.getJSONObject("data");
        data.put("backButtonType", backButtonType);
        send(json);
    }

    public void titleBarRightButtonClick() throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "titleBarRightButtonClick");
        send(json);
    }

    //WIFI列表
    public void getWIFIList(String type, String messageId, ArrayList<Map<String, String>> wifiList) throws JSONException {
        // The list is wrapped one level deeper, as data.data.wifiList.
        JSONObject json = MessageBuilder.createModelData(null, "getWIFIList", type, messageId);
        JSONObject data = json.getJSONObject("data");
        JSONObject wifiJson = new JSONObject();
        JSONArray wifiJsonArray = new JSONArray(wifiList);
        wifiJson.put("wifiList", wifiJsonArray);
        data.put("data", wifiJson);
        send(json);
    }
    public void setDeviceName(String type, String messageId) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "setDeviceName", type, messageId);
        send(json);
    }
    //二维码字符串
    public void getQrcodeStr(String type, String messageId, ArrayList<String> qrcodList) throws JSONException {
        // The strings go under data.data.qrcodeStr.
        JSONObject json = MessageBuilder.createModelData(null, "getQrcodeStr", type, messageId);
        JSONObject data = json.getJSONObject("data");
        JSONObject wifiJson = new JSONObject();
        JSONArray wifiJsonArray = new JSONArray(qrcodList);
        wifiJson.put("qrcodeStr", wifiJsonArray);
        data.put("data", wifiJson);
        send(json);
    }

    //当前WIFI信息
    public void currentWIFI(String type, String messageId, String bssid, String ssid, String mode, String signal) throws JSONException {
        // In this four-field form, code holds type, msg holds messageId, and the Wi-Fi fields go
        // under data.data.
        JSONObject json = MessageBuilder.createModelData(null, "currentWIFI", type, messageId);
        JSONObject data = json.getJSONObject("data");
        JSONObject wifiJson = new JSONObject();
        wifiJson.put("bssid", bssid);
        wifiJson.put("ssid", ssid);
        wifiJson.put("mode", mode);
        wifiJson.put("signal", signal);
        data.put("data", wifiJson);
        send(json);
    }

    /**
     * This short form has no identifiers: code, msg and type stay "0" and only ssid is sent.
     */
    public void currentWIFI(String ssid) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "currentWIFI");
        JSONObject data = json.getJSONObject("data");
        JSONObject wifiJson = new JSONObject();
        wifiJson.put("ssid", ssid);
        data.put("data", wifiJson);
        send(json);
    }

    public void getCurrentWifiInfo(String type, String messageId, String ssid, String mode, String signal) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "getCurrentWifiInfo", type, messageId);
        JSONObject data = json.getJSONObject("data");
        JSONObject wifiJson = new JSONObject();
        wifiJson.put("ssid", ssid);
        wifiJson.put("mode", mode);
        wifiJson.put("signal", signal);
        data.put("data", wifiJson);
        send(json);
    }

    //检测网络信息
    public void checkNetworkStatus(String messageId, String networkType, String wifiFrequency,
                            String wifiQuality, String connectServerStatus, String delay,
                            String speed, String stability) throws JSONException {
        // code holds messageId, and all seven measurements are passed through as strings without
        // checks.
        JSONObject json = MessageBuilder.createModelData(null, "checkNetworkStatus", messageId);
        JSONObject data = json.getJSONObject("data");
        JSONObject wifiJson = new JSONObject();
        wifiJson.put("networkType", networkType);
        wifiJson.put("wifiFrequency", wifiFrequency);
        wifiJson.put("wifiQuality", wifiQuality);
        wifiJson.put("connectServerStatus", connectServerStatus);
        wifiJson.put("delay", delay);
        wifiJson.put("speed", speed);
        wifiJson.put("stability", stability);
        data.put("data", wifiJson);
        send(json);
    }

    /**
     * deviceName is sent under the key user, not deviceName.
     */
    public void addDeviceStatus(String type, String messageId, String deviceName, String mac, String serial) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "addDeviceStatus", type, messageId);
        JSONObject data = json.getJSONObject("data");
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("user",deviceName);
        deviceInfo.put("mac",mac);
        deviceInfo.put("serial",serial);
        data.put("data", deviceInfo);
        send(json);
    }

    /**
     * appUI lands in code.
     */
    public void updateFirmware(String appUI) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "updateFirmware",appUI);
        send(json);
    }

    /**
     * code holds messageId and msg holds deviceId.
     */
    public void addIot(String messageId, String deviceId) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "addIot",messageId, deviceId);
        send(json);
    }

    /**
     * Same envelope shape as addIot, differing only in the activity name.
     */
    public void addIot2Nvr(String messageId, String deviceId) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "addIot2Nvr",messageId, deviceId);
        send(json);
    }

    /**
     * The xml text is sent unchanged under data.data.xml, and code holds messageId.
     */
    public void getCurrentSetting(String messageId, String xml) throws JSONException, UnsupportedEncodingException {
        JSONObject json = MessageBuilder.createModelData(null, "getCurrentSetting",messageId);
        JSONObject data = json.getJSONObject("data");
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("xml",xml);
        data.put("data", deviceInfo);
        send(json);
    }

    /**
     * The five-argument form also sets type: code holds type, msg holds messageId and type holds
     * wifiType.
     */
    public void addDeviceByApLink(String type, String messageId, String deviceName, String ssid,String wifiType) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "addDeviceByApLink", type, messageId, wifiType);
        JSONObject data = json.getJSONObject("data");
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("user",deviceName);
        deviceInfo.put("ssid",ssid);
        data.put("data", deviceInfo);
        send(json);
    }

    public void addDevice(HybridConstants.AddDeviceWay addByWay,String type, String messageId, String deviceName, String mac,String wifiType) throws JSONException {
        // AddByScan is built separately with the activity addDeviceByScan. The other ways pick
        // their activity in the switch and then share the same user and mac payload. A null
        // addByWay passes this test and throws NullPointerException at the switch.
        if(addByWay == HybridConstants.AddDeviceWay.AddByScan)
        {
            JSONObject json = MessageBuilder.createModelData(null, "addDeviceByScan", type, messageId, wifiType);
            JSONObject data = json.getJSONObject("data");
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("user",deviceName);
            deviceInfo.put("mac",mac);
            data.put("data", deviceInfo);
            send(json);
            return;
        }
        String activity;
        switch (addByWay) {

            case AddByRadio:
                activity = "addDeviceByRadio";
                break;
            case AddByWire:
                activity = "addDeviceByWire";
                break;
            case AddByApLink:
                activity = "addDeviceByApLink";
                break;
            // With the four current constants this branch is never reached. If it were, nothing
            // would be sent.
            default:
                return;
        }
        JSONObject json = MessageBuilder.createModelData(null, activity, type, messageId, wifiType);
        JSONObject data = json.getJSONObject("data");
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("user",deviceName);
        deviceInfo.put("mac",mac);
        data.put("data", deviceInfo);
        send(json);
    }

    /**
     * onLine is sent as a JSON boolean, not a string.
     */
    public void getOnLine(boolean bOnline,String messageId) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "getOnLine", messageId);
        JSONObject data = json.getJSONObject("data");
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("onLine",bOnline);
        data.put("data", deviceInfo);
        send(json);
    }

    /**
     * Uses the one-argument form, which puts getPageParams in activity and leaves action as
     * message; the map becomes data.data.
     */
    public void getPageParams(HashMap<String, Object> params) throws JSONException {
        JSONObject json = MessageBuilder.createModelData("getPageParams");
        JSONObject data = json.getJSONObject("data");
        data.put("data", new JSONObject(params));
        send(json);
    }

    /**
     * The payload nests as data.data.childDevice.name.
     */
    public void checkChildDevice(String messageId,String deviceName) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "checkChildDevice", messageId);
        JSONObject data = json.getJSONObject("data");

        JSONObject child =new JSONObject();
        child.put("name",deviceName);
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("childDevice",child);
        data.put("data", deviceInfo);
        send(json);
    }
    /**
     * The list goes under data.data.nvrList.
     */
    public void getNvrList(String type,String messageId,ArrayList<Map<String,String>> list) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "getNvrList", type, messageId);
        JSONObject data = json.getJSONObject("data");

        JSONObject deviceInfo = new JSONObject() ;
        JSONArray array = new JSONArray(list);
        deviceInfo.put("nvrList",array);
        data.put("data", deviceInfo);
        send(json);
    }

    /**
     * The offsets go under data.data.offsetList, and code, msg and type are all "0".
     */
    public void getTimezoneOffset(ArrayList<String> list) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "getTimezoneOffset");
        JSONObject data = json.getJSONObject("data");
        JSONArray jsonArray = new JSONArray(list);
        JSONObject deviceInfo =new JSONObject();
        deviceInfo.put("offsetList",jsonArray);
        data.put("data", deviceInfo);
        send(json);
    }

    public void cameraScanWifiList(ArrayList<Map<String,String>> list, String appUI) throws JSONException {
        // appUI lands in code, and the list is sent as data.data.wifiList.
        JSONObject json = MessageBuilder.createModelData(null, "cameraScanWifiList", appUI);
        JSONObject data = json.getJSONObject("data");
        MessageBuilder.objectArrayToJsonArray((ArrayList) list);
        JSONObject wifi = new JSONObject();
        wifi.put("wifiList",new JSONArray(list));
        data.put("data", wifi);
        send(json);
    }

    public void qrcodeScanResult(String appHandlerId, ArrayList<Map<String,String>> deviceInfos) throws JSONException {
        // The double-brace JSONObject subclass fills devices in its initializer, and appHandlerId
        // lands in code.
        JSONObject json = MessageBuilder.createModelData(null, "qrcodeScanResult", appHandlerId);
        JSONObject data = json.getJSONObject("data");
        data.put("data", new JSONObject() {
            {

                put("devices",new JSONArray(deviceInfos));
            }
        });
        send(json);
    }

    //获取sd卡信息
    public void sdCardStatus(String messageId, String freeSize, String totalSize, boolean isWriting) throws JSONException {
        // isWriting is a JSON boolean, while the sizes pass through as strings.
        JSONObject json = MessageBuilder.createModelData(null, "sdCardStatus", messageId);
        JSONObject data = json.getJSONObject("data");
        JSONObject deviceInfo = new JSONObject();
        deviceInfo.put("freeSize",freeSize);
        deviceInfo.put("totalSize",totalSize);
        deviceInfo.put("isWriting",isWriting);
        data.put("data", deviceInfo);
        send(json);
    }

    /**
     * type lands in code, and no payload is added.
     */
    public void sdCardFormat(String type) throws JSONException {
        JSONObject json = MessageBuilder.createModelData(null, "sdCardFormat", type);
        send(json);
    }
}
