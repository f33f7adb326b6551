/*
 * Static Android helpers for screen size, process and package lookup, and the soft keyboard. Two
 * flows carry more logic: building a signed face-image URL, and showing a privacy-policy consent
 * dialog that appears only until the user agrees. The methods do not depend on each other and take
 * a Context or Activity from the caller. The mutable state is the static lastClickTime used by
 * isDoubleClick and the "SHOW_PRIVACY_POLICY" flag in the "GeneralInfo" encrypted preferences.
 * Several lookups print their exception and return null instead of throwing.
 */
package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.priberio.common.R;
import com.priberio.devicecomponents.CameraDevice;
import com.priberio.devicecomponents.CameraManager;
import com.bradevio.clhttpclient.api.CoreServiceManager;
import com.bradevio.iot.IOT;
import com.v2.nhe.common.info.VIoTUserInfoCenter;
import com.v2.nhe.dns.CLDNS;
import com.v2.proxy.nhe.SharedTokenManager;

import java.io.File;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.AppConfig;
import app.ui.DialogUtils;
import app.secure.EncryptPreference;

public class CommonUtils2 {

    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reads the label resource id from the package's ApplicationInfo and loads that string;
     * returns null when the package lookup throws NameNotFoundException.
     */
    public static String getAppName(Context context) {
        try {
            int labelRes = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).applicationInfo.labelRes;
            return context.getResources().getString(labelRes);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * getMetrics reports the display size available to the app, so this can be smaller than the
     * getRealMetrics height used by getRealScreenHeight.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * getRealMetrics reports the full physical display, including areas covered by system bars.
     */
    public static int getRealScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    public static int getRealScreenWidth(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * A privately shared device with a non-empty share id uses that share's token; any other case,
     * including a device id the CameraManager does not know, uses the logged-in user's token.
     */
    public static String buildFaceImageUrl(String deviceId, String personId) {
        // The time is read once so the query string and the signed JSON body carry the same
        // timestamp value.
        String timestamp = String.valueOf(System.currentTimeMillis());

        CameraDevice cameraDevice = CameraManager.getInstance().getDevice(deviceId);
        String token = null;
        if (cameraDevice != null && cameraDevice.isPrivateShare() && !TextUtils.isEmpty(cameraDevice.getShareId())) {
            token = SharedTokenManager.getSharedToken(cameraDevice.getShareId());
        } else {
            token = VIoTUserInfoCenter.getInstance().getToken();
        }

        String urlParam = String.format("client_id=%s&token=%s&person_id=%s&timestamp=%s",
                IOT.getProductKey(), token, personId, timestamp);

        // The body holds the same four values as urlParam; a JSONException is only printed,
        // leaving the body with whatever fields were already put.
        JSONObject bodyObj = new JSONObject();
        try {
            bodyObj.put("client_id", IOT.getProductKey());
            bodyObj.put("token", token);
            bodyObj.put("person_id", personId);
            bodyObj.put("timestamp", timestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The signature is computed over the JSON text of bodyObj, not over the query string,
        // together with the app version.
        String sign = CoreServiceManager.getInstance().signatureWithMD5V1(AppConfig.appVersion, bodyObj.toString());

        // Result: cloud server +
        // "/app/fs/v1/face/pic/get?client_id=…&token=…&person_id=…&timestamp=…&sign=…".
        return String.format("%s%s?%s&sign=%s", CLDNS.getCloudServer(), "/app/fs/v1/face/pic/get", urlParam, sign);

    }

    /**
     * 获取预览图保存路径
     *
     * @param context
     * @return
     */
    public static String getPreviewCachePath(Context context) {
        // This only builds the path under the cache directory; nothing here creates the folder, so
        // a caller must create it before writing into it.
        File file = new File(context.getCacheDir(), "Preview");
        return file.getAbsolutePath();
    }

    /**
     * 获取当前进程名
     *
     * @param context
     * @return
     */
    public static String getCurrentProcessName(Context context) {
        // A null context returns null before any system service is touched.
        if (null == context) {
            return null;
        }
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = mActivityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
            // Matching on this process's pid yields the name of the process this code runs in; if
            // no entry matches, the method falls through to null.
            if (appProcess.pid == Process.myPid()) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public static float getTitleBarHeightPercent(Context context) {
        float height = context.getResources().getDimension(R.dimen.title_bar_height);
        int screenHeight = CommonUtils2.getScreenHeight(context);
        // The result is a percentage of getScreenHeight in float math, e.g. a 144 px title bar on
        // a 1920 px screen gives 144 * 100 / 1920 = 7.5.
        return height * 100 / screenHeight;
    }


    /**
     * 隐藏键盘
     *
     * @param context
     * @param editText
     */
    public static void hideKeyboard(Context context, View editText) {
        // Any exception, for example a null view or a missing service, is printed and ignored, so
        // the caller never sees a failure.
        try {
            InputMethodManager imm = (InputMethodManager) context
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static boolean isPackageInstalled(Context context, String pkgName) {
        PackageManager pckManager = context.getPackageManager();
        // Scans the whole installed-package list and returns true on the first exact name match,
        // false if none matches.
        List<PackageInfo> packageInfo = pckManager.getInstalledPackages(0);
        for (PackageInfo packageInfo1 : packageInfo) {
            if (packageInfo1 != null && packageInfo1.packageName.equals(pkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Time of the last click that was not reported as a double click; it starts at 0, so the first
     * call always returns false.
     */
    private static long lastClickTime;

    /**
     * A call 1 to 999 ms after the last accepted click returns true without moving lastClickTime,
     * so the window counts from the accepted click. For example, after an accepted click at 1000,
     * a tap at 1500 returns true, and a tap at 2100 (1100 ms later) returns false and becomes the
     * new reference. A zero or negative gap also counts as a fresh click.
     */
    public static boolean isDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 1000) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Does nothing once the flag is stored. Agreeing stores the flag and forwards to the caller's
     * listener. Disagreeing closes the task's activities and ends the process.
     */
    public static void showPrivacyPolicy(Activity activity, DialogInterface.OnClickListener onClickListener) {
        EncryptPreference settings = EncryptPreference.getInstance(activity, "GeneralInfo");
        boolean hasShowPrivacyPolicy = settings.getBoolean("SHOW_PRIVACY_POLICY", false);
        if (!hasShowPrivacyPolicy) {
            String eula = activity.getString(R.string.user_agreement);
            String tips = activity.getString(R.string.resister_tip3);
            String privacy = activity.getString(R.string.login_privacy_policy);
            // The three strings are joined and substituted into the privacy_policy_content format,
            // so both titles appear inside the dialog text.
            String anchor = eula + tips + privacy;
            String content = String.format(Locale.getDefault(), activity.getString(R.string.privacy_policy_content), anchor);
            SpannableString msg = new SpannableString(content);

            // Each span range comes from searching the formatted text for the title; indexOf finds
            // the first occurrence, and -1 (title not present) skips that span.
            int start = content.indexOf(activity.getString(R.string.user_agreement));
            // end is computed before the -1 check, but it is only used inside the branch where
            // start is valid.
            int end = start + activity.getString(R.string.user_agreement).length();

            if (start != -1) {
                msg.setSpan(new ClickableLinkSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(WebNavigator.createEulaIntent(activity));
                    }
                }), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A colour span on the same range paints the clickable title in the theme_btn
                // colour.
                msg.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.theme_btn)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            start = content.indexOf(activity.getString(R.string.login_privacy_policy));
            if (start != -1) {
                end = start + activity.getString(R.string.login_privacy_policy).length();
                msg.setSpan(new ClickableLinkSpan(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(WebNavigator.createPrivacyPolicyIntent(activity));
                    }
                }), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msg.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.theme_btn)), start, end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            DialogUtils.showConfirmDialog(activity,
                    activity.getString(R.string.login_privacy_policy),
                    msg,
                    activity.getString(R.string.privacy_policy_agree),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The flag is saved before the caller's listener runs, so that
                            // listener sees consent already stored.
                            settings.putBoolean("SHOW_PRIVACY_POLICY", true).save();
                            if (onClickListener != null) {
                                onClickListener.onClick(dialog, which);
                            }
                        }
                    },
                    activity.getString(R.string.privacy_policy_disagree),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // finishAffinity closes the activities of this task, then killProcess
                            // and System.exit end the process.
                            activity.finishAffinity();
                            android.os.Process.killProcess(Process.myPid());
                            System.exit(0);
                        }
                    });
        }
    }
}
