/*
 * Base presenter shared by the add-device flows. It holds the context, the view and the callback
 * given by bind, and it turns add results, Wi-Fi details and device-name changes into JSON
 * messages. Most replies go through sendToH5, which uses the given callback or falls back to the
 * view. A socket client created in the constructor reports device details, check results and a raw
 * log to onMessage. The log is written to one file in app storage; uploadPendingLog uploads it at
 * once, or waits through a ConnectionObserver until the wrapper connection opens. sendResult uses
 * the activity name and callback stored by bind, so bind is expected to run first. onDestroy
 * releases the socket client.
 */
package add.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import app.callback.SessionListener;
import executor.BackgroundExecutor;
import deviceapi.NetworkListener;
import app.secure.EncryptPreference;
import app.upload.FileUploader;
import app.util.NetworkMonitor;
import app.util2.PermissionUtils;
import app.util2.TimeFormatter;
import app.util2.TimeUtils;
import app.util2.TimeZoneUtil;
import app.web.JsonMessage;
import app.wifi.ApWifiInfo;
import contract.AddDevicePresenter;
import contract.AddDeviceView;
import callback.ResponseCallback;
import app.command.CommandHub;
import command.CommandSender;
import app.command.DeviceCommand;
import com.priberio.main.AppConfig;
import com.priberio.main.IPCamApplication;
import com.priberio.main.devicediagnostics.model.VIDeviceDiagnosisInfo;
import com.google.gson.JsonObject;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.model.ICameraInfo;
import com.v2.nhe.proto.IMCore;
import device.protocol.WrapperManager;
import lorbeto.ApLogManager;
import http.ApiException2;
import http.ResultCallback;
import app.services.Services;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各种添加设备方式的 presenter 基类
 */
public class BaseAddTypePresenter implements AddDevicePresenter, NetworkListener {
    protected Context context;
    /**
     * View set through setWebCallback; it is the fallback target of sendToH5 and is used for QR
     * scanning and the not-synced notice.
     */
    protected AddDeviceView webCallback;
    protected String activity;
    /**
     * Updated by onBindChanged.
     */
    protected boolean bindService = false;
    /**
     * Callback stored by bind; sendResultToH5 and subclass results are sent through it.
     */
    private ResponseCallback activeCallback;
    /**
     * Never reassigned in this class, so result messages carry an empty user.
     */
    private String user = "";
    /**
     * When true, sendResultToH5 adds type 1 to the message; nothing in this class sets it.
     */
    private boolean typeFlag = false;
    /**
     * Socket client whose events reach this presenter. reconnectSocket restarts it; onDestroy
     * destroys it and clears the field, so nothing may use it after that.
     */
    private ApLogManager socketClient;
    /**
     * Filled by onMessage with model, mac, version, log length and check results; its mac becomes
     * the device id of an uploaded log.
     */
    private VIDeviceDiagnosisInfo diagnosisInfo = new VIDeviceDiagnosisInfo();
    /**
     * A single fixed file: each new log from onMessage replaces the previous one, and a successful
     * upload deletes it.
     */
    private String errorLogPath;
    /**
     * Observer registered while waiting for a connection; it is kept so it can be removed before a
     * new one is added and once the connection opens.
     */
    private ConnectionObserver connectionListener;

    /**
     * Registers this presenter as the socket client's listener, so socket events are delivered to
     * its listener methods from construction on.
     */
    public BaseAddTypePresenter(Context context) {
        this.context = context;
        socketClient = new ApLogManager();
        socketClient.setListener(this);
        errorLogPath = context.getFilesDir() + "/AddDeviceErrorLogTmp";
    }


    /**
     * Calls onWifiChanged first, which may restart the socket, then sends a currentWIFI message
     * with error as code.
     */
    private void sendWifiInfo(ResponseCallback callback, int error, String mac, String ssid, int mode, int signal, String password) {
        onWifiChanged(ssid, password);

        JSONObject obj = new JSONObject();

        try {
            obj.put("bssid", mac);
            obj.put("ssid", ssid);
            // Mode is left out unless positive, so -1 (no matching scan result) and 0 are not
            // sent.
            if (mode > 0) {
                obj.put("mode", mode);
            }
            obj.put("signal", signal);
            JsonMessage message = JsonMessage.create("currentWIFI");
            message.put("data", obj);
            message.getData().putOpt("code", String.valueOf(error));
            sendToH5(callback, message.toJsonString());

        } catch (Exception e) {

        }
    }

