/*
 * Tracks device OTA updates. startUpdate seeds a per-device download size of 0 and sends the
 * update command from a ThreadManager worker, and progress and results then arrive through camera
 * messages (onCameraMessage) and IM messages (onMessage), which funnel into
 * onDownloadProgressChanged and onUpdateComplete. A per-device timer on a dedicated HandlerThread
 * restarts whenever the downloaded size changes and is cancelled on a full download or a final
 * result. When it fires, the device is marked timed out and later results for it are dropped.
 * Registered OtaListeners receive the progress, timeout, success and failure callbacks.
 */
package app.ota;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.protobuf.InvalidProtocolBufferException;
import com.bradevio.clhttpclient.api.impl.device.Update;
import com.bradevio.clhttpclient.api.interfaces.CLCallback;
import com.bradevio.clhttpclient.api.interfaces.IDns;
import com.bradevio.clhttpclient.api.model.CheckDeviceUpdateResult;
import com.bradevio.clhttpclient.api.model.DeviceUpdateInfo;
import com.bradevio.clhttpclient.api.protocol.device.IUpdate;
import com.bradevio.clsdk.VIoTRegisterCameraMessageListenerImpl;
import com.bradevio.clsdk.model.DownloadProgressInfo;
import com.bradevio.clsdk.model.XmppSettingsRequest;
import com.bradevio.clsdk.model.XmppUpdateResponse;
import com.bradevio.clsdk.protocol.OnCameraMessageListener;
import com.v2.nhe.Dns;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;
import com.v2.nhe.model.CameraInfo;
import com.v2.nhe.proto.IMCore;

import device.protocol.MessageDispatcher;

import http.ApiException2;
import http.ResultCallback;

