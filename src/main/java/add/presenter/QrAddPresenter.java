/*
 * Adds a device through generated QR codes. The page's getQrcodeStr command fills the shared
 * qrBuilder from the wifi entry and the user session, then returns the split codes and the full
 * code. A later bibiButtonClick starts DeviceAddManager with that same builder. The constructor
 * registers a result callback that maps Success and Failed states to sendResult, and every command
 * also ends in the base handler.
 */
package add.presenter;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.web.JsonMessage;
import app.wifi.ApWifiInfo;

import callback.ResponseCallback;

import com.priberio.main.AppConfig;
import com.bradevio.clhttpclient.api.model.GetDeviceListResult;
import com.v2.nhe.common.CLLog;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import device.provision.AddState;
import device.provision.DeviceAddManager;
import device.provision.QrAddParams;
import device.provision.QrCodeInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QrAddPresenter extends BaseAddTypePresenter {
    /**
     * Shared between getQrcodeStr and bibiButtonClick. bibiButtonClick uses whatever getQrcodeStr
     * last set, or the freshly constructed builder if getQrcodeStr never got past parsing.
     */
    private QrAddParams qrBuilder = new QrAddParams();

    public QrAddPresenter(Context context) {
        super(context);
        DeviceAddManager.getInstance().setCallback(new DeviceAddManager.AddCallback() {
            @Override
            public void onAddResult(AddState status, GetDeviceListResult.EsdDeviceInfo esdDeviceInfo, DeviceAddManager.AddError error) {
                if (status == AddState.Prepared) {
                    CLLog.d("AddTypeByQRCodePresenter", "add camera qr status : Prepared ");

                } else if (status == AddState.Success) {
                    CLLog.d("AddTypeByQRCodePresenter", "add camera qr status : Success ");

                    // Success is reported directly on the delivering thread; the device id goes to
                    // both the page and the time zone sync.
                    sendResult(0, esdDeviceInfo.getDeviceid());
                    syncTimeZone(esdDeviceInfo.getDeviceid());
                } else if (status == AddState.Failed) {
                    CLLog.d("AddTypeByQRCodePresenter", "add camera qr status : Failed " + error.getDesc());

                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // 1004 becomes result 1, and 1112 reports the deviceid from the
                            // error's JSONObject. 1114 and every other code keep their own code
                            // with the current operation source id.
                            if (error.getCode() == 1004) {
                                sendResult(1, webCallback.getOperationSrcId());
                            } else if (error.getCode() == 1112) {
                                JSONObject deviceInfo = (JSONObject) error.getObject();
                                String deviceid = deviceInfo.optString("deviceid");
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

    /**
     * Maps mode index 0 to 4 to OpenNetwork, WPA, WPA2, WEP and WPAWPA2 in that order. Any other
     * value, negatives included, gives Visible.
     */
    private QrCodeInfo.WifiEncryption toEncryptionType(int pos) {
        QrCodeInfo.WifiEncryption type;
        if (pos == 0) {
            type = QrCodeInfo.WifiEncryption.OpenNetwork;
        } else if (pos == 1) {
            type = QrCodeInfo.WifiEncryption.WPA;
        } else if (pos == 2) {
            type = QrCodeInfo.WifiEncryption.WPA2;
        } else if (pos == 3) {
            type = QrCodeInfo.WifiEncryption.WEP;
        } else if (pos == 4) {
            type = QrCodeInfo.WifiEncryption.WPAWPA2;
        } else {
            type = QrCodeInfo.WifiEncryption.Visible;
        }
        return type;
    }

    private void sendQrCode(ResponseCallback callback, String[] codes, String oriQr) {
        CLLog.d("TAGTAG", codes.toString() + "----nosplit---" + oriQr);
        JsonMessage root = JsonMessage.create("getQrcodeStr");
        JSONArray jsonArray = new JSONArray();
        for (String code : codes) {
            // Codes are URL-encoded twice on API 19 and above and once below it. A space becomes
            // %20 after one pass and %2520 after two, because the second pass encodes the percent
            // sign.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                jsonArray.put(Uri.encode(Uri.encode(code)));
            } else {
                jsonArray.put(Uri.encode(code));
            }
        }
        root.put("qrcodeStr", jsonArray);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            root.put("oriQRCodeStr", Uri.encode(Uri.encode(oriQr)));
        } else {
            root.put("oriQRCodeStr", Uri.encode(oriQr));
        }

        try {
            // code is set inside the message's data object. A JSONException is only printed, and
            // the message is still sent without it.
            JSONObject rootData = root.getData();
            rootData.putOpt("code", "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String json = root.toJsonString();
        sendToH5(callback, json);
    }

    @Override
    public boolean handleAppCommand(ResponseCallback callback, JSONObject msgData) {
        String activity = msgData.optString("activity");
        if (activity.equalsIgnoreCase("currentWIFI")) {
            requestWifiInfo(callback);
        } else if (activity.equalsIgnoreCase("getQrcodeStr")) {
            // A null parse result skips both builder changes and QR generation and goes straight
            // to the base handler.
            ApWifiInfo apInfo = parseWifiInfo(msgData.optString("wifi"));
            if (apInfo == null) {
                return super.handleAppCommand(callback, msgData);
            }
            qrBuilder.setQrKey(AppConfig.productType.getQrKey());
            qrBuilder.setShortToken(VIoTUserInfoCenter.getInstance().getShortToken());
            qrBuilder.setUserName(VIoTUserInfoCenter.getInstance().getAccount());
            qrBuilder.setSsid(apInfo.ssid);
            qrBuilder.setWifiPwd(apInfo.password);
            // The security type here comes from the page's mode value through toEncryptionType.
            qrBuilder.setSecurityType(toEncryptionType(apInfo.mode));

            // The split code array and the single full code are both generated from the same
            // builder state.
            String[] codes = DeviceAddManager.getInstance().generateQrCodes(qrBuilder);
            String oriQr = DeviceAddManager.getInstance().generateQrCode(qrBuilder);
            sendQrCode(callback, codes, oriQr);
        } else if (activity.equalsIgnoreCase("bibiButtonClick")) {
            // Starts the add with the builder as last filled by getQrcodeStr; results come back
            // through the constructor's callback.
            DeviceAddManager.getInstance().startInsert(qrBuilder);
        }
        return super.handleAppCommand(callback, msgData);
    }


    @Override
    public void bind(ResponseCallback callback, String srcId, int regType, JSONObject msgData) {
        // null is passed instead of the given callback, so the base bind never receives this
        // caller's callback.
        super.bind(null, srcId, regType, msgData);
    }
}
