// Stand-in for React Native's DefaultHardwareBackBtnHandler (react-android is not served by Maven Central).
package com.facebook.react.modules.core;

/** The host's own back handling, used when the JS app does not take the back press. */
public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
