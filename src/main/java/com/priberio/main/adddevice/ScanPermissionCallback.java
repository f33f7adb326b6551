package com.priberio.main.adddevice;

import app.permission.PermissionListener2;
import app.permission.PermissionManager;

import callback.ResponseCallback;

class ScanPermissionCallback implements PermissionListener2
{
    final AddDeviceJsHandler handler;
    final ResponseCallback callback;
    final String action;

    ScanPermissionCallback(AddDeviceJsHandler handler, ResponseCallback callback, String action)
    {
        this.handler = handler;
        this.callback = callback;
        this.action = action;
    }

    @Override
    public void onPermissionResult(String permission, boolean granted, boolean doNotAskAgain)
    {
        // The scan starts only if permission is granted; a denial gets the list as it stands, as a
        // failed scan does. The listener is removed either way.
        if (granted) {
            handler.getWifiConnector().setListener(new WifiReadyCallback(this));
            handler.getWifiConnector().startScan();

        } else {
            handler.sendWifiList(callback, action);
        }

        PermissionManager.getInstance().removeListener(this);
    }

}
