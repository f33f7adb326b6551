/*
 * Hosts a web page and routes its JavaScript requests to a DeviceDiagnosisPresenter, which is
 * created in onCreate and released in onDestroy.
 */
package com.priberio.main.devicediagnostics.ui;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.priberio.common.base.BaseH5Activity;

import app.util2.TimeUtils;

import callback.ResponseCallback;

import org.json.JSONObject;

import app.diagnosis.DeviceDiagnosisPresenter;

public class DeviceDiagnosisActivity extends BaseH5Activity {

    private DeviceDiagnosisPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TimeUtils.setupActivity(this);
        presenter = new DeviceDiagnosisPresenter(this);
    }

    @Override
    protected boolean onJsRequest(JSONObject msg, ResponseCallback callback) {
        super.onJsRequest(msg, callback);
        // The superclass result is discarded; only the presenter's return value tells the caller
        // whether the message was handled.
        return presenter.handleMessage(msg, callback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; presenter was assigned in onCreate.
        presenter.release();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

    }
}
