/*
 * Declares the routing operations that RouterManager delegates to: a one-time init with the
 * Application, then navigation by route string with a parameter map, flags, a result request code
 * or a ready Bundle.
 */
package app.router;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Map;

public interface Navigator {

    void init(Application application);

    void navigate(String route, Map<String, Object> params);

    void navigateWithFlags(String route, Map<String, Object> params, int flags);

    void navigateForResult(Activity activity, String route, Map<String, Object> params, int flags, int requestCode);

    void navigateWithBundle(String route, Bundle bundle);
}