import util.ProtoFormatter;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OtaServiceImpl implements OtaService, OnCameraMessageListener, MessageDispatcher.MessageListener {

    /**
     * A CopyOnWriteArrayList, so each notification loop iterates a snapshot and a listener added
     * or removed during a callback does not disturb the loop in progress.
     */
    private List<OtaListener> listeners;
    /**
     * Per-device timeout state: true once the timer fired, false while a timer is armed or after a
     * cancel, absent if the device was never timed. A true entry suppresses later result callbacks
     * for that device.
     */
    private Map<String, Boolean> timedOut;
    /**
     * Last downloaded byte count per device; a progress report that repeats this value does not
     * restart the timer.
     */
    private Map<String, Long> downloadedSizes;
    /**
     * Holds, per device, the exact String instance posted as the timeout Message's obj, because
     * Handler.removeMessages matches obj by reference rather than by equals.
     */
    private Map<String, Object> timeoutTokens;
    private HandlerThread workerThread;
    private Handler timeoutHandler;
    private IUpdate updateApi;
    /**
     * One timeout shared by all devices; each startUpdate overwrites it, and while it is 0 or
     * negative startTimeout arms nothing.
     */
    private int timeoutMs;
    private VIoTRegisterCameraMessageListenerImpl cameraListener;

    public OtaServiceImpl() {
        IDns dnsInstance = Dns.createInstance();
        this.updateApi = new Update(dnsInstance);
        this.listeners = new CopyOnWriteArrayList<>();
        this.timedOut = new HashMap<>();
        this.downloadedSizes = new HashMap<>();
        this.timeoutTokens = new HashMap<>();

        // Timeout messages are delivered on this thread, so onUpdateTimeout callbacks run on it.
        this.workerThread = new HandlerThread("VIoTDeviceOtaImpl");
        this.workerThread.start();
        this.timeoutHandler = new Handler(this.workerThread.getLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // what 0 is the only message kind, and obj is the device id posted by
                // startTimeout. The entry is removed first and set to true last, so results
                // arriving after the timeout are ignored, and the stored download size is
                // forgotten.
                if (msg.what == 0) {
                    String deviceId = (String) msg.obj;
                    clearTimedOut(deviceId);
                    downloadedSizes.remove(deviceId);
                    for (OtaListener listener : listeners) {
                        listener.onUpdateTimeout(deviceId);
                    }
                    CLLog.d("VIoTDeviceOtaImpl", "deviceId:" + deviceId + ",ota update timeout");
                    timedOut.put(deviceId, true);
                }
            }
        };

        // Registers this object with both message sources; both paths end in
        // onDownloadProgressChanged and onUpdateComplete.
        cameraListener = new VIoTRegisterCameraMessageListenerImpl();
        cameraListener.registerCameraMessageListener(this);
        MessageDispatcher.getInstance().addListener(this);
    }

    /**
     * Final result handler. On success the device's update info is queried again: an empty new
     * service version in the first entry is reported through onUpdateStarted, while a remaining
     * version, a nonzero failflag, a null result or an empty list becomes onUpdateFailed(-1,
     * "unknown"). On failure listeners are told directly. In both cases nothing is reported once
     * the device has timed out.
     */
    private void onUpdateComplete(boolean isSuccess, String deviceId) {
        CLLog.d("VIoTDeviceOtaImpl", String.format("updating complete, device id = %s, result = %s", deviceId, isSuccess));
        if (isSuccess) {
            List<String> deviceIdList = new ArrayList<>();
            deviceIdList.add(deviceId);
            List<Integer> devicetypeList = new ArrayList<>();
            // Types 1 and 2 are both queried for the single device; only the first entry of the
            // answer is inspected.
            devicetypeList.add(1);
            devicetypeList.add(2);
            updateApi.getDevicesUpdateInfo(deviceIdList, devicetypeList, new CLCallback<CheckDeviceUpdateResult>() {
                @Override
                public void onResponse(CheckDeviceUpdateResult updateResult) {
                    // Checked when the query answers rather than when it is sent, so a timeout
                    // that fires in between still suppresses the result; this early return also
                    // leaves the timeout state untouched.
                    if (timedOut.containsKey(deviceId) && timedOut.get(deviceId)) {
                        return;
                    }

                    if (updateResult != null && updateResult.getFailflag() == 0 && updateResult.getDeviceUpdateInfos() != null && updateResult.getDeviceUpdateInfos().size() > 0) {
                        String newServiceVersion = updateResult.getDeviceUpdateInfos().get(0).getNewServiceVersion();
                        if (TextUtils.isEmpty(newServiceVersion)) {
                            CLLog.d("VIoTDeviceOtaImpl", String.format("check update result, device id = %s, rsult = %s, ", deviceId, true));
                            for (OtaListener listener : listeners) {
                                listener.onUpdateStarted(deviceId);
                            }
                        } else {
                            CLLog.d("VIoTDeviceOtaImpl", String.format("check update result, device id = %s, result = %s, errorCode = %s, errorMsg = %s", new Object[]{deviceId, false, -1, "[has new service version : " + updateResult.getDeviceUpdateInfos().get(0).getNewServiceVersion() + "]"}));
                            for (OtaListener listener : listeners) {
                                listener.onUpdateFailed(deviceId, -1, "unknown");
                            }
                        }
                    } else {
                        CLLog.d("VIoTDeviceOtaImpl", String.format("check update result, device id = %s, result = %s, errorCode = %s", new Object[]{deviceId, false, Integer.valueOf(updateResult != null ? updateResult.getFailflag() : -1)}));
                        for (OtaListener listener : listeners) {
                            listener.onUpdateFailed(deviceId, -1, "unknown");
                        }
                    }

                    // Runs after either outcome so the pending timer cannot fire after a result
                    // has been reported.
                    cancelTimeout(deviceId);
                }
            });
        } else if (!timedOut.containsKey(deviceId) || !timedOut.get(deviceId)) {
            CLLog.d("VIoTDeviceOtaImpl", String.format("check update result, device id = %s, result = %s, errorCode = %s", new Object[]{deviceId, false, -1}));
            for (OtaListener listener : listeners) {
                listener.onUpdateFailed(deviceId, -1, "unknown");
            }
            cancelTimeout(deviceId);
        }
    }

    /**
     * Removes the pending timer Message via the stored token and sets an existing timeout entry to
     * false; a device that was never timed has no token and is left alone. The token itself stays
     * in timeoutTokens.
     */
    private void cancelTimeout(String deviceId) {
        if (timeoutHandler == null) {
            return;
        }
        Object token = timeoutTokens.get(deviceId);
        if (token != null) {
            if (timeoutHandler.hasMessages(0, token)) {
                timeoutHandler.removeMessages(0, token);
            }
            if (timedOut.containsKey(deviceId)) {
                timedOut.put(deviceId, false);
            }
        }
    }

    /**
     * Restarts the timer only when the byte count changes, so a stalled download times out
     * timeoutMs after its last change. Example: after startUpdate stores 0, a report of 0/1000
     * arms nothing, 400/1000 restarts the timer, a repeated 400/1000 leaves it running, and
     * 1000/1000 cancels it. Listeners hear every report with a non-empty device id, repeats
     * included.
     */
    private void onDownloadProgressChanged(String deviceId, long processedBytes, long totalBytes) {
        if (!TextUtils.isEmpty(deviceId)) {
            CLLog.d("VIoTDeviceOtaImpl", String.format("%s progress download size = %s, total size = %s", deviceId, processedBytes, totalBytes));
            Long oldSize = downloadedSizes.get(deviceId);
            if (oldSize == null || oldSize.longValue() != processedBytes) {
                if (processedBytes != totalBytes) {
                    startTimeout(deviceId, timeoutMs);
                } else {
                    cancelTimeout(deviceId);
                }
                downloadedSizes.put(deviceId, Long.valueOf(processedBytes));
            }
            for (OtaListener listener : listeners) {
                listener.onDownloadProgress(deviceId, processedBytes, totalBytes);
            }
        }
    }

    private void clearTimedOut(String deviceId) {
        if (timedOut != null) {
            timedOut.remove(deviceId);
        }
    }

    /**
     * The command is sent from a ThreadManager worker and its integer result is read
     * synchronously; a CameraSessionConsole wrapping the camera supplies the session fields.
     */
    private void sendUpdateCommand(final CameraInfo camera, final DeviceUpdateInfo updateInfo) {
        ThreadManager.getInstance().execute(new Runnable() {
            public void run() {
                CameraSessionConsole console = new CameraSessionConsole(camera);
                CLLog.d("VIoTDeviceOtaImpl", String.format("send OTA cmd start"));
                // Source id, URL, service type, new version and checksum all come from the
                // DeviceUpdateInfo given to startUpdate; any nonzero result is treated as a send
                // failure.
                int result = console.getCmdSession().startCameraUpdate(updateInfo.getSrcId(), updateInfo.getUpdateUrl(), updateInfo.getServiceType(), updateInfo.getNewServiceVersion(), updateInfo.getChecksum(), 60000);
                if (result != 0) {
                    if (!timedOut.containsKey(camera.getSrcId()) || !timedOut.get(camera.getSrcId())) {
                        CLLog.d("VIoTDeviceOtaImpl", String.format("check update result, device id = %s, result = %s, errorCode = %s, errorMsg = %s", new Object[]{camera.getSrcId(), false, Integer.valueOf(result), "send ota cmd failed"}));
                        for (OtaListener listener : listeners) {
                            listener.onUpdateFailed(camera.getSrcId(), result, "send ota cmd failed");
                        }
                    }
                    // Cancelled even when a timeout suppresses the failure report, which sets that
                    // device's true entry back to false.
                    cancelTimeout(camera.getSrcId());
                }
                CLLog.d("VIoTDeviceOtaImpl", String.format("send OTA cmd end, result = %s", Integer.valueOf(result)));
            }
        });
    }

    /**
     * Arms a one-shot timer for the device and replaces any pending one; a null handler, an empty
     * id or a non-positive timeout leaves nothing armed.
     */
    private void startTimeout(String deviceId, int timeoutMs) {
        if (timeoutHandler != null && !TextUtils.isEmpty(deviceId) && timeoutMs > 0) {
            CLLog.d("VIoTDeviceOtaImpl", String.format("start timing, device id = %s, timeout = %s", deviceId, Integer.valueOf(timeoutMs)));
            cancelTimeout(deviceId);
            if (timedOut != null) {
                timedOut.put(deviceId, false);
                CLLog.d("VIoTDeviceOtaImpl", String.format("ota device size = %s", Integer.valueOf(timedOut.size())));
            }
            Message msg = new Message();
            msg.what = 0;
            msg.obj = deviceId;
            // The device id string is both the message obj and its token, so cancelTimeout can
            // remove exactly this message.
            timeoutTokens.put(deviceId, deviceId);
            timeoutHandler.sendMessageDelayed(msg, (long) timeoutMs);
        }
    }

    @Override
    public void removeListener(OtaListener listener) {
        CLLog.d("VIoTDeviceOtaImpl", "remove delegate");
        // Add and remove lock on the class object; the list is also copy-on-write, so notification
        // loops need no lock.
        synchronized (OtaServiceImpl.class) {
            if (listeners != null) {
                listeners.remove(listener);
            }
        }
    }

    @Override
    public void checkUpdate(List<String> deviceIds, List<Integer> deviceTypes, final ResultCallback<CheckDeviceUpdateResult> callback) {
        // A null callback is rejected with InvalidParameterException before any request is sent.
        if (callback == null) {
            throw new InvalidParameterException("listener can not be null");
        }
        // A failflag of 0 delivers the result; any other value becomes an ApiException2 carrying
        // failflag and failmsg.
        updateApi.getDevicesUpdateInfo(deviceIds, deviceTypes, new CLCallback<CheckDeviceUpdateResult>() {
            @Override
            public void onResponse(CheckDeviceUpdateResult updateResult) {
                if (updateResult != null) {
                    if (updateResult.getFailflag() == 0) {
                        callback.onResult(updateResult);
                    } else {
                        ApiException2 exception = new ApiException2(updateResult.getFailflag(), updateResult.getFailmsg());
                        callback.onError(exception);
                    }
                } else {
                    // A null result becomes an ApiException2 with code 100002.
                    ApiException2 exception = new ApiException2(100002, "result is null");
                    callback.onError(exception);
                }
            }
        });
    }

    @Override
    public void addListener(OtaListener listener) {
        CLLog.d("VIoTDeviceOtaImpl", "add delegate");
        synchronized (OtaServiceImpl.class) {
            if (listeners != null) {
                listeners.add(listener);
            }
        }
    }

    @Override
    public void startUpdate(@NonNull CameraInfo camera, @NonNull DeviceUpdateInfo updatInfo, int timeoutMs) {
        if (camera == null || updatInfo == null) {
            throw new InvalidParameterException("start device OTA failed, params is error");
        }
        // Stored on the instance, so a later startUpdate for another device also changes the
        // timeout used for this one.
        this.timeoutMs = timeoutMs;
        // Seeds the size at 0 so a first progress report of 0 bytes does not arm the timer.
        downloadedSizes.put(camera.getSrcId(), Long.valueOf(0));
        sendUpdateCommand(camera, updatInfo);
    }

    @Override
    public void onCameraOnline(String chatRoomId, String srcId, Object source) {
    }

    @Override
    public void onCameraOffline(String chatRoomId, String srcId, Object source) {
    }

    @Override
    public void onCameraMessage(OnCameraMessageListener.MessageType messageType, Object data, Map<String, String> extraInfo) {
        CLLog.d("VIoTDeviceOtaImpl", String.format("onCameraMessage, msg type = %s, data = %s", messageType, data));
        if (listeners == null) {
            return;
        }

        // A payload whose class does not match its message type is ignored.
        if (OnCameraMessageListener.MessageType.DownloadProgress == messageType) {
            if (DownloadProgressInfo.class.isInstance(data)) {
                DownloadProgressInfo progressInfo = (DownloadProgressInfo) data;
                onDownloadProgressChanged(progressInfo.getSrcId(), progressInfo.getDownloadedSize(), progressInfo.getTotalSize());
            }
        } else if (OnCameraMessageListener.MessageType.UpdatingComplete == messageType) {
            if (data instanceof XmppSettingsRequest) {
                XmppSettingsRequest request = (XmppSettingsRequest) data;
                // paramValue is cast to Integer; 0 counts as success and any other value as
                // failure.
                onUpdateComplete(((Integer) request.getParamValue()) == 0, request.getSrcId());
            }
        } else if (OnCameraMessageListener.MessageType.UpdatingCamera == messageType && XmppUpdateResponse.class.isInstance(data)) {
            XmppUpdateResponse xmppUpdateResponse = (XmppUpdateResponse) data;
            String deviceId = xmppUpdateResponse.getSrcId();
            CLLog.d("VIoTDeviceOtaImpl", String.format("updating camera, device id = %s, response = %s", deviceId, Integer.valueOf(xmppUpdateResponse.getResponse())));
            // Dropped entirely once the device has timed out, without cancelling anything.
            if (timedOut.containsKey(deviceId) && timedOut.get(deviceId)) {
                return;
            }

            // Only these three response codes notify listeners, each with a fixed message; any
            // other code just cancels the timer.
            if (xmppUpdateResponse.getResponse() == -1073741566) {
                for (OtaListener delegate2 : listeners) {
                    delegate2.onUpdateFailed(deviceId, xmppUpdateResponse.getResponse(), "Already Upgrading");
                }
            } else if (xmppUpdateResponse.getResponse() == -1073741564) {
                for (OtaListener delegate22 : listeners) {
                    delegate22.onUpdateFailed(deviceId, xmppUpdateResponse.getResponse(), "Already Up To Date");
                }
            } else if (xmppUpdateResponse.getResponse() == -1) {
                for (OtaListener delegate222 : listeners) {
                    delegate222.onUpdateFailed(deviceId, xmppUpdateResponse.getResponse(), "failed");
                }
            }
            cancelTimeout(deviceId);
        }
    }

    @Override
    public void onMessage(bribedor.im.sdk.Message message) {
        // 3001 carries a server command, 3004 a device transfer response
        if (3001 == message.getCmdId()) {
            try {
                IMCore.IMServerCmd mcsMsg = IMCore.IMServerCmd.parseFrom(message.getData());
                CLLog.d("VIoTDeviceOtaImpl", String.format("on message = %s", ProtoFormatter.format(mcsMsg)));
                if (mcsMsg != null) {
                    // Type 23 notices carry JSON with stage and deviceId. Stage 7 is reported as
                    // success, stages 4 and 8 as failure, and other stages, including a missing
                    // one read as 0, are ignored.
                    if (mcsMsg.getType() == 23) {
                        JSONObject noticeData = new JSONObject(mcsMsg.getData());
                        int otaStage = noticeData.optInt("stage");
                        String srcId = noticeData.optString("deviceId");
                        if (otaStage == 4) {
                            onUpdateComplete(false, srcId);
                        } else if (otaStage == 7) {
                            onUpdateComplete(true, srcId);
                        } else if (otaStage == 8) {
                            onUpdateComplete(false, srcId);
                        }
                    } else if (mcsMsg.getType() == 2) {
                        // Type 2 notices nest JSON strings: data holds notifyString, which holds
                        // msg, whose msgContent object is inspected; the sender id comes from
                        // evtDataFrom.
                        JSONObject noticeData = new JSONObject(mcsMsg.getData());
                        if (noticeData.optInt("utopiaNotifyType") == 201) {
                            // An absent notifyString or msg defaults to an empty string, which
                            // org.json rejects with JSONException, so handling ends in the catch
                            // below.
                            JSONObject notify = new JSONObject(noticeData.optString("notifyString", ""));
                            String from = notify.optString("evtDataFrom", "");
                            JSONObject msg = new JSONObject(notify.optString("msg", "")).optJSONObject("msgContent");
                            if (msg != null) {
                                int responseRequest = msg.optInt("responseRequest", 0);
                                int request = msg.optInt("request", 0);
                                // responseRequest is checked before request, so a payload with
                                // responseRequest 4097 is treated as progress even if it also has
                                // request 4098.
                                if (responseRequest == 4097) {
                                    JSONObject responseParams = msg.optJSONObject("responseParams");
                                    if (responseParams != null) {
                                        onDownloadProgressChanged(from, responseParams.optLong("size", 0), responseParams.optLong("totalSize", 0));
                                    }
                                } else if (request == 4098) {
                                    onUpdateComplete(true, from);
                                }
                            }
                        }
                    }
                }
            } catch (InvalidProtocolBufferException | JSONException e) {
                // Malformed protobuf or JSON is only printed; no listener is told and no timer
                // changes.
                e.printStackTrace();
            }
        } else if (3004 == message.getCmdId()) {
            try {
                IMCore.DeviceTransRsp deviceTransRsp = IMCore.DeviceTransRsp.parseFrom(message.getData());
                CLLog.d("VIoTDeviceOtaImpl", String.format("downloading = %s", ProtoFormatter.format(deviceTransRsp)));
                if (deviceTransRsp != null) {
                    // Only code 200 or 0 with type 1003 counts; its UTF-8 data is JSON with
                    // deviceId, size and totalSize. Missing sizes read as 0, and a missing
                    // deviceId reads as empty and is ignored downstream.
                    if (deviceTransRsp.getCode() == 200 || deviceTransRsp.getCode() == 0) {
                        if (deviceTransRsp.getType() == 1003) {
                            JSONObject noticeData = new JSONObject(deviceTransRsp.getData().toStringUtf8());
                            onDownloadProgressChanged(noticeData.optString("deviceId"), noticeData.optLong("size", 0), noticeData.optLong("totalSize", 0));
                        }
                    }
                }
            } catch (InvalidProtocolBufferException | JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
