/*
 * Answers the page after a location permission request from a rationale dialog, and removes itself
 * first. If the user refused without "don't ask", the first time gives OK and sets
 * "alwaysNotRequestPermission", and the next time opens app settings.
 */
package com.priberio.main.adddevice;

import app.permission.PermissionListener2;
import app.permission.PermissionManager;

class PermissionResultCallback implements PermissionListener2 {
    final LocationPermissionClickListener parent;

    PermissionResultCallback(LocationPermissionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onPermissionResult(String permission, boolean granted, boolean doNotAskAgain) {
        // The flag is read before anything is written, so this result acts on its earlier value.
        final boolean alwaysNotRequest = parent.handler.prefs.getBoolean("alwaysNotRequestPermission", false);
        PermissionManager.getInstance().removeListener(this);
        // A non-AP request that ends in "don't ask again" still replies OK. The AP flow gets no
        // reply in that case.
        if (!parent.markRationale && doNotAskAgain) {
            parent.handler.sendOk(parent.callback, parent.action);
            return;
        }

        if (granted) {
            parent.handler.sendOk(parent.callback, parent.action);
        } else if(!doNotAskAgain) {
            if (alwaysNotRequest) {
                parent.handler.openAppSettings(parent.handler.context);
            } else {
                parent.handler.sendOk(parent.callback, parent.action);
                parent.handler.prefs.putBoolean("alwaysNotRequestPermission", true).save();
            }
        }
    }
}