    /**
     * Renames the device through two paths in parallel: the settings service and device command
     * 1824 subcommand 2. Each path answers the callback on its own, so the callback can receive
     * two setDeviceName messages, each with code 0 or -1.
     */
    private void setDeviceName(final ResponseCallback callback, final String deviceName, final String deviceId) {
        //调应用程序接口
        Services.getDeviceSettingGateway().saveDeviceName("", deviceId, deviceName,
                new ResultCallback<NHEBaseModel>() {
                    @Override
                    public void onResult(NHEBaseModel result) {
                        int code = -1;
                        // Only a reply with code 200 counts as success, and only then is the
                        // cached camera's name updated.
                        if (result != null && result.getCode() == 200) {
                            code = 0;
                            ICameraInfo info = com.priberio.devicecomponents.CameraManager.getInstance().getCamera(deviceId);
                            if (info != null) {
                                info.setName(deviceName);
                            }
                        }
                        JsonMessage message = JsonMessage.create("setDeviceName");
                        message.put("code", code);
                        callback.onCallBack(message.toJsonString());
                    }

                    @Override
                    public void onError(ApiException2 e) {
                        JsonMessage message = JsonMessage.create("setDeviceName");
                        message.put("code", -1);
                        callback.onCallBack(message.toJsonString());
                    }
                });
        //调设备指令
        DeviceCommand.send(deviceId, 1824, 2, deviceName, new CommandHub.CommandCallback() {
            @Override
            public void onCommandResult(String sessionId, int responseId, int responseSubId, Object payload, int payloadLen) {
                int code = -1;
                // Success needs an empty payload and a reply matching 1824 and 2; the camera is
                // looked up by the reply's session id.
                if (payloadLen == 0 && responseId == 1824 && responseSubId == 2) {
                    code = 0;
                    ICameraInfo info = com.priberio.devicecomponents.CameraManager.getInstance().getCamera(sessionId);
                    if (info != null) {
                        info.setName(deviceName);
                    }
                }
                JsonMessage message = JsonMessage.create("setDeviceName");
                message.put("code", code);
                callback.onCallBack(message.toJsonString());
            }
        });
    }

    /**
     * ssid 中包含 password 时重连 socket
     *
     * @param ssid
     * @param password
     */
    private void onWifiChanged(String ssid, String password) {
        // An empty ssid, which is what sendWifiInfo receives when it is hidden, contains no
        // non-empty password, so that case never reconnects.
        if (!TextUtils.isEmpty(password) && ssid.contains(password)) {
            reconnectSocket();
        }
    }

