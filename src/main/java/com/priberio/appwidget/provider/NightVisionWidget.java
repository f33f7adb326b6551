package com.priberio.appwidget.provider;

import android.content.Context;

import com.dramevex.easelifeEn.R;
import com.priberio.devicecomponents.CameraDevice;

/** Home-screen widget: the cameras, each with the night-vision setting the app holds for it. */
public class NightVisionWidget extends CameraListWidget {
    @Override
    int title() {
        return R.string.appwidget_night_vision;
    }

    @Override
    String state(Context context, CameraDevice camera) {
        return camera.getNightVision();
    }
}
