package com.priberio.appwidget.provider;

import android.content.Context;
import android.content.Intent;

import com.dramevex.easelifeEn.R;
import com.priberio.devicecomponents.CameraDevice;

import app.util2.WebPageIntents;

/** Home-screen widget: the cameras, and a tap on its name opens the automation (tap-to-run) page. */
public class TapRunWidget extends CameraListWidget {
    @Override
    int title() {
        return R.string.appwidget_tap_to_run;
    }

    @Override
    String state(Context context, CameraDevice camera) {
        return "";
    }

    @Override
    Intent page(Context context) {
        return WebPageIntents.buildCloudHybirdIntent(context, 0);
    }
}
