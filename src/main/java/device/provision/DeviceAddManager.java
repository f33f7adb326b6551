/*
 * Drives one shared device-provisioning session through prepare, start and an end state, and
 * reports each step to a single AddCallback. prepare picks a BindChecker by device source and
 * checks the connection, then fetches a check id and a baseline list of devices already bound.
 * startInsert must follow a prepare that reached Prepared, or a timeout. It arms a timeout, polls
 * the device list every 10 seconds on a private HandlerThread, listens for new-camera push
 * messages and launches the wired, QR or AP configuration. notifyState changes the state, calls
 * back and clears pending messages and the listener, and bind-check replies are dropped once the
 * state has left Started.
 */
package device.provision;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bradevio.clhttpclient.CloudManager;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.model.BindWiredCameraInfoResult;
import com.bradevio.clhttpclient.api.model.GetCheckIdResultInfo;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.bradevio.clhttpclient.api.protocol.device.IDevice;
import com.bradevio.clsdk.CLMessageManager;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.bradevio.v4.http.api.model.NHEBaseModel;
import com.v2.nhe.ap.APManager;
import com.v2.nhe.apdevice.CLXApDeviceCallback;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.common.utils.LocaleUtils;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.proxy.nhe.CLInvocationHandler;
import http.ApiException2;
import http.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeviceAddManager {

    /**
     * Receives every outcome; a timeout arrives here as Failed with code 1004, and device is null
     * in every state except Success.
     */
    public static interface AddCallback {
        void onAddResult(AddState state, GetDeviceListResult.EsdDeviceInfo device, AddError error);
    }

    /**
     * Read only by prepare, where TYPE_AP is refused for device source "1" and the type is
     * otherwise passed on to the checker's connectivity check.
     */
    public enum AddType {
        TYPE_QR, TYPE_WR, TYPE_AP
    }

    /**
     * Carries either a fixed code from 1000 to 1008 or a code taken from a server reply or push
     * message, together with a description and, where there is one, the raw reply or exception in
     * object.
     */
    public static class AddError {
        int code;
        String desc;
        Object object;

        public AddError(int code, String desc, Object object) {
            this.code = code;
            this.desc = desc;
            this.object = object;
        }

        public int getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public Object getObject() {
            return object;
        }

        @Override
        public String toString() {
            return "Error{" +
                    "code=" + code +
                    ", desc='" + desc + '\'' +
                    ", object=" + object +
                    '}';
        }
    }

    /**
     * Created eagerly, so the handler thread starts as soon as the class is first loaded.
     */
    private static DeviceAddManager INSTANCE = new DeviceAddManager();

    /**
     * Set only by a getCheckId reply with failflag 0; buildCuei puts it into every locale string
     * sent to a device.
     */
    private String checkId;
    /**
     * Chosen again by each prepare; handler messages 2 and 3 call it, so a prepare must have run
     * before either is handled.
     */
    private BindChecker strategy;
    /**
     * Shared settings: device source and tag are read from here, and the metadata is cleared at
     * start, timeout and failure but set by the AP flow so that polling can match a device id
     * suffix.
     */
    private AddInitParams config;
    private AddCallback callback;
    /**
     * Baseline of devices bound before adding, filled in queryPrepareData and cleared when a
     * session ends; polling treats any device outside it as new.
     */
    private List<GetDeviceListResult.EsdDeviceInfo> deviceList = new ArrayList<>();

    private HandlerThread handlerThread = null;
    private Handler handler = null;

    /**
     * Gates the flow: startInsert needs Prepared or TimeOut, and bind-check replies are ignored
     * unless it is Started.
     */
    private AddState state = AddState.Idle;

    /**
     * Registered only by the Started branch of notifyState and removed again on success, failure
     * or timeout.
     */
    final OnCameraMessageListener cameraListener = new OnCameraMessageListener() {
        @Override
        public void onCameraMessage(OnCameraMessageListener.MessageType type, Object obj, Map<String, String> info) {
            // Clearing the queue also drops the pending poll and the timeout, so after this notice
            // the outcome rests on the key check in message 3, which gets obj as its key through
            // toString.
            if (type == OnCameraMessageListener.MessageType.AddNewCamera) {
                handler.removeCallbacksAndMessages(null);
                Message message = handler.obtainMessage(3, obj);
                handler.sendMessage(message);
                CLLog.d("VIoTDeviceAddManager", "receive insert new camera notify, start check srcId = " + obj);
            } else if (type == OnCameraMessageListener.MessageType.AddNewCameraError) {
                // Stays -1 when obj is null or not a JSONObject, because the cast or call throws
                // and the catch keeps the default; optInt gives 0 when the field is missing.
                int errorCode = -1;
                try {
                    errorCode = ((JSONObject) obj).optInt("errorcode");
                } catch (Exception ignore) {

                }
                notifyState(AddState.Failed, null, new AddError(errorCode, "insert_error", obj), 0);
            }
        }

        @Override
        public void onCameraOnline(String srcId, String deviceID, Object obj) {
        }

        @Override
        public void onCameraOffline(String srcId, String deviceID, Object obj) {
        }
    };

    /**
     * The older client handles the check id, the device list and non-hawk wired binding; the v4
     * client below is used only for hawk wired binding.
     */
    private IDevice devices = CLInvocationHandler.getDevices();
    private com.bradevio.v4.http.api.protocol.device.IDevice devicesV4 = CLInvocationHandler.getDevice();

    /**
     * 私有构造方法
     */
    private DeviceAddManager() {
        config = new AddInitParams();
        handlerThread = new HandlerThread("VIoTDeviceAddManager");
        handlerThread.start();
        // Handled on the private thread: message 1 is the timeout, 2 a device-list poll and 3 a
        // check of a pushed device key.
        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                switch (msg.what) {
                    // 添加超时
                    case 1:
                        notifyState(AddState.TimeOut, null, new AddError(1004, "add camera timeout", null), 0);
                        return;
                    // 轮询设备列表
                    case 2:
                        strategy.checkBindStatus(deviceList, config, new BindChecker.BindStatusCallback() {
                            @Override
                            public void onResult(AddState state, GetDeviceListResult.EsdDeviceInfo device) {
                                // A reply arriving after the add ended or timed out is dropped, so
                                // the caller is not told twice.
                                if (AddState.Started != DeviceAddManager.this.state) {
                                    return;
                                }
                                // Any non-success reply queues another poll 10 seconds later, so
                                // polling goes on until success, timeout, failure or stop clears
                                // the queue.
                                if (AddState.Success == state) {
                                    notifyState(AddState.Success, device, null, 0);
                                } else {
                                    // 轮询控制
                                    sendEmptyMessageDelayed(2, 10000L);
                                }
                            }
                        });
                        return;
                    // 收到新设备插入通知
                    case 3:
                        final String key = msg.obj.toString();
                        strategy.checkBindStatusByKey(key, config, new BindChecker.BindStatusCallback() {
                            @Override
                            public void onResult(AddState state, GetDeviceListResult.EsdDeviceInfo device) {
                                if (AddState.Started != DeviceAddManager.this.state) {
                                    return;
                                }
                                // Unlike polling, a failed key check ends the session with 1007
                                // instead of retrying.
                                if (AddState.Success == state) {
                                    notifyState(AddState.Success, device, null, 0);
                                } else if (AddState.Failed == state) {
                                    notifyState(AddState.Failed, null, new AddError(1007, "check insert notify failure", null), 0);
                                }
                            }
                        });
                        return;
                }
            }
        };
    }

    public static DeviceAddManager getInstance() {
        return INSTANCE;
    }

    /**
     * delayTime is read only for Started, where a positive value arms the timeout message and 0
     * arms none.
     */
    private void notifyState(AddState state, GetDeviceListResult.EsdDeviceInfo device, AddError error, long delayTime) {
        switch (state) {
            case TimeOut:
                // 超时
                CLLog.d("VIoTDeviceAddManager", String.format("add device failure, error = [%s]", error == null ? "" : error.toString()));
                if (callback != null) {
                    callback.onAddResult(AddState.Failed, null, error);
                }
                if (config != null) {
                    config.setMetaData("");
                }
                // The state is left at TimeOut, not Idle, so startInsert can run again without
                // another prepare; the baseline is cleared, though, so a retried poll counts every
                // unshared device as new.
                this.state = AddState.TimeOut;
                handler.removeCallbacksAndMessages(null);
                CLMessageManager.getInstance().removeMessageListener(cameraListener);
                deviceList.clear();
                break;
            case Prepared:
                this.state = AddState.Prepared;
                if (callback != null) {
                    callback.onAddResult(AddState.Prepared, null, null);
                }
                break;
            case Started:
                if (config != null) {
                    // 设备开始添加则重置metaData
                    config.setMetaData("");
                }
                this.state = AddState.Started;
                CLMessageManager.getInstance().addMessageListener(cameraListener);
                // Clearing first drops any messages left from an earlier run before the first poll
                // is queued 10 seconds out.
                handler.removeCallbacksAndMessages(null);
                handler.sendEmptyMessageDelayed(2, 10000L);
                CLLog.d("VIoTDeviceAddManager", "start polling device list");

                // Example: a timeout of 60 in startInsert arrives here as 60000 and queues message
                // 1 for one minute later.
                if (delayTime > 0) {
                    handler.sendEmptyMessageDelayed(1, delayTime);
                }
                break;
            case Success:
                CLLog.d("VIoTDeviceAddManager", String.format("device add success, srcId = %s, cuei = %s", device == null ? "" : device.getDeviceid(),
                        config == null ? "" : config.getCuei()));
                if (callback != null) {
                    callback.onAddResult(AddState.Success, device, null);
                }
                // 完成回归初始化
                this.state = AddState.Idle;
                handler.removeCallbacksAndMessages(null);
                CLMessageManager.getInstance().removeMessageListener(cameraListener);
                deviceList.clear();
                break;
            case Failed:
                CLLog.d("VIoTDeviceAddManager", String.format("add device failure, error = [%s]", error == null ? "" : error.toString()));
                if (callback != null) {
                    callback.onAddResult(AddState.Failed, null, error);
                }
                if (config != null) {
                    config.setMetaData("");
                }
                CLMessageManager.getInstance().removeMessageListener(cameraListener);
                handler.removeCallbacksAndMessages(null);
                this.state = AddState.Idle;
                deviceList.clear();
                break;
            default:
                break;
        }
    }

    /**
     * Returns the device locale followed by checkId, and when a tag is set, "|1|" and the tag
     * parsed as a decimal long and written in hex; for tag "255" the tail is "|1|ff". A tag that
     * does not parse leaves the hex part empty, so the string ends with "|1|".
     */
    private String buildCuei(String tag) {
        String cuei;
        if (TextUtils.isEmpty(tag)) {
            cuei = LocaleUtils.getLocale(true) + checkId;
        } else {
            String hexTag = "";
            try {
                hexTag = Long.toHexString(Long.valueOf(tag));
            } catch (Exception e) {
            }
            cuei = LocaleUtils.getLocale(true) + checkId + "|1|" + hexTag;
        }
        return cuei;
    }

    private void queryPrepareData() {
        // The cloud email is used when a device source is set, otherwise the user-center account;
        // Prepared is reported for any non-null reply, even one with a nonzero failflag, which
        // leaves checkId unchanged.
        devices.getCheckId(!TextUtils.isEmpty(config.getDeviceSource()) ? CloudManager.getInstance().getEmail() :
                VIoTUserInfoCenter.getInstance().getAccount(), "com.v4.nhe.device", "",
                config.getDeviceSource(), new CLCallback<GetCheckIdResultInfo>() {
                    @Override
                    public void onResponse(GetCheckIdResultInfo result) {
                        if (result != null) {
                            if (result.getFailflag() == 0) {
                                checkId = result.getData().getCheckId();
                                CLLog.d("VIoTDeviceAddManager", "query checkId success, checkId = " + checkId);
                            }
                            notifyState(AddState.Prepared, null, null, 0);
                        }
                    }
                });

        // 获取设备列表数据用以筛除
        devices.getDeviceList(new CLCallback<GetDeviceListResult>() {
            @Override
            public void onResponse(GetDeviceListResult result) {
                // A null reply or list keeps the previous baseline; a filled list replaces it
                // whole.
                if (result != null) {
                    ArrayList<GetDeviceListResult.EsdDeviceInfo> list = result.getDevicelist();
                    if (list != null) {
                        CLLog.d("VIoTDeviceAddManager", "before polling device list, device size = " + list.size());
                        deviceList.clear();
                        deviceList.addAll(list);
                    }
                }
            }
        });
    }

    /**
     * 准备工作
     */
    public void prepare(AddType type) {
        if (config == null) {
            config = new AddInitParams();
        }

        CLLog.d("VIoTDeviceAddManager", String.format("start prepare config, %s", config.toString()));

        // Device source "1" selects DeviceBindChecker, which refuses the AP type with 1008; that
        // refusal calls back directly and leaves the state untouched.
        if ("1".equals(config.getDeviceSource())) {
            strategy = new DeviceBindChecker("VIoTDeviceAddManager");
            if (type == AddType.TYPE_AP) {
                if (callback != null) {
                    callback.onAddResult(AddState.Failed, null,
                            new AddError(1008, "enterprise not support AP", null));
                }
                return;
            }
        } else {
            strategy = new DeviceListStrategy("VIoTDeviceAddManager");
        }

        // Reset before the connectivity check, so startInsert is refused until Prepared arrives
        // and late replies from an earlier session, which need Started, are ignored.
        state = AddState.Idle;

        strategy.checkConnStatus(config, type, new BindChecker.ConnStatusCallback() {
            @Override
            public void onStatus(int status) {
                // 1 表示设备已连接
                if (status == 1) {
                    CLLog.d("VIoTDeviceAddManager", "check device network isConnected");
                    queryPrepareData();
                } else {
                    notifyState(AddState.Failed, null, new AddError(1005, "device not connect to server", null), 0);
                }
            }
        });
    }

    /**
     * 设置回调
     */
    public void setCallback(AddCallback callback) {
        this.callback = callback;
    }

    /**
     * 开始添加设备
     */
    public void startInsert(AddGeneralParams params) {
        CLLog.d("VIoTDeviceAddManager", "start device insert");
        // TimeOut is accepted as well as Prepared, so a timed-out session can restart; any other
        // state fails with 1003.
        if (state != AddState.Prepared && state != AddState.TimeOut) {
            notifyState(AddState.Failed, null, new AddError(1003, "need prepare first", null), 0);
            return;
        }

        // Started is set before the flow is launched, and Started clears the metadata, so the AP
        // flow's metadata set afterwards survives; getTimeout is taken as seconds.
        notifyState(AddState.Started, null, null, params.getTimeout() * 1000);

        // Params of any other subclass still start polling and the timeout but launch no
        // configuration.
        if (params instanceof WiredAddParams) {
            CLLog.d("VIoTDeviceAddManager", String.format("start config wr, %s", params.toString()));
            startWiredConfig((WiredAddParams) params);
        } else if (params instanceof QrAddParams) {
            CLLog.d("VIoTDeviceAddManager", String.format("start config qr, %s", params.toString()));
            startQrConfig((QrAddParams) params);
        } else if (params instanceof AddApParams) {
            CLLog.d("VIoTDeviceAddManager", String.format("start config ap, %s", params.toString()));
            startApConfig((AddApParams) params);
        }
    }

    /**
     * 停止配网，需要主动调用
     */
    public void stopManual() {
        // Ends the session as Failed with 1000, clearing queued messages and the listener; called
        // while Idle, it still reports this failure to the callback.
        notifyState(AddState.Failed, null, new AddError(1000, "stop manual", null), 0);
    }

    private void startQrConfig(QrAddParams params) {
    }

    /**
     * Builds QR payload strings; a user key over 128 characters reports failure 1006 and returns
     * null. The locale is replaced by buildCuei with the config tag, and the security type is the
     * enum value whose number matches the params' type, staying Visible when none matches.
     */
    public String[] generateQrCodes(QrAddParams params) {
        if (!TextUtils.isEmpty(params.getUserKey()) && params.getUserKey().length() > 128) {
            notifyState(AddState.Failed, null, new AddError(1006, "user key is longer than 128", null), 0);
            return null;
        }

        QrCodeInfo qrCodeInfo = new QrCodeInfo(params.getQrKey(), params.getSsid(), params.getWifiPwd(),
                QrCodeInfo.WifiEncryption.Visible, params.getUserKey());
        qrCodeInfo.setEncryptAll(true);
        qrCodeInfo.setUserName(params.getUserName());
        qrCodeInfo.setUserPassword(params.getShortToken());
        qrCodeInfo.setLocale(buildCuei(config.getTag()));
        for (QrCodeInfo.WifiEncryption security : QrCodeInfo.WifiEncryption.values()) {
            if (security.getValue() == params.getSecurityType().getValue()) {
                qrCodeInfo.setSecurityType(security);
                break;
            }
        }
        qrCodeInfo.setEncryptAll(true);
        return qrCodeInfo.toStringArray();
    }

    /**
     * Same build as generateQrCodes but with an empty user key, no length check and a single
     * string result.
     */
    public String generateQrCode(QrAddParams params) {
        QrCodeInfo qrCodeInfo = new QrCodeInfo(params.getQrKey(), params.getSsid(), params.getWifiPwd(),
                QrCodeInfo.WifiEncryption.Visible, "");


        qrCodeInfo.setEncryptAll(true);
        qrCodeInfo.setUserName(params.getUserName());
        qrCodeInfo.setUserPassword(params.getShortToken());
        qrCodeInfo.setLocale(buildCuei(config.getTag()));
        for (QrCodeInfo.WifiEncryption security : QrCodeInfo.WifiEncryption.values()) {
            if (security.getValue() == params.getSecurityType().getValue()) {
                qrCodeInfo.setSecurityType(security);
                break;
            }
        }
        qrCodeInfo.setEncryptAll(true);
        return qrCodeInfo.toString();
    }

    private void startWiredConfig(final WiredAddParams params) {
        // Without a MAC address the cuei is sent in its place with type 1; with one, type 0 is
        // sent.
        String macAddress = TextUtils.isEmpty(params.getMacAddress()) ? params.getCuei() : params.getMacAddress();
        int type = TextUtils.isEmpty(params.getMacAddress()) ? 1 : 0;
        // Hawk selects the v4 client, where success is code 200, while the other client succeeds
        // on failflag 0; only failures are reported here, and success is left to polling or the
        // insert notice.
        if (params.isHawk()) {
            devicesV4.bindWiredCameraInfo(params.getShortToken(), macAddress, params.getSecret(), params.getQrKey(),
                    params.getUserName(), buildCuei(params.getTag()), type, new ResultCallback<NHEBaseModel>() {
                        @Override
                        public void onResult(NHEBaseModel result) {
                            if (result == null || result.getCode() != 200) {
                                if (result == null) {
                                    notifyState(AddState.Failed, null,
                                            new AddError(1001, "isHawk = true, type = wr, bindWiredCameraInfo response null", null), 0);
                                } else {
                                    notifyState(AddState.Failed, null,
                                            new AddError(result.getCode(), "isHawk = true, type = wr, " + result.getMsg(), result), 0);
                                }
                            }
                        }

                        @Override
                        public void onError(ApiException2 e) {
                            if (e == null) {
                                notifyState(AddState.Failed, null,
                                        new AddError(1001, "isHawk = true, type = wr, bindWiredCameraInfo response null", null), 0);
                            } else {
                                notifyState(AddState.Failed, null,
                                        new AddError(e.getCode(), "isHawk = true, type = wr, " + e.getMessage(), e), 0);
                            }
                        }
                    });
        } else {
            devices.bindWiredCameraInfo(params.getShortToken(), macAddress, params.getSecret(), params.getQrKey(),
                    params.getUserName(), buildCuei(params.getTag()), type, new CLCallback<BindWiredCameraInfoResult>() {
                        @Override
                        public void onResponse(BindWiredCameraInfoResult result) {
                            if (result == null || result.getFailflag() != 0) {
                                if (result == null) {
                                    notifyState(AddState.Failed, null,
                                            new AddError(1001, "isHawk = false, type = wr, bindWiredCameraInfo response null", null), 0);
                                } else {
                                    notifyState(AddState.Failed, null,
                                            new AddError(result.getFailflag(), "isHawk = false, type = wr, " + result.getFailmsg(), result), 0);
                                }
                            }
                        }
                    });
        }
    }

    private void startApConfig(final AddApParams params) {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a ThreadManager thread, so this check and its failure come after
                // startInsert has already set Started.
                if (!TextUtils.isEmpty(params.getUserKey()) && params.getUserKey().length() > 128) {
                    notifyState(AddState.Failed, null, new AddError(1006,
                            "type = ap, user key is longer than 128", null), 0);
                    return;
                }

                // Stored after Started cleared it, so DeviceListStrategy can accept a device whose
                // id ends with this value even if it is in the baseline.
                config.setMetaData(params.getMetadata());
                // 初始化广播地址
                APManager.getInstance().initBroadcastIP();

                APManager.WiFiInfo wiFiInfo = new APManager.WiFiInfo();
                wiFiInfo.ssid = params.getSsid();
                wiFiInfo.mode = params.getSecurityType().getValue();

                // The reply is only logged; the outcome comes from polling, the insert notice or
                // the timeout.
                APManager.getInstance().addToWifi(wiFiInfo, params.getWifiPwd(), params.getUserName(),
                        VIoTUserInfoCenter.getInstance().getShortToken(), buildCuei(config.getTag()),
                        params.getQrKey(), params.getRegType(), 0, params.getUserKey(), new CLXApDeviceCallback<String>() {
                            @Override
                            public void onResponse(String result) {
                                CLLog.d("VIoTDeviceAddManager", "startConfigAP addToWifi result : " + result);
                            }
                        });
            }
        });
    }
}
