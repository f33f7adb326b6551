/*
 * Runs the wired or 4G add-camera flow and the QR scan that goes with it. handleAppCommand either
 * starts a scan, asking for camera permission first when needed, or builds WiredAddParams and
 * starts an insert on the DeviceAddManager singleton. The manager reports back through the
 * callback set in the constructor. A success sends code 0 with the device id and then pushes the
 * time zone to the device. A failure is turned into a result code on the main thread. Scan results
 * come back through onScanResult and go out as a qrcodeScan message on the callback saved by the
 * latest command. All other replies go through the base class's sendResult and sendToH5.
 */
package add.presenter;

import android.Manifest.permission;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.permission.PermissionListener2;
import app.permission.PermissionManager;
import app.web.JsonMessage;
import callback.ResponseCallback;
import com.priberio.main.AppConfig;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import device.provision.AddState;
import device.provision.DeviceAddManager;
import device.provision.WiredAddParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddTypeByWirePresenter extends BaseAddTypePresenter {
    /**
     * Callback of the most recent app command; handleAppCommand overwrites it on every call, and
     * scan results are answered through it.
     */
    private ResponseCallback qrcodeCallback;

    public AddTypeByWirePresenter(Context context) {
        super(context);
        // The callback is set on the DeviceAddManager singleton, so add states for inserts started
        // by any caller of that manager reach this presenter.
        DeviceAddManager.getInstance().setCallback(new DeviceAddManager.AddCallback() {
            @Override
            public void onAddResult(AddState state, GetDeviceListResult.EsdDeviceInfo info, final DeviceAddManager.AddError error) {
                // Prepared is only logged; nothing is sent to H5 for it.
                if (state == AddState.Prepared) {
                    CLLog.d("AddTypeByWirePresenter", "add camera wr status : Prepared ");


                } else if (state == AddState.Success) {
                    CLLog.d("AddTypeByWirePresenter", "add camera wr status : Success ");
                    // Code 0 is reported before the time-zone command is sent, so the H5 side
                    // hears of the success without waiting for the device's reply to that command.
                    sendResult(0, info.getDeviceid());
                    syncTimeZone(info.getDeviceid());
                } else if (state == AddState.Failed) {
                    CLLog.d("AddTypeByWirePresenter", "add camera wr status : Failed " + error.getDesc());
                    // Failure handling is posted to the main looper, so results are sent from the
                    // main thread whatever thread the manager reports on.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // 1004 is reported as code 1, not as its own value, together with the
                            // view's operation source id.
                            if (error.getCode() == 1004) {
                                sendResult(1, webCallback.getOperationSrcId());
                            } else if (error.getCode() == 1112) {
                                // For 1112 the id comes from the error's JSON payload rather than
                                // the view; optString gives an empty string when deviceid is
                                // missing.
                                JSONObject object = (JSONObject) error.getObject();
                                String deviceId = object.optString("deviceid");
                                sendResult(error.getCode(), deviceId);
                            } else if (error.getCode() == 1114) {
                                sendResult(error.getCode(), webCallback.getOperationSrcId());
                            } else if (error.getCode() == 59210) {
                                // 59210 goes through sendAddErrorResult so the payload's iccid is
                                // included; when the payload is not a JSONObject nothing is sent
                                // for this code.
                                if (error.getObject() instanceof JSONObject) {
                                    JSONObject obj = (JSONObject) error.getObject();
                                    sendAddErrorResult(error.getCode(), webCallback.getOperationSrcId(), obj);
                                }
                            } else {
                                // Every other code is passed on unchanged, with the operation
                                // source id.
                                sendResult(error.getCode(), webCallback.getOperationSrcId());
                            }
                        }
                    });

                }
            }
        });

    }

    /**
     * Builds the same reply as the base sendResultToH5, under the activity name stored by bind. It
     * adds the iccid from obj as msg in the message data. It sets no type flag and stores no
     * preference on success.
     */
    private void sendAddErrorResult(int code, String deviceId, JSONObject obj) {
        JsonMessage message = JsonMessage.create(getActivity());
        message.put("code", String.valueOf(code));
        if (obj != null) {
            try {
                message.getData().put("msg", obj.optString("iccid"));
                CLLog.d("AddTypeByWirePresenter", "sendAdd5GIccIdErrorResult_iccid:" + obj.optString("iccid"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        JSONObject data = new JSONObject();
        try {
            data.put("code", String.valueOf(code));
            data.put("user", getUser());
            if (!TextUtils.isEmpty(deviceId)) {
                // The camera cache is looked up with the prefixed id, so AB12 is looked up as
                // xxxxS_AB12 and then stripped back to AB12 before it is stored as mac.
                if (!deviceId.startsWith("xxxxS_")) {
                    deviceId = "xxxxS_" + deviceId;
                }
                if (com.priberio.devicecomponents.CameraManager.getInstance().getCamera(deviceId) != null) {
                    data.put("modelId", com.priberio.devicecomponents.CameraManager.getInstance().getCamera(deviceId).getCameraModelType());
                    data.put("cameraModelId", com.priberio.devicecomponents.CameraManager.getInstance().getCamera(deviceId).getCameraModelId());
                    Log.i("AddTypeByWirePresenter", "modelId = " + com.priberio.devicecomponents.CameraManager.getInstance().getCamera(deviceId).getCameraModelType());
                }
                deviceId = deviceId.replace("xxxxS_", "");
            }
            data.put("mac", deviceId);
            message.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Goes to the callback stored by bind, or to the view when that is null.
        sendToH5(getActiveCallback(), message.toJsonString());
    }


    /**
     * Reports one serial as a one-element data array with isAdded 0 and code 0.
     */
    private void sendQrcodeScanResult(String serial) {
        JsonMessage message = JsonMessage.create("qrcodeScan");
        JSONArray deviceArray = new JSONArray();
        JSONObject deviceObj = new JSONObject();
        try {
            deviceObj.put("serial", serial);
            deviceObj.put("isAdded", "0");
            deviceArray.put(deviceObj);
            message.getData().put("data", deviceArray);
            message.getData().putOpt("code", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses qrcodeCallback, the callback of the latest command, not the one from bind.
        sendToH5(qrcodeCallback, message.toJsonString());
    }

    @Override
    public void onScanResult(String result) {
        sendQrcodeScanResult(result);
    }

    /**
     * Only qrcodeScan is reported as handled; qrcodeScanCancel and the add commands fall through
     * to the base method, which logs the message and returns false.
     */
    @Override
    public boolean handleAppCommand(final ResponseCallback callback, JSONObject jsonObject) {
        // Missing keys read as an empty string, and offSet reads as NaN when absent.
        String activity = jsonObject.optString("activity");
        final String deviceId = jsonObject.optString("deviceId");
        final double offSet = jsonObject.optDouble("offSet");
        // Saved for every command, so any later command changes where scan results are sent.
        qrcodeCallback = callback;
        if ("qrcodeScan".equals(activity)) {
            // With camera permission already granted the scan starts at once. Otherwise a one-shot
            // listener starts it only if the request is granted, and it removes itself either way.
            if (ContextCompat.checkSelfPermission(context, permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                webCallback.startQrScan(true, offSet);
            } else {
                PermissionManager.getInstance().addListener(new PermissionListener2() {
                    @Override
                    public void onPermissionResult(String permissionName, boolean granted, boolean alwaysDenied) {
                        if (granted) {
                            webCallback.startQrScan(true, offSet);
                        }
                        PermissionManager.getInstance().removeListener(this);
                    }
                }).startPermissionActivity(context, permission.CAMERA, permission.CAMERA);
            }

            return true;
        } else if ("qrcodeScanCancel".equals(activity)) {
            webCallback.stopQrScan();

        } else if ("addDeviceByWire".equals(activity) || "addDeviceByNetwork4G".equals(activity)) {
            // Colons are stripped from the id, so AA:BB:CC becomes AABBCC before it is set as the
            // cuei.
            String cuei = deviceId.replace(":", "");
            //添加有线或4G摄像机，设置cuei，启动任务.
            WiredAddParams params = new WiredAddParams();
            // The QR key, short token and account come from shared app and user state at the
            // moment the command arrives.
            params.setQrKey(AppConfig.productType.getQrKey());
            params.setShortToken(VIoTUserInfoCenter.getInstance().getShortToken());
            params.setUserName(VIoTUserInfoCenter.getInstance().getAccount());
            params.setCuei(cuei);
            params.setHawk(true);
            // Progress and the final result of this insert come back through the callback set in
            // the constructor.
            DeviceAddManager.getInstance().startInsert(params);
        }

        return super.handleAppCommand(callback, jsonObject);
    }

    @Override
    public void bind(ResponseCallback callback, String activity, int flags, JSONObject extras) {
        super.bind(callback, activity, flags, extras);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Delegates to the base class, which sends under the activity name and callback stored by
     * bind.
     */
    @Override
    public void sendResult(final int code, final String deviceId) {
        super.sendResult(code, deviceId);
    }
}
