// Stand-in for React Native's com.facebook.react.bridge.ReactContextBaseJavaModule (react-android is not served by Maven Central).
package com.facebook.react.bridge;

/** Base of native modules that keep the React app's context. */
public abstract class ReactContextBaseJavaModule {
    protected ReactContextBaseJavaModule() {
    }

    protected ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
    }

    /** The name that the JS app finds the module under. */
    public abstract String getName();
}
