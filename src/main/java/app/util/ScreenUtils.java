/*
 * Stateless helpers over display metrics and window flags; calls may come in any order. Status bar
 * height is delegated to StatusBarUtils so both classes give the same value.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.ui.StatusBarUtils;

/**
 * Screen sizes, unit conversion and full-screen window settings.
 */
public class ScreenUtils {

    public static int dp2px(Resources resources, float dp) {
        // Adding 0.5 before the int cast rounds positive results to nearest: at density 1.5, 3 dp
        // is 4.5 px, plus 0.5 makes 5.0, so 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()) + 0.5f);
    }

    public static int sp2px(Resources resources, float sp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.getDisplayMetrics()) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        // Reads the resource display metrics, whereas TimeUtils asks the default display through
        // WindowManager.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        return StatusBarUtils.getStatusBarHeight(context);
    }

    /** Hides the status and navigation bars; they come back for a while on a swipe. */
    public static void setFullScreen(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The flags replace the whole current set rather than being added to it, so earlier bits
        // such as the light status bar flag are cleared.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** A stopped screen no longer keeps the display awake. */
    public static void onActivityStopped(Activity activity) {
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
