/*
 * Detects a screen notch or cutout by combining the platform DisplayCutout API with vendor checks
 * made through reflection, a system feature and a system property. hasNotch runs them in turn, and
 * each vendor check turns any error into false. The result can be stored in the "MY_NOTCH_SP"
 * preferences: saveNotchFlag writes it and isNotchSavedFlag reads it, under the shared
 * "KEY_IS_NOTCH_SCREEN" key.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.lang.reflect.Method;
import java.util.List;

public class NotchUtils {
    /**
     * Below API 26 the answer is always false. Otherwise the checks short-circuit in the order
     * written, so the first true result skips the remaining reflection calls.
     */
    public static boolean hasNotch(Context context, WindowInsets insets) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }
        return hasDisplayCutout(insets) || hasVivoNotch(context) || hasOppoNotch(context) || hasHuaweiNotch(context) || hasXiaomiNotch();
    }

    public static boolean isNotchSavedFlag(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_NOTCH_SP", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("KEY_IS_NOTCH_SCREEN", false);
    }

    public static boolean hasHuaweiNotch(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            // The class is loaded through the app's class loader; when it is absent or the call
            // fails in any way, the Throwable catch returns false.
            Class HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method hasNotchInScreen = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (boolean) hasNotchInScreen.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Holds the reflected SystemProperties.getBoolean once it has been found, so later calls skip
     * Class.forName and getMethod.
     */
    private static Method systemPropertiesGetBoolean;

    public static boolean hasXiaomiNotch() {
        boolean notCh = false;
        try {
            if (systemPropertiesGetBoolean == null) {
                Class<?> c = Class.forName("android.os.SystemProperties");
                Method method = c.getMethod("getBoolean", String.class, Boolean.TYPE);
                systemPropertiesGetBoolean = method;
            }

            // The method is static, so the receiver is null; a missing property yields the passed
            // default of false, and any reflection error leaves notCh false.
            notCh = (Boolean) systemPropertiesGetBoolean.invoke(null, "ro.miui.notch", false);

        } catch (Exception e) {

        }

        return notCh;
    }

    public static boolean hasOppoNotch(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasVivoNotch(Context context) {
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method isFeatureSupport = FtFeature.getMethod("isFeatureSupport", int.class);
            // For a static method the receiver passed to invoke is ignored; the fixed int feature
            // code is the only argument, and any failure returns false.
            return (boolean) isFeatureSupport.invoke(FtFeature, 0x00000020);
        } catch (Throwable e) {
            return false;
        }
    }

    @SuppressLint("NewApi")
    public static boolean hasDisplayCutout(WindowInsets windowInsets) {
        // getDisplayCutout exists only from API 28. The result is true only when a cutout reports
        // at least one bounding rectangle; a null insets object gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (windowInsets != null) {
                DisplayCutout cutout = windowInsets.getDisplayCutout();
                if (cutout != null) {
                    List<Rect> rects = cutout.getBoundingRects();
                    if (rects != null && rects.size() > 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Writes when the key is missing or currently stores false. Once true is stored, this method
     * never overwrites it, so a single positive detection sticks. commit writes synchronously.
     */
    public static void saveNotchFlag(Context context, boolean notCh) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MY_NOTCH_SP", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (!sharedPreferences.contains("KEY_IS_NOTCH_SCREEN")) {
            editor.putBoolean("KEY_IS_NOTCH_SCREEN", notCh);
        } else if (sharedPreferences.contains("KEY_IS_NOTCH_SCREEN") && !sharedPreferences.getBoolean("KEY_IS_NOTCH_SCREEN", false)) {
            editor.putBoolean("KEY_IS_NOTCH_SCREEN", notCh);
        }
        editor.commit();
    }
}
