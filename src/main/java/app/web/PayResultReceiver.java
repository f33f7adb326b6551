/*
 * Connects H5 payment events to native device state and app-local broadcasts. Construction
 * registers a local receiver for one action, so unregisterReceiver2 must be called on the same
 * instance to release it. handleAction dispatches on the JSON "activity" field. On a purchase, it
 * updates the cached camera device named by deviceId, which setDeviceId must supply beforehand,
 * and then announces the result with a local broadcast.
 */
package app.web;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.webkit.WebView;

import app.callback2.PageListener;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import callback.ResponseCallback;

import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;

import org.json.JSONObject;

/**
 * 支付结果 接收器
 */
public class PayResultReceiver {
    private Context context;
    private String deviceId;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

        }
    };

    /**
     * Registration happens here, so every instance adds its own receiver to the app-wide
     * LocalBroadcastManager.
     */
    public PayResultReceiver(Context context, PageListener listener) {
        this.context = context;
        registerReceiver3();
    }

    private void registerReceiver3() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(".WEIXIN_PAY_ACTION");
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
    }

    public void unregisterReceiver2() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    /**
     * Returns false for every URL, so it never claims a navigation.
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void handleAction(JSONObject action, ResponseCallback callback) {
        String activity = action.optString("activity");
        String eventId = action.optString("action");

        if ("webStatistics".equalsIgnoreCase(activity)) {
            if (TextUtils.isEmpty(eventId)) {

            } else {

            }
        } else if ("purchaseSuccess".equalsIgnoreCase(activity)) {
            // With no deviceId set, the device update is skipped, but the .PurchaseSuccess
            // broadcast below still goes out.
            if (!TextUtils.isEmpty(deviceId)) {
                CameraDevice device = CameraManager.getInstance().getDevice(deviceId);
                int paymentType = action.optInt("paymentType");
                if (device != null) {
                    // Only a device whose DVR status is 1 or lower is updated, unless paymentType
                    // is 3, which forces the update. For example, status 2 with paymentType 1 is
                    // left untouched. optInt yields 0 when a key is missing.
                    if ((device.getDvrStatus() <= 1) ||
                        (paymentType == 3)) {
                        device.setServiceStatus(1);
                        device.setServiceDays(action.optInt("dvrDay"));
                        device.setRecordingModel(action.optString("recordingModel"));

                        // A trial value of 1 sets both statuses to 1; any other value, including a
                        // missing key, sets them to 2.
                        boolean testPackage = action.optInt("trial") == 1;
                        if (testPackage) {
                            device.setDvrStatus(1);
                            device.setServiceStatusNew(1);
                        } else {
                            device.setDvrStatus(2);
                            device.setServiceStatusNew(2);
                        }

                        CameraManager.getInstance().updateDevice(device);
                    }
                }
            }

            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(".PurchaseSuccess"));
        }
        else if ("cancelRelationPackage".equalsIgnoreCase(activity))
        {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(".CancelRelationPackage"));
        }
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
