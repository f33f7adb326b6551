// Stand-in for React Native's com.facebook.react.ReactRootView (react-android is not served by Maven Central; no JS engine in this build).
package com.facebook.react;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

/** The view a React app draws into. With no JS engine it stays empty. */
public class ReactRootView extends FrameLayout {
    private ReactInstanceManager reactInstanceManager;
    private String moduleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactInstanceManager manager, String moduleName, Bundle initialProperties) {
        this.reactInstanceManager = manager;
        this.moduleName = moduleName;
        Log.w("ReactNative", "no JS engine: " + moduleName + " from " + manager.getBundleSource() + " is not run");
    }

    public void unmountReactApplication() {
        reactInstanceManager = null;
        moduleName = null;
        removeAllViews();
    }
}
