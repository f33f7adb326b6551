package com.priberio.common.base;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.bradevio.clsdk.model.MessageDoorbellActive;
import com.bradevio.clsdk.model.XmppUpdateResponse;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.StorageType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.List;

import app.base.EventBusEnabled;
import app.events.DeviceEventListener;

/**
 * Base of the app's activities. Subclasses switch the shared window setup off through the hooks
 * below, and override the device callbacks they care about; CameraManager delivers them once the
 * activity is registered with CameraManager.registerDeviceListener.
 */
public class BaseActivity extends AppCompatActivity {
    /** When set, push notifications are not routed to a page (NotificationDispatcher). */
    public static boolean isDispatchDisabled = false;
    /** True while a call screen is in the foreground; an incoming call is then not urgent. */
    public static boolean callInProgress = false;

    private final DeviceEventListener deviceEventListener = new DeviceEventRelay();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldApplyBaseFeature()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null && (!isCustomTitleEnabled() || !isToolbarVisible())) {
                actionBar.hide();
            }
            if (applyStatusBarStyle()) {
                getWindow().setStatusBarColor(getResources().getColor(android.R.color.black, getTheme()));
            }
        }
        // Pages annotated with EventBusEnabled receive EventBus events while they exist.
        if (getClass().isAnnotationPresent(EventBusEnabled.class) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (isInterceptingBack()) {
            return;
        }
        super.onBackPressed();
    }

    /** The listener CameraManager calls; it hands each event to this activity's hooks. */
    public DeviceEventListener getDeviceEventListener() {
        return deviceEventListener;
    }

    /** False: the page draws its own title, so the action bar is hidden. */
    protected boolean isCustomTitleEnabled() {
        return true;
    }

    protected boolean applyStatusBarStyle() {
        return true;
    }

    /** False skips the shared window setup (action bar, status bar) in onCreate. */
    protected boolean shouldApplyBaseFeature() {
        return true;
    }

    public boolean isToolbarVisible() {
        return true;
    }

    public boolean isSwipeBackEnabled() {
        return true;
    }

    /** True swallows the back key. */
    public boolean isInterceptingBack() {
        return false;
    }

    public void onJsonMessage(JSONObject jObj) {
    }

    public void onDeviceUpdated(CameraDevice updatedDevice) {
    }

    public void onDeviceStateChanged(CameraDevice stateChangedDevice) {
    }

    public void onDeviceStatusChanged(CameraDevice device, int status) {
    }

    public void onDeviceOffline(String deviceId, String deviceName, boolean changeToWaitForWakeup) {
    }

    public void onDeviceOnline(CameraDevice onlineDevice) {
    }

    public void onDeviceSwitched(CameraDevice changeTo) {
    }

    public void onDeviceRefreshed(CameraDevice device) {
    }

    public void onDeviceReconnected(CameraDevice device) {
    }

    public void onXmppResponse(CameraDevice device, XmppUpdateResponse response) {
    }

    public void onSceneChanged(String deviceId, String value) {
    }

    public void onDoorbellActive(String deviceId, String timeStamp, MessageDoorbellActive message) {
    }

    public void onDoorbellEvent(String deviceId, String timeStamp, MessageDoorbellActive message) {
    }

    public void onDoorbellAlarm(String deviceId, String timeStamp, MessageDoorbellActive message) {
    }

    public void onDoorbellStatus(String deviceId, String timeStamp, MessageDoorbellActive message) {
    }

    public void onDoorbellDemolition(String deviceId, String timeStamp, MessageDoorbellActive message) {
    }

    public void onDeviceListChanged(List<CameraDevice> list, StorageType storageType) {
    }

    public void onDeviceDeleted(String deviceId) {
    }

    /** Maps CameraManager's events onto the hooks above. */
    private class DeviceEventRelay implements DeviceEventListener {
        @Override
        public void onDeviceUpdated(CameraDevice cameraDevice) {
            BaseActivity.this.onDeviceUpdated(cameraDevice);
        }

        @Override
        public void onSwitchChanged(String deviceId, boolean on) {
        }

        @Override
        public void onDeviceStatusChanged(CameraDevice cameraDevice, int status) {
            BaseActivity.this.onDeviceStatusChanged(cameraDevice, status);
        }

        @Override
        public void onJsonMessage(JSONObject message) {
            BaseActivity.this.onJsonMessage(message);
        }

        @Override
        public void onShareChanged(String deviceId, String deviceName, boolean privateShare) {
            // Sent when a device is removed from the account.
            BaseActivity.this.onDeviceOffline(deviceId, deviceName, privateShare);
        }

        @Override
        public void onDeviceOnline(CameraDevice cameraDevice) {
            // Sent when the device's busy state changes.
            BaseActivity.this.onDeviceRefreshed(cameraDevice);
        }

        @Override
        public void onDeviceOffline(CameraDevice cameraDevice) {
            // Sent when the device is switched off.
            BaseActivity.this.onDeviceReconnected(cameraDevice);
        }

        @Override
        public void onUpdateResponse(CameraDevice cameraDevice, XmppUpdateResponse response) {
            BaseActivity.this.onXmppResponse(cameraDevice, response);
        }

        @Override
        public void onMessageReceived(String deviceId, String timeStamp) {
            BaseActivity.this.onSceneChanged(deviceId, timeStamp);
        }

        @Override
        public void onDoorbellActive(String deviceId, String timeStamp, MessageDoorbellActive message) {
            // Sent when a doorbell goes to sleep.
            BaseActivity.this.onDoorbellEvent(deviceId, timeStamp, message);
        }

        @Override
        public void onDeviceListLoaded(List<CameraDevice> list, StorageType storageType) {
            BaseActivity.this.onDeviceListChanged(list, storageType);
        }

        @Override
        public void onDoorbellRing(String deviceId, String timeStamp, MessageDoorbellActive message) {
            BaseActivity.this.onDoorbellActive(deviceId, timeStamp, message);
        }

        @Override
        public void onDoorbellMissed(String deviceId, String timeStamp, MessageDoorbellActive message) {
            BaseActivity.this.onDoorbellDemolition(deviceId, timeStamp, message);
        }

        @Override
        public void onDoorbellAnswered(String deviceId, String timeStamp, MessageDoorbellActive message) {
            BaseActivity.this.onDoorbellStatus(deviceId, timeStamp, message);
        }

        @Override
        public void onSessionExpired(String deviceId) {
            // Sent when a device is added to the account.
            BaseActivity.this.onDeviceDeleted(deviceId);
        }

        @Override
        public void onDeviceDeleted(CameraDevice cameraDevice) {
            // Sent when the device is switched on.
            BaseActivity.this.onDeviceOnline(cameraDevice);
        }

        @Override
        public void onDeviceShared(CameraDevice cameraDevice) {
            // Sent when the device comes online.
            BaseActivity.this.onDeviceSwitched(cameraDevice);
        }

        @Override
        public void onDeviceReset(CameraDevice cameraDevice) {
            // Sent when the device goes offline.
            BaseActivity.this.onDeviceStateChanged(cameraDevice);
        }
    }
}
