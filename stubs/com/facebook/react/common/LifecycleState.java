// Stand-in for React Native's com.facebook.react.common.LifecycleState (react-android is not served by Maven Central).
package com.facebook.react.common;

/** Where the host activity is in its life. */
public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED
}
