// Stand-in for React Native's com.facebook.react.ReactPackage (react-android is not served by Maven Central; no JS engine in this build).
package com.facebook.react;

/** A bundle of native modules offered to the JS app. The stand-in engine loads none, so it has no members. */
public interface ReactPackage {
}
