// Stand-in for React Native's com.facebook.react.modules.core.DeviceEventManagerModule (react-android is not served by Maven Central).
package com.facebook.react.modules.core;

/** Holder of the JS-side event emitter interface. */
public class DeviceEventManagerModule {
    /** Sends a named event to the JS app's listeners. */
    public interface RCTDeviceEventEmitter {
        void emit(String eventName, Object data);
    }
}
