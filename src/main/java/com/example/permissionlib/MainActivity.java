/*
 * Asks the user for the permissions named in the launching intent and passes each result to the
 * listeners held by the PermissionManager singleton. onCreate reads the string array extra and
 * requests each name through RxPermissions. Every emitted Permission goes to
 * notifyPermissionResults, and the activity finishes after as many results as names have arrived.
 * When the extra is absent or empty, it finishes at once. Its configuration follows the base
 * context that LocaleWrapper.wrap returns.
 */
package com.example.permissionlib;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.functional.ThrowingConsumer;

import app.permission.PermissionListener2;
import app.permission.PermissionManager;

import app.locale.LocaleWrapper;

public class MainActivity extends AppCompatActivity {

    /**
     * Intent extra key under which callers pass the String[] of permission names to request.
     */
    public static String permissionsExtraKey = "BUNDLE_PERMISSIONS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取传递进来的权限组
        final String[] permissions = getIntent().getStringArrayExtra(permissionsExtraKey);
        if (null != permissions && permissions.length >= 1) {
            new RxPermissions(this)
                    .requestEach(permissions)
                    .subscribe(new ThrowingConsumer<Permission>() {
                        // Counts emissions, not distinct names; with three names, the third
                        // emission brings it to 3 and triggers finish.
                        private int received;

                        @Override
                        public void accept(Permission permission) throws Exception {
                            notifyPermissionResults(permission.name, permission.granted, permission.shouldShowRequestPermissionRationale);
                            // The activity finishes once every requested permission has a result.
                            if (++received >= permissions.length) {
                                finish();
                            }
                        }
                    });
        } else {
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleWrapper.wrap(newBase));
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // Replaces every field of the incoming override with the base context's current
            // configuration, so the locale-wrapped settings from attachBaseContext are what the
            // activity applies; a null override is passed on unchanged.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void finish() {
        super.finish();
        // 关闭转场动画
        overridePendingTransition(0,0);
    }

    /**
     * Delivers one result to each listener that getListeners returns at the moment of the call;
     * when none are registered the result goes nowhere.
     */
    private void notifyPermissionResults(String permission, boolean granted, boolean shouldShowRequestPermissionRationale) {
        PermissionManager pm = PermissionManager.getInstance();
        for (PermissionListener2 listener : pm.getListeners()) {
            listener.onPermissionResult(permission,granted,shouldShowRequestPermissionRationale);
        }
    }

}
