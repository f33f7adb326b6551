// Stand-in for React Native's com.facebook.react.modules.core.PermissionAwareActivity (react-android is not served by Maven Central).
package com.facebook.react.modules.core;

/** An activity that asks Android for permissions and hands the answer to the listener. */
public interface PermissionAwareActivity {
    void requestPermissions(String[] permissions, int requestCode, PermissionListener listener);
}
