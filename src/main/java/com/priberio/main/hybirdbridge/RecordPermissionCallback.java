/*
 * Receives the results of the combined microphone and storage request that HyBirdActivity starts
 * when neither permission is held. It records a microphone grant in the activity, sets the
 * persistent "always don't ask" flag after a permanent microphone denial, and schedules
 * RetryRecordRunnable once both permissions are held.
 */
package com.priberio.main.hybirdbridge;

import android.os.Handler;

import com.priberio.main.ring.bean.StartAudioBean;

import app.util2.PermissionUtils;

import app.permission.PermissionListener2;
import app.permission.PermissionManager;

class RecordPermissionCallback implements PermissionListener2 {
    final HyBirdActivity activity;
    final StartAudioBean bean;

    RecordPermissionCallback(HyBirdActivity activity, StartAudioBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onPermissionResult(String permission, boolean granted, boolean canAskAgain) {
        // recordPermissionGranted is only ever set to true, never reset, so a grant stays
        // remembered for the activity's lifetime.
        if (granted && "android.permission.RECORD_AUDIO".equalsIgnoreCase(permission)) {
            this.activity.recordPermissionGranted = true;
        }

        if (!granted && !canAskAgain && "android.permission.RECORD_AUDIO".equalsIgnoreCase(permission)) {
            this.activity.prefs.putBoolean(".alwaysDontAskRecordDialog", true).save();
        }

        // Storage is queried directly rather than taken from this result, so results arriving one
        // permission at a time, in any order, still converge.
        this.activity.storagePermissionGranted = PermissionUtils.hasPermissions(this.activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"});
        // Kept until a permission is denied or both permissions are held.
        if (!granted || (this.activity.recordPermissionGranted && this.activity.storagePermissionGranted)) {
            PermissionManager.getInstance().removeListener(this);
        }
        if (this.activity.recordPermissionGranted && this.activity.storagePermissionGranted) {
            (new Handler()).postAtFrontOfQueue(new RetryRecordRunnable(this));
        }

        // Both show-dialog flags are set after every result, whatever it was. As a result, later
        // single-permission checks in startRecordAudio open the settings dialog whenever no
        // rationale would be shown.
        this.activity.prefs.putBoolean(".showDontAskRecordDialog", true).save();
        this.activity.prefs.putBoolean(".showDontAskStorageDialog", true).save();
    }
}
