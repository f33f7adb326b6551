package app.statusbar;

import android.app.Activity;

import androidx.core.content.ContextCompat;

/**
 * Status bar helpers for the H5 title bar, which names colours by resource id; the work is done
 * by {@link app.ui.StatusBarUtils}.
 */
public class StatusBarUtils {

    /** Paints the status bar with the colour resource colorRes. */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        app.ui.StatusBarUtils.setStatusBarColor(activity, ContextCompat.getColor(activity, colorRes));
    }

    public static void setStatusBarLightMode(Activity activity, boolean light) {
        app.ui.StatusBarUtils.setLightStatusBar(activity, light);
    }
}
