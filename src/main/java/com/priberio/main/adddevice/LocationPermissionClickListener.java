/*
 * Handles Continue on a location rationale dialog by requesting both location permissions.
 * PermissionResultCallback answers the page from its fields.
 */
package com.priberio.main.adddevice;

import android.Manifest;
import android.content.DialogInterface;

import app.permission.PermissionManager;

import callback.ResponseCallback;

class LocationPermissionClickListener implements DialogInterface.OnClickListener {
    final AddDeviceJsHandler handler;
    final boolean markRationale;
    final ResponseCallback callback;
    final String action;

    LocationPermissionClickListener(AddDeviceJsHandler handler, boolean markRationale,
                                    ResponseCallback callback, String action) {
        this.handler = handler;
        this.markRationale = markRationale;
        this.callback = callback;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PermissionManager.getInstance().addListener(new PermissionResultCallback(this))
                .startPermissionActivity(handler.context,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION);

        // Only the AP flow passes true. Saving the flag lets isPermanentlyDenied treat a later
        // missing rationale as a refusal.
        if (markRationale) {
            handler.setRationaleShown(true);
        }
    }
}
