// Stand-in for the old support library's ActivityCompat (Google's repository only, not Maven
// Central). ARouter 1.5.2 starts every routed activity through it; a build with Jetifier would point
// those calls at AndroidX's ActivityCompat, which these two members hand them to.
package android.support.v4.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActivityCompat {

    public static void startActivity(Context context, Intent intent, Bundle options) {
        androidx.core.content.ContextCompat.startActivity(context, intent, options);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        androidx.core.app.ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }
}
