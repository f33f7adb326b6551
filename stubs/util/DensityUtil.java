// Stand-in for SmartRefreshLayout's DensityUtil (library not served by Maven Central).
package util;

import android.content.res.Resources;

/** dp to pixels on the screen's density. */
public class DensityUtil {
    public static int dp(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
