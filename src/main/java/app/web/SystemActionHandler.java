/*
 * Carries out system-level requests from H5 pages: window brightness, keep-screen-on, opening
 * Wi-Fi settings, returning the signed-in account and opening the cloud service page. handleAction
 * dispatches on the "activity" field. Brightness changes go through the window, not the system
 * setting. The Context given to the constructor must be an Activity for those changes and for the
 * Wi-Fi branch.
 */
package app.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import app.util.WebNavigator;

import callback.ResponseCallback;

import com.v2.nhe.common.info.VIoTUserInfoCenter;

import org.json.JSONObject;

public class SystemActionHandler {
    private Context context;

    /**
     * Holds the system brightness read before the last "high" request; -1 means none was saved, so
     * "normal" leaves the window as it is.
     */
    private int savedBrightness = -1;

    public SystemActionHandler(Context context) {
        this.context = context;
    }

    private void sendCurrentMobile(String activity, ResponseCallback callback) {
        JsonMessage message = JsonMessage.create(activity);
        message.put("code", "0");
        message.put("mobile", VIoTUserInfoCenter.getInstance().getAccount());
        callback.onCallBack(message.toJsonString());
    }

    public int getScreenBrightness() {
        // Fallback returned when the system brightness setting cannot be read.
        int nowBrightnessValue = 100;
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(context.getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    public void handleAction(JSONObject action, ResponseCallback callback) {
        if (action == null) {
            return;
        }

        String activity = action.optString("activity");

        if (activity.equalsIgnoreCase("adjustScreen")) {
            String level = action.optString("luminanceLevel");
            boolean alwaysOn = action.optBoolean("alwaysOn");

            if ("high".equalsIgnoreCase(level)) {
                // Reads the system setting rather than the window override, so a repeated "high"
                // still saves the original value.
                savedBrightness = getScreenBrightness();
                setScreenBrightness(255);
            } else if ("normal".equalsIgnoreCase(level)) {
                if (savedBrightness >= 0) {
                    setScreenBrightness(savedBrightness);
                }
            }
            // Runs for every adjustScreen call; a missing alwaysOn reads as false and clears the
            // flag.
            setKeepScreenOn(alwaysOn);
        } else if (activity.equalsIgnoreCase("goRootWIFI")) {
            Intent wifiSettingsIntent = new Intent("android.settings.WIFI_SETTINGS");
            ((Activity) context).startActivityForResult(wifiSettingsIntent, 10);
        } else if (activity.equalsIgnoreCase("getCurrentMobile")) {
            sendCurrentMobile(activity, callback);
        }
        else if ("toCloudService".equalsIgnoreCase(activity))
        {
            WebNavigator.openWebPage(UrlConfig.getInstance().getCloudServiceUrl(), 8);
        }

    }

    // 注意brightness取值0~255
    public void setScreenBrightness(final int brightness) {
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            // -1 hands brightness back to the system preference.
            lp.screenBrightness = -1;
        } else {
            // Zero and other negatives are clamped to 1 so the window never goes fully dark. For
            // example, 128 gives 128/255 ≈ 0.50 and 255 gives 1.0.
            float bf = brightness > 0 ? brightness : 1;
            lp.screenBrightness = bf / 255;
        }
        window.setAttributes(lp);
    }

    public void setKeepScreenOn(final boolean alwaysOn) {
        if (alwaysOn) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
