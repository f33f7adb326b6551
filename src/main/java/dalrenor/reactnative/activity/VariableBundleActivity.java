/*
 * Abstract React activity that selects its JavaScript module from the intent extra "MODULE_CODE".
 * It uses that code as both the module name and the main component name. It returns a downloaded
 * bundle path only when BundleRegistry marks the module as a remote version; otherwise it returns
 * null and the base class loads the bundle from assets. Its only extra package is an
 * AppReactPackage built around the bridge host.
 */
package dalrenor.reactnative.activity;

import com.facebook.react.ReactPackage;

import bundle.BundleStorage;
import bundle.BundleRegistry;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import dalrenor.reactnative.AppReactPackage;

/**
 * 一个通用的ReactNative容器，可以通过getModuleName()返回的moduleName或者getJSMainModulePath()
 * 返回的module path来区分js模块。
 */
public abstract class VariableBundleActivity extends BaseReactActivity {


    @Override
    protected String getModuleName() {
        return getIntent().getStringExtra("MODULE_CODE");
    }

    @Override
    protected String getLocalBundlePath() {
        String moduleCode = getIntent().getStringExtra("MODULE_CODE");
        ArrayList list = BundleRegistry.getModuleList();
        Boolean isRemoteVersion = false;
        // An entry matches when any of its values equals the module code and it has an
        // "isRemoteVersion" key; a later match overwrites an earlier one, and with no match the
        // flag stays false.
        for(int i = 0; i < list.size(); i++) {
            HashMap hashMap = (HashMap)list.get(i);
            if(hashMap.containsValue(moduleCode) && hashMap.containsKey("isRemoteVersion")) {
                isRemoteVersion = (Boolean)hashMap.get("isRemoteVersion");
                hashMap.get("isRemoteVersion");
            }
        }
        if(!isRemoteVersion ) {
            return null;
        }

        // For module "home" this gives <bundle root>/home/home_current/home.android.bundle;
        // whether the file exists is checked by the base class.
        File rootDir = BundleStorage.getBundleRootDir();
        File moduleDir = new File(rootDir, moduleCode);
        File currentDir = new File(moduleDir, moduleCode + "_current");
        File bundleFile = new File(currentDir, moduleCode + ".android.bundle");

        return bundleFile.getAbsolutePath();
    }

    @Override
    protected String getMainComponentName() {
        return getIntent().getStringExtra("MODULE_CODE");
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // getAppHost is already set here because onCreate creates the host before building the
        // React instance.
        return Arrays.asList(new AppReactPackage(getAppHost()));
    }

    @Override
    protected String getJSMainModulePath() {
        return null;
    }
}