    /**
     * Runs on the ThreadManager pool. It asks for an upload URL for type 6/2 and uploads the file
     * there. On success it registers the upload with the product key and the prefixed mac, and
     * then deletes the local file.
     */
    private void uploadErrorLog() {
        CLLog.d("BaseAddTypePresenter", "upload log when connection is on open");
        final File logFile = new File(errorLogPath);
        // Returns at once when no log has been saved.
        if (!logFile.exists()) {
            return;
        }
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                IMCore.FileUploadInfo uploadInfo = WrapperManager.getInstance().getUploadUrl(6, 2);
                // Without a URL nothing is uploaded and the file stays for a later attempt.
                if (uploadInfo != null && !TextUtils.isEmpty(uploadInfo.getUrl())) {
                    CLLog.d("BaseAddTypePresenter", "upload file, url = " + uploadInfo.getUrl());
                    FileUploader.uploadFile(uploadInfo.getUrl(), logFile.getPath(), new FileUploader.UploadCallback() {
                        @Override
                        public void onFailure(int code, String msg) {
                            CLLog.d("BaseAddTypePresenter", "upload file, result code = " + code);
                        }

                        @Override
                        public void onSuccess() {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("productKey", AppConfig.productType.getProductKey());
                                // Uses the mac stored from the latest msgType 1 message, with the
                                // xxxxS_ prefix added.
                                jsonObject.put("deviceId", ("xxxxS_" + diagnosisInfo.getInfo().getMac()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            CLLog.d("BaseAddTypePresenter", "upload file, result code = "
                                    + WrapperManager.getInstance().uploadFile(6, uploadInfo.getStorageInfo(), jsonObject.toString()).getCode());
                            // The file is deleted only after the upload succeeded; on failure it
                            // is kept.
                            logFile.delete();
                        }
                    });
                }

            }
        });
    }

    /**
     * Removes the observer added by uploadPendingLog, so later connection openings do not start
     * another upload.
     */
    private void unregisterListener() {
        WrapperManager.getInstance().removeListener(connectionListener);
    }


    @Override
    public void onNetworkStatusChanged(boolean isOnline) {
    }

    /**
     * Puts code both at the top level and inside data, together with the user, the mac without its
     * prefix and, when the camera is cached, its model type and model id. For example, deviceId
     * 1A2B is looked up as xxxxS_1A2B and sent as mac 1A2B.
     */
    public void sendResultToH5(String action, int error, String deviceId) {

        JsonMessage message = JsonMessage.create(action);
        message.put("code", String.valueOf(error));

        if (typeFlag) {
            message.put("type", "1");
        }

        JSONObject data = new JSONObject();
        // Keeps the prefixed id for the stored preference; it stays empty when deviceId is empty.
        String cdid = "";
        try {
            data.put("code", String.valueOf(error));
            data.put("user", getUser());
            if (!TextUtils.isEmpty(deviceId)) {

                if (!deviceId.startsWith("xxxxS_")) {
                    deviceId = "xxxxS_" + deviceId;
                }
                cdid = deviceId;
                if (com.priberio.devicecomponents.CameraManager.getInstance().getCamera(deviceId) != null) {
                    data.put("modelId", com.priberio.devicecomponents.CameraManager.getInstance().getCamera(deviceId).getCameraModelType());
                    data.put("cameraModelId", com.priberio.devicecomponents.CameraManager.getInstance().getCamera(deviceId).getCameraModelId());
                    Log.i("BaseAddTypePresenter", "modelId = " + com.priberio.devicecomponents.CameraManager.getInstance().getCamera(deviceId).getCameraModelType());
                }
                deviceId = deviceId.replace("xxxxS_", "");
            }
            data.put("mac", deviceId);

            message.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // On code 0 the value "1|xxxxS_1A2B" is stored for the example id; with an empty id the
        // stored value is "1|".
        if (error == 0) {
            EncryptPreference.getInstance(context, "GeneralInfo").putString(".firstMonthZeroTrailAddDevice", String.format("%s|%s", "1", cdid)).save();

        }
        sendToH5(activeCallback, message.toJsonString());
    }

    /**
     * Records the bind state; when unbound, it sends for that device through a new CommandSender.
     */
    @Override
    public void onBindChanged(boolean isBind, String deviceId) {
        CLLog.i("BaseAddTypePresenter", "set isBindService = " + isBind);
        this.bindService = isBind;
        if (!isBind) {
            CommandSender commandSender = new CommandSender();
            commandSender.send(deviceId);
        }
    }

    /**
     * Dispatches socket messages by type: 1 carries model, mac and version, 2 the log length, 3
     * check results, and 4 the raw log bytes. Other types are only logged. Bad JSON is printed,
     * and that message is otherwise dropped.
     */
    @Override
    public void onMessage(int msgType, String info, Object data) {
        CLLog.d("BaseAddTypePresenter", String.format("msgType = %d, info = %s, data = %s", msgType, info, data));
        if (msgType == 1) {
            if (!TextUtils.isEmpty(info)) {
                try {
                    JSONObject object = new JSONObject(info);
                    diagnosisInfo.getInfo().setModel(object.optString("model"));
                    diagnosisInfo.getInfo().setMac(object.optString("mac"));
                    diagnosisInfo.getInfo().setVersion(object.optString("version"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (msgType == 2) {
            if (!TextUtils.isEmpty(info)) {
                try {
                    JSONObject object = new JSONObject(info);
                    diagnosisInfo.getInfo().setLog(object.optInt("filelength"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (msgType == 3) {
            try {
                if (!TextUtils.isEmpty(info)) {
                    JSONObject object = new JSONObject(info);
                    JsonObject jsonObject = new JsonObject();
                    // The reply field is stored under the key replay; the other four keep their
                    // names.
                    jsonObject.addProperty("replay", object.optInt("reply"));
                    jsonObject.addProperty("regerrcode", object.optInt("regerrcode"));
                    jsonObject.addProperty("wifistatus", object.optInt("wifistatus"));
                    jsonObject.addProperty("dnsstatus", object.optInt("dnsstatus"));
                    jsonObject.addProperty("connstatus", object.optInt("connstatus"));
                    diagnosisInfo.getInfo().setResult(jsonObject);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (msgType == 4) {
            if (data != null) {
                // Type 4 data is expected to be a byte array.
                final byte[] bytes = (byte[]) data;
                // The write runs off the calling thread; any older log is deleted first, so the
                // file holds only the latest bytes.
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        File logFile = new File(errorLogPath);
                        if (logFile.exists()) {
                            logFile.delete();
                        }
                        try {
                            FileOutputStream fos = new FileOutputStream(logFile);
                            fos.write(bytes);
                            fos.flush();
                            fos.close();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /**
     * Socket failures are only logged; nothing is sent to H5.
     */
    @Override
    public void onFailed(int errorCode, String errorMessage) {
        CLLog.d("BaseAddTypePresenter", String.format("onFailed:code:%d,message:%s", errorCode, errorMessage));
    }

    /**
     * Matches activity names ignoring case; any activity other than setDeviceName and
     * fishEyeSetting does nothing.
     */
    @Override
    public void handleActivity(ResponseCallback callback, JSONObject data) {
        String activity = data.optString("activity");
        if (activity.equalsIgnoreCase("setDeviceName")) {
            JSONObject object = data.optJSONObject("data");
            String deviceName = object.optString("deviceName");
            String deviceId = object.optString("deviceId");
            // Empty ids and ids already starting with xxxxS are used as given; others get the
            // prefix, so 1A2B becomes xxxxS_1A2B.
            if (TextUtils.isEmpty(deviceId) || deviceId.startsWith("xxxxS")) {

            } else {
                deviceId = "xxxxS_" + deviceId;
            }
            setDeviceName(callback, deviceName, deviceId);
        } else if (activity.equalsIgnoreCase("fishEyeSetting")) {
            int installType = data.optInt("installType");

            // installType 1 is passed on as 2; any other value, including a missing one read as 0,
            // is passed on as 1.
            onFishEyeSetting(1 == installType ? 2 : 1);
        }

    }

    private void onFishEyeSetting(int installType) {
    }

    @Override
    public void setWebCallback(AddDeviceView webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * The base version only logs the message and reports it as unhandled; subclasses call it after
     * their own handling.
     */
    @Override
    public boolean handleAppCommand(ResponseCallback callback, JSONObject msgData) {
        if (null != msgData) {
            CLLog.i("BaseAddTypePresenter", "getDataFromApp:" + msgData.toString());
        }
        return false;
    }

    /**
     * Stores the activity name and callback used by sendResult; addType and extras are not kept.
     */
    @Override
    public void bind(ResponseCallback callback, String activity, int addType, JSONObject extras) {
        this.activity = activity;
        this.activeCallback = callback;
    }

    /**
     * Returns early when TimeZoneUtil gives no zone. Otherwise it sends the zone id, the zone name
     * and the current offset in seconds, including daylight time. For a zone one hour ahead of
     * UTC, getOffset gives 3600000 ms, so the string ends in offset 3600.
     */
    public void syncTimeZone(final String deviceId) {
        final TimeZone timeZone = TimeZoneUtil.getTimeZone(IPCamApplication.getContext());
        if (timeZone == null)
            return;
        String info = timeZone.getID() + " " + TimeZoneUtil.getZoneName(timeZone) + " offset " + (timeZone.getOffset(Calendar.getInstance().getTimeInMillis()) / 1000);

        DeviceCommand.send(deviceId, 1824, 1, info, new CommandHub.CommandCallback() {
            @Override
            public void onCommandResult(String sessionId, int responseId, int responseSubId, Object payload, int payloadLen) {
                // Only a reply with subcommand 1 and an empty payload counts as applied; only then
                // are the time formats set up again and the cached camera's zone set to the same
                // string.
                if (1 == responseSubId && payloadLen == 0) {
                    // The feature flag picks which formatter setup is used; both take the zone and
                    // the 24-hour setting.
                    if (AppConfig.enableFeature) {
                        TimeFormatter.configureFormats(timeZone, timeZone.getDisplayName(), TimeUtils.is24HourFormat(IPCamApplication.getContext()));
                    } else {
                        TimeFormatter.configureFormatsWithZone(timeZone, TimeUtils.is24HourFormat(IPCamApplication.getContext()));
                    }

                    CameraInfo cameraInfo = com.priberio.devicecomponents.CameraManager.getInstance().getCamera(deviceId);
                    if (cameraInfo != null) {
                        cameraInfo.setTimeZone(info);
                    }
                }
            }
        });
    }

    /**
     * Detaches this presenter before destroying the socket client, so late socket events no longer
     * reach it.
     */
    @Override
    public void onDestroy() {
        socketClient.setListener(null);
        socketClient.destroy();
        socketClient = null;
    }

    public String getActivity() {
        return activity;
    }

    public String getUser() {
        return user;
    }

    /**
     * When time is not synced it only tells the view; otherwise it reports the current Wi-Fi with
     * no password and without hiding the ssid.
     */
    public void requestWifiInfo(ResponseCallback callback) {
        if (!TimeUtils.isTimeSynced()) {
            webCallback.onNotSynced();
            return;
        }
        collectWifiInfo(callback, false, "");
    }

    /**
     * The code sent is always 0. When Wi-Fi is not connected, bssid and ssid are empty and mode
     * and signal are 0.
     */
    public void collectWifiInfo(ResponseCallback callback, boolean isDirty, String password) {

        int error = 0;
        if (NetworkMonitor.isNetworkTypeConnected(context, ConnectivityManager.TYPE_WIFI)) {
            int flag = -1;
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // getSSID wraps the name in quotes, which are removed so it can match scan results.
            String ssid = wifiInfo.getSSID().replace("\"", "");

            // Each scan result with the same name sets the flag, so the last match decides it;
            // with no match it stays -1.
            for (ScanResult scanResult : wifiManager.getScanResults()) {
                if (!TextUtils.isEmpty(scanResult.SSID)) {
                    if (scanResult.SSID.equals(ssid)) {
                        String capabilities = scanResult.capabilities;
                        CLLog.i("BaseAddTypePresenter", "capabilities=" + capabilities);
                        if (!TextUtils.isEmpty(capabilities)) {
                            capabilities = capabilities.toLowerCase(java.util.Locale.ROOT);
                            // The order matters: "[WPA-PSK-CCMP][WPA2-PSK-CCMP]" contains both
                            // wpa2- and wpa-, so it gives 4, while "[WPA2-PSK-CCMP]" lacks wpa-
                            // and gives 2. wpa alone gives 1, wep gives 3, and anything else gives
                            // 0.
                            if (capabilities.contains("wpa2-") && capabilities.contains("wpa-")) {
                                flag = 4;
                            } else if (capabilities.contains("wpa2")) {
                                flag = 2;
                            } else if (capabilities.contains("wpa")) {
                                flag = 1;
                            } else if (capabilities.contains("wep")) {
                                flag = 3;
                            } else {
                                flag = 0;
                            }
                        }
                    }
                }
            }

            // 获取信号强度，RSSI是接收的信号强度系数
            int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
            // The context is cast to Activity here; without the location permissions the ssid is
            // sent empty, the same as when isDirty is set.
            boolean isLocationPermission = PermissionUtils.checkPermissions((Activity) context, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});

            // The bssid is sent even when the ssid is hidden, and the level from
            // calculateSignalLevel lies in 0 to 4.
            sendWifiInfo(callback, error, wifiInfo.getBSSID(), isDirty || !isLocationPermission ? "" : ssid, flag, level, password);
            return;
        }
        sendWifiInfo(callback, error, "", "", 0, 0, "");
    }

    /**
     * Stops and restarts the socket client on a background executor, so the caller is not blocked.
     */
    public void reconnectSocket() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                socketClient.stop();
                socketClient.start();
            }
        });
    }

    public ResponseCallback getActiveCallback() {
        return activeCallback;
    }

    /**
     * Sends under the activity name stored by bind; subclasses send their add results through
     * here.
     */
    public void sendResult(int code, String deviceId) {

        sendResultToH5(activity, code, deviceId);
    }

    /***
     * 对ap的信息进行读取
     * @param wifiinfo
     * @return
     */
    protected ApWifiInfo parseWifiInfo(String wifiinfo) {

        // Empty input and bad JSON both give null; a missing mode reads as -1 and missing strings
        // read as empty.
        if (TextUtils.isEmpty(wifiinfo))
            return null;

        try {
            JSONObject jsonObject = new JSONObject(wifiinfo);
            ApWifiInfo wifiInfo = new ApWifiInfo();
            wifiInfo.bssid = jsonObject.optString("bssid");
            wifiInfo.ssid = jsonObject.optString("ssid");
            wifiInfo.mode = jsonObject.optInt("mode", -1);
            wifiInfo.signal = jsonObject.optString("signal");
            wifiInfo.password = jsonObject.optString("password");
            return wifiInfo;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Uses the given callback if there is one, otherwise the view; with both null the body is only
     * logged.
     */
    public void sendToH5(ResponseCallback callback, String body) {
        if (callback != null) {
            callback.onCallBack(body);
        } else if (webCallback != null) {
            webCallback.onCallBack(body);
        }
        CLLog.i("BaseAddTypePresenter", "send2H5:" + callback + ", " + body);
    }

    /**
     * Uploads at once when the wrapper connection is open. Otherwise it swaps any earlier observer
     * for a new one that uploads when the connection opens.
     */
    public void uploadPendingLog() {
        File logFile = new File(errorLogPath);
        if (!logFile.exists()) {
            CLLog.d("BaseAddTypePresenter", "file is not exists");
            return;
        }
        CLLog.d("BaseAddTypePresenter", "fileSize:" + logFile.length());
        if (!WrapperManager.getInstance().isConnected()) {
            // The previous observer is removed first, so repeated calls leave only the newest one
            // registered.
            WrapperManager.getInstance().removeListener(connectionListener);
            connectionListener = new ConnectionObserver(this);
            WrapperManager.getInstance().addListener(connectionListener);
        } else {
            uploadErrorLog();
        }
    }

    @Override
    public void onScanResult(String qrcode) {

    }

    /**
     * Holds the presenter weakly, so a waiting observer does not keep it reachable; once the
     * presenter has been collected, onOpen does nothing.
     */
    static class ConnectionObserver implements SessionListener {
        private WeakReference<BaseAddTypePresenter> presenterRef = null;

        public ConnectionObserver(BaseAddTypePresenter presenter) {
            this.presenterRef = new WeakReference<BaseAddTypePresenter>(presenter);
        }

        /**
         * Starts the upload and then unregisters, so only the first opening after registration
         * triggers an upload.
         */
        @Override
        public void onOpen(int klc, String traceId) {
            BaseAddTypePresenter presenter = presenterRef.get();
            if (presenter != null) {
                presenter.uploadErrorLog();
                presenter.unregisterListener();
            }
        }

        @Override
        public void onClose(int klc, String code, boolean remote) {

        }

        @Override
        public void onSendResult(int key, String body) {

        }
    }
}
