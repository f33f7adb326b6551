/*
 * Abstract activity hosting a ReactRootView. onCreate gets the bridge host from the subclass and
 * builds a ReactInstanceManager from the subclass's bundle path, module name, component name and
 * packages. It then starts the React application in the root view and makes that view the content.
 * Back, menu, pause, resume and destroy events are forwarded to the manager whenever it is
 * non-null. Runtime permission results go to the listener from the latest requestPermissions call,
 * and the base context is wrapped by LocaleWrapper.
 */
package dalrenor.reactnative.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import app.locale.LocaleWrapper;

import dalrenor.HybridBridge;

import dalrenor.HybridConstants;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.shell.MainReactPackage;
import com.imagepicker.permissions.OnImagePickerPermissionsCallback;

import java.io.File;
import java.util.List;

/**
 * 承载ReactRootView的ReactNative容器基类。
 */
public abstract class BaseReactActivity extends AppCompatActivity implements
        DefaultHardwareBackBtnHandler,
        OnImagePickerPermissionsCallback,
        PermissionAwareActivity {

    /**
     * Null before onCreate and after onDestroy, so every forwarding callback checks it first.
     */
    public ReactInstanceManager reactInstanceManager;
    private ReactRootView rootView;
    private HybridBridge appHost;
    /**
     * Overwritten by each three-argument requestPermissions call and never cleared, so the latest
     * listener receives every later result.
     */
    private PermissionListener permissionListener;


    /**
     * Used to build the asset name "<module>.android.bundle" when no local bundle file exists.
     */
    protected abstract String getModuleName();

    /**
     * Null, empty or a path to a missing file makes initReactInstance load from assets instead.
     */
    protected abstract String getLocalBundlePath();

    protected abstract String getJSMainModulePath();

    protected abstract String getMainComponentName();

    /**
     * May return null, in which case only MainReactPackage is registered.
     */
    protected abstract List<ReactPackage> getPackages();
    private Activity getActivity() {
        // getContext returns this activity, so the cast always succeeds.
        return (Activity) getContext();
    }

    /**
     * Called once in onCreate before the React instance is built.
     */
    protected abstract HybridBridge createAppHost();

    public HybridBridge getAppHost() {
        return appHost;
    }

    @Override
    public void onBackPressed() {
        if (reactInstanceManager != null) {
            // The back press goes to the React instance first instead of closing the activity
            // directly.
            reactInstanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initReactInstance, because subclasses such as VariableBundleActivity
        // read getAppHost inside getPackages.
        appHost = createAppHost();
        // The root view must exist before initReactInstance, which ends by starting the
        // application in it.
        rootView = new ReactRootView(getContext());
        initReactInstance();
        setContentView(rootView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (rootView != null) {
            // The React application is unmounted from the view before the manager is told the host
            // is destroyed.
            rootView.unmountReactApplication();
            rootView = null;
        }
        if (reactInstanceManager != null) {
            reactInstanceManager.onHostDestroy(getActivity());
            reactInstanceManager = null;
        }
        appHost = null;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the developer options dialog and consumes the event; otherwise the
        // default handling runs.
        if (keyCode == KeyEvent.KEYCODE_MENU && reactInstanceManager != null) {
            reactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();

        if (reactInstanceManager != null) {
            reactInstanceManager.onHostPause(getActivity());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (permissionListener != null) {
            // The stored listener sees the result before the superclass handles it.
            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (reactInstanceManager != null) {
            // Passes this activity as the back button handler that React Native calls back into.
            reactInstanceManager.onHostResume(getActivity(), (DefaultHardwareBackBtnHandler) getActivity());
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        // Below Android M the request is not made, so no result arrives even though the listener
        // is stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Calls the framework's two-argument requestPermissions, not this three-argument
            // override.
            requestPermissions(permissions, requestCode);
        }
    }


    protected void initReactInstance() {
        // Developer support is off and the instance starts in the RESUMED state.
        ReactInstanceManagerBuilder managerBuilder = ReactInstanceManager.builder()
                .setApplication(getActivity().getApplication())
                .setJSMainModulePath(getJSMainModulePath())
                .addPackage(new MainReactPackage())
                .setUseDeveloperSupport(false)
                .setInitialLifecycleState(LifecycleState.RESUMED);
        File file = null;


        String s = getLocalBundlePath();
        // A null or empty path leaves file null, so the asset branch is taken.
        if(!TextUtils.isEmpty(s))
            file = new File(s);

        if (file != null && file.exists()) {
            //设置本地Bundle文件，设置后，initReactInstance时，会直接从该文件load Bundle.
            managerBuilder.setJSBundleFile(getLocalBundlePath());
            Log.i(HybridConstants.LOG_TAG, "load bundle from local cache");
        } else {
            //assets 读取
            String assetsName = getModuleName() + ".android.bundle";
            assetsName = TextUtils.isEmpty(assetsName) ? "index.android.bundle" : assetsName;
            managerBuilder.setBundleAssetName(assetsName);
            Log.i(HybridConstants.LOG_TAG, "load bundle from asset");
        }

        List<ReactPackage> packages = getPackages();
        if (packages != null) {
            // Subclass packages are added after MainReactPackage.
            managerBuilder.addPackages(packages);
        }

        reactInstanceManager = managerBuilder.build();

        // Starts the component named by getMainComponentName with no initial properties.
        rootView.startReactApplication(reactInstanceManager, getMainComponentName(), null);
    }

    private Context getContext() {
        return this;
    }


    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        if (overrideConfiguration != null) {
            // Replaces every field of the override with the base context's current configuration,
            // which comes from the locale-wrapped context.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every resource lookup in this activity goes through the context returned by
        // LocaleWrapper.wrapContext.
        super.attachBaseContext(LocaleWrapper.wrapContext(newBase));
    }
}
