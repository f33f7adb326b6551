// Stand-in for React Native's com.facebook.react.shell.MainReactPackage (react-android is not served by Maven Central).
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

/** The package of React Native's own core modules. */
public class MainReactPackage implements ReactPackage {
}
