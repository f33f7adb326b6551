/*
 * Adds a device through its own Wi-Fi access point. The web page sends commands to
 * handleAppCommand, this presenter answers with JSON through sendToH5, and bind builds AddApParams
 * and starts DeviceAddManager. The constructor registers a result callback on the DeviceAddManager
 * singleton that turns Success and Failed states into sendResult calls. ssidPrefix is stored by
 * goRootWIFI and read later by currentWIFI and onNetworkStatusChanged, so goRootWIFI should come
 * first. The operation source id set while loading the Wi-Fi list is the id reported on every
 * failure except code 1112.
 */
package add.presenter;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.permission.PermissionListener2;
import app.permission.PermissionManager;
import app.util2.GsonUtils2;
import app.web.JsonMessage;
import app.wifi.ApWifiInfo;

import callback.ResponseCallback;

import com.priberio.main.AppConfig;
import com.priberio.main.adddevice.APWIFIListInfo;
import com.priberio.upns.NotificationHelper;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.v2.nhe.ap.APManager;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.dramevex.easelifeEn.R;

import device.provision.AddApParams;
import device.provision.AddState;
import device.provision.DeviceAddManager;
import device.provision.QrCodeInfo;

import app.record.RecordInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ApAddPresenter extends BaseAddTypePresenter {
    /**
     * Background fetch of the device's Wi-Fi list, kept so onDestroy can cancel it.
     */
    private AsyncTask<Void, Void, APWIFIListInfo> wifiListTask;
    private AsyncTask<Void, Void, Integer> numberTask;
    /**
     * If goRootWIFI sends an empty apStart, this becomes empty, and every non-empty SSID then
     * matches in onNetworkStatusChanged because startsWith("") is true.
     */
    private String ssidPrefix;
    /**
     * Wi-Fi name and password parsed from the page's wifi field in bind and copied into
     * AddApParams.
     */
    private ApWifiInfo apInfo;

    public ApAddPresenter(Context context) {
        super(context);
        // Prepared is only logged; Success and Failed become page results through sendResult.
        DeviceAddManager.getInstance().setCallback(new DeviceAddManager.AddCallback() {
            @Override
            public void onAddResult(AddState status, GetDeviceListResult.EsdDeviceInfo esdDeviceInfo, DeviceAddManager.AddError error) {
                if (status == AddState.Prepared) {
                    CLLog.d("AddTypeByAPPresenter", "add camera ap status : Prepared ");

                } else if (status == AddState.Success) {
                    CLLog.d("AddTypeByAPPresenter", "add camera ap status : Success ");

                    // Success is reported on the thread that delivered the callback, whereas
                    // failures are posted to the main looper. The device id feeds both the page
                    // result and the time zone sync.
                    sendResult(0, esdDeviceInfo.getDeviceid());
                    syncTimeZone(esdDeviceInfo.getDeviceid());
                } else if (status == AddState.Failed) {
                    CLLog.d("AddTypeByAPPresenter", "add camera ap status : Failed " + error.getDesc());
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // Code 1004 reaches the page as result 1, not 1004. Code 1114 and any
                            // other code are passed through unchanged with the current operation
                            // source id.
                            if (error.getCode() == 1004) {
                                sendResult(1, webCallback.getOperationSrcId());
                            } else if (error.getCode() == 1112) {
                                // For 1112 the error carries a JSONObject. Its deviceid, or an
                                // empty string if absent per optString, is reported instead of the
                                // source id.
                                JSONObject returnObject = (JSONObject) error.getObject();
                                String deviceid = returnObject.optString("deviceid");
                                sendResult(error.getCode(), deviceid);
                            } else if (error.getCode() == 1114) {
                                sendResult(error.getCode(), webCallback.getOperationSrcId());
                            } else {
                                sendResult(error.getCode(), webCallback.getOperationSrcId());
                            }
                        }
                    });
                }
            }
        });
    }

    private void loadWifiList(final ResponseCallback callback) {
        // The broadcast init result is only logged here; the list fetch runs whether it succeeded
        // or not.
        CLLog.d("AddTypeByAPPresenter", "ainitBroadcastIP result is " + APManager.getInstance().initBroadcastIP());
        wifiListTask = new AsyncTask<Void, Void, APWIFIListInfo>() {

            @Override
            protected APWIFIListInfo doInBackground(Void... params) {
                // Runs off the main thread. A null JSON reply becomes a null result, which
                // onPostExecute turns into an empty list.
                JSONObject json = APManager.getInstance().getWiFiListJson();
                if (json != null) {
                    return GsonUtils2.fromJson(json.toString(), APWIFIListInfo.class);
                } else {
                    return null;
                }

            }

            @Override
            protected void onPostExecute(APWIFIListInfo wiFiInfos) {
                CLLog.d("AddTypeByAPPresenter", "wiFiInfos is " + wiFiInfos);
                if (wiFiInfos != null) {
                    String srcId = wiFiInfos.mac;
                    // Puts the MAC into source id form: mac AABBCC becomes xxxxS_AABBCC, while a
                    // value already starting with xxxxS_ is kept as is.
                    if (!TextUtils.isEmpty(srcId) && !srcId.startsWith("xxxxS_")) {
                        srcId = "xxxxS_" + srcId;
                    }
                    // An empty MAC leaves the previously set operation source id untouched.
                    if (!TextUtils.isEmpty(srcId)) {
                        webCallback.setOperationSrcId(srcId);
                    }
                    CLLog.i("AddTypeByAPPresenter", "AP srcId: " + srcId);
                }




                // A fresh list means a null reply or null wifilist still yields an empty list,
                // which sendWifiList reports as code -1.
                ArrayList<APManager.WiFiInfo> wifiInfo = new ArrayList<>();
                if (wiFiInfos != null && wiFiInfos.wifilist != null) {
                    Log.d("AddTypeByAPPresenter", "wifi list size is " + wiFiInfos.wifilist.size());
                    wifiInfo.addAll(wiFiInfos.wifilist);
                }
                sendWifiList(callback, wifiInfo);

            }
        };
        wifiListTask.execute();
    }

    /**
     * Strips one pair of surrounding double quotes, so "HomeNet" in quotes becomes HomeNet. The
     * length check keeps a lone quote character away from substring(1, 0), which would throw.
     */
    private String getCurrentSsid() {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        String ssid = wm.getConnectionInfo().getSSID();
        if (ssid != null && ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /**
     * Nothing is sent when callback is null. The code is "0" for a non-empty list and "-1" for a
     * null or empty one, and the wifiList array is always present, possibly empty. putOpt leaves
     * out any field whose value is null. A JSONException is only logged, so the page gets no
     * reply.
     */
    private void sendWifiList(ResponseCallback callback, List<APManager.WiFiInfo> wiFiList) {
        if (callback != null) {
            try {
                JsonMessage root = JsonMessage.create("getWIFIList");
                if (wiFiList == null || wiFiList.isEmpty()) {
                    root.put("code", "-1");
                } else {
                    root.put("code", "0");
                }
                JSONArray jsonList = new JSONArray();
                if (wiFiList != null) {
                    for (int i = 0; i < wiFiList.size(); i++) {
                        APManager.WiFiInfo info = wiFiList.get(i);
                        JSONObject jsonObj = new JSONObject();
                        jsonObj.putOpt("bssid", info.bssid);
                        jsonObj.putOpt("ssid", info.ssid);
                        jsonObj.putOpt("mode", info.mode);
                        jsonObj.putOpt("signal", info.signal);
                        jsonList.put(jsonObj);
                    }
                }
                root.put("wifiList", jsonList);
                String json = root.toJsonString();
                sendToH5(callback, json);
            } catch (JSONException e) {
                CLLog.d("AddTypeByAPPresenter", "JSONException");
            }
        }

    }

    @Override
    public boolean handleAppCommand(final ResponseCallback callback, JSONObject msgData) {
        String activity = msgData.optString("activity");
        // goRootWIFI only records the prefix, which is empty when apStart is missing, and still
        // falls through to the base handler.
        if (activity.equalsIgnoreCase("goRootWIFI")) {
            ssidPrefix = msgData.optString("apStart", "");
            CLLog.i("AddTypeByAPPresenter", "MESSAGE_GO_TO_WIFI:" + ssidPrefix);
        } else if (activity.equalsIgnoreCase("currentWIFI")) {
            // Asks for both location permissions. The listener collects Wi-Fi info only when they
            // are granted and removes itself after the first result either way, so each
            // currentWIFI registers a fresh one.
            PermissionManager.getInstance().addListener(new PermissionListener2() {
                @Override
                public void onPermissionResult(String permission, boolean granted, boolean shouldShowReason) {
                    if (granted) {

                        // Passes the negation of the broadcast init result, together with the
                        // prefix stored by goRootWIFI.
                        collectWifiInfo(callback, !APManager.getInstance().initBroadcastIP(), ssidPrefix);

                    }
                    PermissionManager.getInstance().removeListener(this);
                }

            }).startPermissionActivity(context, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
            // currentWIFI returns true here without reaching the base handler, unlike the other
            // activities.
            return true;
        } else if (activity.equalsIgnoreCase("getWIFIList")) {
            // The reply arrives later through sendWifiList; the base handler still runs
            // immediately.
            loadWifiList(callback);
        }

        return super.handleAppCommand(callback, msgData);
    }


    @Override
    public void bind(ResponseCallback callback, String srcId, int regType, JSONObject msgData) {
        super.bind(callback, srcId, regType, msgData);
        // Read here so that its third underscore-separated part can become the metadata below.
        String ssid = getCurrentSsid();


        apInfo = parseWifiInfo(msgData.optString("wifi"));


        AddApParams builder = new AddApParams();
        int addType = msgData.optInt("regtype");
        builder.setQrKey(AppConfig.productType.getQrKey());
        builder.setShortToken(VIoTUserInfoCenter.getInstance().getShortToken());
        builder.setUserName(VIoTUserInfoCenter.getInstance().getAccount());
        builder.setSsid(apInfo.ssid);
        builder.setWifiPwd(apInfo.password);
        builder.setRegType(addType);
        if (!TextUtils.isEmpty(ssid)) {
            // With ssid A_B_C_D, split gives four parts and C becomes the metadata. Fewer than
            // three parts sets no metadata.
            String[] sp = ssid.split("_");
            if (sp.length >= 3) {
                builder.setMetadata(sp[2]);
            }
        }

        // The security type is always OpenNetwork here, whatever the page's wifi entry says.
        builder.setSecurityType(QrCodeInfo.WifiEncryption.OpenNetwork);


        // Results come back through the callback registered in the constructor.
        DeviceAddManager.getInstance().startInsert(builder);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the notification with id 10017 before APManager state is cleared.
        NotificationHelper.getInstance().cancelById(10017);

        APManager.clear();

        // cancel(true) interrupts a running doInBackground and keeps onPostExecute from running,
        // so no list reaches the page after destruction.
        if (wifiListTask != null) {
            wifiListTask.cancel(true);
            wifiListTask = null;
        }
        if (numberTask != null) {
            numberTask.cancel(true);
            numberTask = null;
        }
    }

    @Override
    public void onNetworkStatusChanged(boolean available) {
        super.onNetworkStatusChanged(available);
        CLLog.i("AddTypeByAPPresenter", "onNetworkStatusChanged:" + available + "," + APManager.getInstance().initBroadcastIP());
        String ssid = getCurrentSsid();
        // ssidPrefix stays null until the page has sent goRootWIFI
        boolean isWifiMatch = (!TextUtils.isEmpty(ssid) && ssidPrefix != null && ssid.startsWith(ssidPrefix));
        // A notification is sent only when the network is available, the current SSID starts with
        // ssidPrefix, and the broadcast IP is valid.
        boolean isBroadcastValid = APManager.getInstance().initBroadcastIP();
        if (available && isWifiMatch && isBroadcastValid) {
            //发送通知 返回继续连接ap
            RecordInfo recordInfo = new RecordInfo();
            // The same out_back string is used for author and title, with the fixed thumbnail key
            // ap_connected.
            recordInfo.setAuthor(context.getString(R.string.out_back));
            recordInfo.setTitle(context.getString(R.string.out_back));
            recordInfo.setTimestamp(System.currentTimeMillis());
            recordInfo.setThumbnail("ap_connected");
            NotificationHelper.getInstance().dispatchEvent(context, recordInfo);
        }
        if (available) {
            // Pending logs are uploaded whenever the network is available, whether or not the SSID
            // matched.
            uploadPendingLog();
        }
    }
}
