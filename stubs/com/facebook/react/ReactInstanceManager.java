// Stand-in for React Native's com.facebook.react.ReactInstanceManager (react-android is not served by Maven Central; no JS engine in this build).
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Host of a React app. React Native is a whole engine that this build does not carry: the stand-in
 * keeps the configuration and follows the host activity's lifecycle, loads no bundle, and leaves
 * back presses to the host.
 */
public class ReactInstanceManager {
    private static final String TAG = "ReactNative";

    private final Application application;
    private final String jsMainModulePath;
    private final String jsBundleFile;
    private final String bundleAssetName;
    private final List<ReactPackage> packages;
    private LifecycleState state;
    private DefaultHardwareBackBtnHandler backBtnHandler;
    private Activity currentActivity;

    ReactInstanceManager(Application application, String jsMainModulePath, String jsBundleFile,
                         String bundleAssetName, List<ReactPackage> packages, LifecycleState initialState) {
        this.application = application;
        this.jsMainModulePath = jsMainModulePath;
        this.jsBundleFile = jsBundleFile;
        this.bundleAssetName = bundleAssetName;
        this.packages = Collections.unmodifiableList(new ArrayList<>(packages));
        this.state = initialState == null ? LifecycleState.BEFORE_CREATE : initialState;
    }

    public static ReactInstanceManagerBuilder builder() {
        return new ReactInstanceManagerBuilder();
    }

    /** Where the JS bundle would come from: the file if set, else the asset. */
    String getBundleSource() {
        return jsBundleFile != null ? jsBundleFile : "assets://" + bundleAssetName;
    }

    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler defaultBackButtonImpl) {
        currentActivity = activity;
        backBtnHandler = defaultBackButtonImpl;
        state = LifecycleState.RESUMED;
    }

    public void onHostPause(Activity activity) {
        if (activity == currentActivity) {
            state = LifecycleState.BEFORE_RESUME;
        }
    }

    public void onHostDestroy(Activity activity) {
        if (activity == currentActivity) {
            currentActivity = null;
            backBtnHandler = null;
            state = LifecycleState.BEFORE_CREATE;
        }
    }

    /** No JS app runs to take the back press, so the host's default handling runs. */
    public void onBackPressed() {
        if (backBtnHandler != null) {
            backBtnHandler.invokeDefaultOnBackPressed();
        }
    }

    /** Developer support is off in this build: there is no dev menu. */
    public void showDevOptionsDialog() {
        Log.i(TAG, "no developer options: no JS engine (" + jsMainModulePath + ")");
    }
}
