// Stand-in for React Native's com.facebook.react.ReactInstanceManagerBuilder (react-android is not served by Maven Central).
package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;
import java.util.List;

/** Collects the configuration of a ReactInstanceManager. */
public class ReactInstanceManagerBuilder {
    private final List<ReactPackage> packages = new ArrayList<>();
    private Application application;
    private String jsMainModulePath;
    private String jsBundleFile;
    private String bundleAssetName;
    private boolean useDeveloperSupport;
    private LifecycleState initialLifecycleState;

    ReactInstanceManagerBuilder() {
    }

    public ReactInstanceManagerBuilder setApplication(Application application) {
        this.application = application;
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
        this.jsMainModulePath = jsMainModulePath;
        return this;
    }

    /** A bundle file on disk; it takes the place of any asset bundle. */
    public ReactInstanceManagerBuilder setJSBundleFile(String jsBundleFile) {
        this.jsBundleFile = jsBundleFile;
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        this.bundleAssetName = bundleAssetName;
        return this;
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        packages.add(reactPackage);
        return this;
    }

    public ReactInstanceManagerBuilder addPackages(List<ReactPackage> reactPackages) {
        packages.addAll(reactPackages);
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        this.useDeveloperSupport = useDeveloperSupport;
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
        this.initialLifecycleState = initialLifecycleState;
        return this;
    }

    public ReactInstanceManager build() {
        if (application == null) {
            throw new IllegalStateException("Application property has not been set with this builder");
        }
        // Unlike React Native's builder, build here does not also require a main module path or a
        // bundle, and useDeveloperSupport goes no further than this check, since the built manager
        // never receives it.
        if (!useDeveloperSupport && jsBundleFile == null && bundleAssetName == null) {
            throw new IllegalStateException("JS bundle file or asset name has to be provided when dev support is disabled");
        }
        return new ReactInstanceManager(application, jsMainModulePath, jsBundleFile, bundleAssetName, packages,
                initialLifecycleState);
    }
}
