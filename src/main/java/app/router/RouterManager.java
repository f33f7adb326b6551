/*
 * Exposes app-wide routing as a singleton created through a holder class, forwarding most calls to
 * an ArouterNavigator. A static initialized flag, set only after navigator.init returns, gates
 * every method except init and getInstance; before init, those calls silently do nothing. inject
 * and navigateWithBundleFlags call ARouter directly instead of going through the Navigator.
 */
package app.router;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

import java.util.Map;

public class RouterManager {
    private static boolean initialized;
    private Navigator navigator = new ArouterNavigator();

    public static RouterManager getInstance() {
        return RouterManager.InstanceHolder.instance;
    }

    public void init(Application application) {
        this.navigator.init(application);
        // Set only after navigator.init returns, so if that call throws, the flag stays false and
        // later calls remain no-ops.
        initialized = true;
    }

    public void inject(Object target) {
        if (initialized) {
            ARouter.getInstance().inject(target);
        }

    }

    public void navigateTo(String route) {
        if (initialized) {
            // Sends an empty Bundle, so the route opens with no extras.
            this.navigator.navigateWithBundle(route, new Bundle());
        }

    }

    public void navigateWithBundle(String route, Bundle bundle) {
        if (initialized) {
            this.navigator.navigateWithBundle(route, bundle);
        }

    }

    public void navigateWithBundleFlags(String route, Bundle bundle, int flags) {
        if (initialized) {
            ARouter.getInstance().build(route).with(bundle).withFlags(flags).navigation();
        }

    }

    public void navigateWithParams(String route, Map<String, Object> params) {
        if (initialized) {
            this.navigator.navigate(route, params);
        }

    }

    public void navigateWithParamsFlags(String route, Map<String, Object> params, int flags) {
        if (initialized) {
            this.navigator.navigateWithFlags(route, params, flags);
        }

    }

    public void navigateForResult(Activity activity, String route, int requestCode) {
        if (initialized) {
            // Null params become an empty Bundle inside toBundle, and -1 is passed as the flags
            // value.
            this.navigator.navigateForResult(activity, route, null, -1, requestCode);
        }

    }

    public void navigateForResultWithParams(Activity activity, String route, Map<String, Object> params, int requestCode) {
        if (initialized) {
            this.navigator.navigateForResult(activity, route, params, -1, requestCode);
        }

    }

    private RouterManager() {
    }

    /**
     * The instance is built when InstanceHolder is first loaded, on the first getInstance call,
     * under the JVM's class-initialization locking.
     */
    private static class InstanceHolder {
        private static final RouterManager instance = new RouterManager();
    }
}
