// Stand-in for the old support library's ActivityCompat (Google's repository only, not Maven
// Central). ARouter (arouter-api 1.5.2) starts every routed activity through it; on a device the
// build tools rewrite that call to androidx, which is what these two methods do.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.app.ActivityCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
