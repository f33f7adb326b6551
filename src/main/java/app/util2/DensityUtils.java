/*
 * Converts dp to pixels with Math.round, so 2.5 px gives 3; dpToPx is the same call under another
 * name.
 */
package app.util2;

import android.content.res.Resources;
import android.util.TypedValue;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dp2px(Resources resources, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static int dpToPx(Resources resources, float dp) {
        return dp2px(resources, dp);
    }
}
