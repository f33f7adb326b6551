/*
 * Runs a device diagnosis session for a message bridge and uploads the log that the session
 * returns. handleMessage dispatches on the "activity" field. For getFirstDeviceInfo it stores the
 * callback and restarts the DiagnoseManager off the main thread, and the manager then reports
 * through onMessage. Message types 1 to 3 fill diagnosisInfo, and any other type carries the log
 * bytes, sends the reply and tears down the device link. uploadDeviceReport then hands logData to
 * UploadTask, waiting for the WrapperManager connection first when needed, and results come back
 * through notifyUploadResult on the main thread.
 */
package app.diagnosis;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.callback.SessionListener;

import app.util2.GsonUtils2;

import app.web.JsonMessage;

import callback.ResponseCallback;

import com.priberio.main.devicediagnostics.model.VIDeviceDiagnosisInfo;
import com.google.gson.JsonObject;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.utils.ThreadManager;

import device.protocol.WrapperManager;

import lorbeto.DiagnoseManager;

import executor.BackgroundExecutor;

import deviceapi.NetworkListener;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceDiagnosisPresenter implements NetworkListener {
    /**
     * Reply target shared by handleMessage and the last onMessage branch; getFirstDeviceInfo and
     * uploadDeviceReport set it.
     */
    ResponseCallback callback;
    Context context;
    private Handler handler;
    private DiagnoseManager connection;
    /**
     * Listener that waits for the WrapperManager connection before uploading; handleMessage
     * removes the previous one before adding a new one.
     */
    private LogUploadListener uploadListener;
    /**
     * Log bytes from the last onMessage of an unlisted type; uploadLog refuses to upload while
     * this is null, and release clears it.
     */
    byte[] logData;
    /**
     * Filled piece by piece by message types 1 to 3 and serialized whole into the
     * getFirstDeviceInfo reply; its MAC also forms the deviceId sent after an upload.
     */
    VIDeviceDiagnosisInfo diagnosisInfo = new VIDeviceDiagnosisInfo();

    @Override // network.NetworkListener
    public void onSendResult(int code, String message) {
    }

    public DeviceDiagnosisPresenter(Context context) {
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        DiagnoseManager diagnoseManager = new DiagnoseManager();
        this.connection = diagnoseManager;
        // Registers this presenter so the manager's results arrive in onMessage.
        diagnoseManager.setListener(this);
    }

    private void postToMainThread(Runnable task) {
        // The handler is null after release, so late results are dropped instead of posted.
        if (this.handler != null) {
            this.handler.post(task);
        }
    }

    final void notifyUploadResult(final boolean isSuccess, final ResponseCallback callback) {
        CLLog.d("DeviceDiagnosisPresent", "upload file result , isSuccess= " + isSuccess);
        if (callback == null) {
            return;
        }
        // A failure is a message with no "code" field at all; only success adds "0".
        final JsonMessage info = JsonMessage.create("uploadDeviceReport");
        if (isSuccess) {
            info.put("code", "0");
        }
        postToMainThread(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                callback.onCallBack(info.toJsonString());
            }
        });
    }

    /**
     * Fails at once when no log has been received; otherwise the file write and network work run
     * on the ThreadManager pool, not on the caller's thread.
     */
    private void uploadLog(ResponseCallback callback) {
        if (this.logData == null) {
            CLLog.d("DeviceDiagnosisPresent", "upload file, file data can not be empty");
            notifyUploadResult(false, callback);
            return;
        }
        ThreadManager.getInstance().execute(new UploadTask(this, callback));
    }

    @Override // network.NetworkListener
    public void onMessage(int type, String info, Object data) {
        CLLog.d("DeviceDiagnosisPresent", String.format("msgType = %s, info = %s, data = %s", Integer.valueOf(type), info, data));
        // Type 1 carries model, MAC and version as JSON; a parse error only prints the stack trace
        // and keeps the earlier values.
        if (type == 1) {
            if (!TextUtils.isEmpty(info)) {
                try {
                    JSONObject msg = new JSONObject(info);
                    this.diagnosisInfo.getInfo().setModel(msg.optString("model"));
                    this.diagnosisInfo.getInfo().setMac(msg.optString("mac"));
                    this.diagnosisInfo.getInfo().setVersion(msg.optString("version"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (type == 2) {
            // Type 2 gives the log file length, read from "filelength", which is 0 when the key is
            // missing.
            if (!TextUtils.isEmpty(info)) {
                try {
                    JSONObject msg = new JSONObject(info);
                    this.diagnosisInfo.getInfo().setLog(msg.optInt("filelength"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (type == 3) {
            // Type 3 copies five network status integers into a Gson object; the "reply" value is
            // stored under the key "replay".
            try {
                if (!TextUtils.isEmpty(info)) {
                    JSONObject msg = new JSONObject(info);
                    JsonObject netData = new JsonObject();
                    netData.addProperty("replay", Integer.valueOf(msg.optInt("reply")));
                    netData.addProperty("regerrcode", Integer.valueOf(msg.optInt("regerrcode")));
                    netData.addProperty("wifistatus", Integer.valueOf(msg.optInt("wifistatus")));
                    netData.addProperty("dnsstatus", Integer.valueOf(msg.optInt("dnsstatus")));
                    netData.addProperty("connstatus", Integer.valueOf(msg.optInt("connstatus")));
                    this.diagnosisInfo.getInfo().setResult(netData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Any other type ends the session: data is taken as the log bytes, the collected info
            // goes back through the stored callback, both the camera link and the WrapperManager
            // connection are dropped, and a reconnect is scheduled.
            this.logData = (byte[]) data;
            JsonMessage message = JsonMessage.create("getFirstDeviceInfo");
            message.put("code", "0");
            try {
                message.put("data", new JSONObject(GsonUtils2.toJson(this.diagnosisInfo)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CLLog.d("DeviceDiagnosisPresent", "sendData = " + message.toJsonString());
            // Called directly on the thread that delivered the message, unlike upload results,
            // which go through the main-thread handler.
            this.callback.onCallBack(message.toJsonString());
            this.connection.disconnectCamera();
            WrapperManager.getInstance().disconnect();
            WrapperManager.getInstance().scheduleReconnect();
        }
    }

    /**
     * Returns false for every activity.
     */
    public boolean handleMessage(JSONObject msg, ResponseCallback callback) {
        CLLog.d("DeviceDiagnosisPresent", "handlerMessage:" + msg.toString());
        String value = msg.optString("activity");
        switch (value) {
            case "getFirstDeviceInfo":
                this.callback = callback;
                // Calling stop before start restarts a session that may still be running; both
                // calls run on the background executor.
                BackgroundExecutor.getInstance().execute(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        DeviceDiagnosisPresenter.this.connection.stop();
                        DeviceDiagnosisPresenter.this.connection.start();
                    }
                });
                return false;
            case "uploadOvertime":
                // Drops the listener still waiting for a connection, so a later connect no longer
                // triggers an upload.
                WrapperManager.getInstance().removeListener(this.uploadListener);
                return false;
            case "uploadDeviceReport":
                this.callback = callback;
                // Without a connection the upload is deferred: any older listener is removed, and
                // a new one uploads on the next onOpen.
                if (!WrapperManager.getInstance().isConnected()) {
                    WrapperManager.getInstance().removeListener(this.uploadListener);
                    LogUploadListener logUploadListener = new LogUploadListener(callback);
                    this.uploadListener = logUploadListener;
                    WrapperManager.getInstance().addListener(this.uploadListener);
                    return false;
                }
                uploadLog(callback);
                return false;
            case "cancelGetFirstDeviceInfo":
                this.connection.stop();
                return false;
            default:
                return false;
        }
    }

    public void release() {
        // Clears the connection and the handler; removing queued callbacks also drops result
        // messages not yet delivered.
        this.connection.destroy();
        this.connection = null;
        this.logData = null;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
            this.handler = null;
        }
    }

    /**
     * One-shot listener: its onOpen uploads with the callback captured when it was created, then
     * unregisters the presenter's current listener.
     */
    class LogUploadListener implements SessionListener {
        ResponseCallback callback;

        public LogUploadListener(ResponseCallback callback) {
            this.callback = callback;
        }

        @Override // app.callback.SessionListener
        public void onOpen(int code, String message) {
            CLLog.d("DeviceDiagnosisPresent", "upload log when connection is on open");
            DeviceDiagnosisPresenter.this.uploadLog(this.callback);
            // Removes the listener held in the field, normally this one, so a reconnect does not
            // upload again.
            WrapperManager.getInstance().removeListener(DeviceDiagnosisPresenter.this.uploadListener);
        }

        @Override // app.callback.SessionListener
        public void onClose(int code, String message, boolean isRemote) {
        }

        @Override // app.callback.SessionListener
        public void onSendResult(int code, String message) {
        }
    }
}
