// Stand-in for React Native's com.facebook.react.bridge.Promise (react-android is not served by Maven Central).
package com.facebook.react.bridge;

/** The answer a native method gives to a JS call: one resolve or one reject. */
public interface Promise {
    void resolve(Object value);

    void reject(String code, String message);

    void reject(String code, String message, Throwable throwable);
}
