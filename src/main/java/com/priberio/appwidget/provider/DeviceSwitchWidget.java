package com.priberio.appwidget.provider;

import android.content.Context;

import com.dramevex.easelifeEn.R;
import com.priberio.devicecomponents.CameraDevice;

/** Home-screen widget: the cameras, each on or off as the app last heard (the device card's switch). */
public class DeviceSwitchWidget extends CameraListWidget {
    @Override
    int title() {
        return R.string.appwidget_device_switch;
    }

    @Override
    String state(Context context, CameraDevice camera) {
        return context.getString(camera.isStatusNormal() ? R.string.device_manage_status_on : R.string.device_manage_status_off);
    }
}
