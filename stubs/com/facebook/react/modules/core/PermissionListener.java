// Stand-in for React Native's com.facebook.react.modules.core.PermissionListener (react-android is not served by Maven Central).
package com.facebook.react.modules.core;

/** Receives the answer to a permission request made through a PermissionAwareActivity. */
public interface PermissionListener {
    boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
