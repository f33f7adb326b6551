/*
 * Checks Android runtime permissions and reports denials to the user. checkPermissions answers
 * true only when every permission in the array is granted, using Activity.checkSelfPermission when
 * the app targets API 23 or higher and PermissionChecker otherwise. Below Android 6.0 it answers
 * true without checking. hasPermissions simply delegates to it. The int constants are codes that
 * getPermissionName maps to localized names, which showPermissionDeniedToast inserts into a format
 * string shown as a toast.
 */
package app.util2;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.PermissionChecker;

import com.dramevex.easelifeEn.R;

import toast.ToastUtils;

public class PermissionUtils {

    /**
     * 存储读写权限
     */
    public static final String[] requiredPermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * 检查权限
     *
     * @param activity     目标activity
     * @param requiredPermissions 权限数组
     * @return 是否被赋予了全部权限
     */
    public static boolean hasPermissions(Activity activity, String[] requiredPermissions) {
        return checkPermissions(activity, requiredPermissions);
    }

    /**
     * Codes accepted by getPermissionName and showPermissionDeniedToast; any other value maps to
     * an empty name.
     */
    public final static int CONTACTS = 0; //联系人权限
    public final static int STORAGE = 1; //文件权限
    public final static int CAMERA = 2; //相机权限
    public final static int MICROPHONE = 3; //音频权限
    public final static int LOCATION = 4; //定位权限

    public static String getPermissionName(Context c, int permissionCode) {
        String permissionName = "";
        switch (permissionCode) {
            case CONTACTS:
                permissionName = c.getResources().getString(R.string.permission_contacts);
                break;
            case STORAGE:
                permissionName = c.getResources().getString(R.string.permission_storage);
                break;
            case CAMERA:
                permissionName = c.getResources().getString(R.string.permission_camera);
                break;
            case MICROPHONE:
                permissionName = c.getResources().getString(R.string.permission_microphone);
                break;
            case LOCATION:
                permissionName = c.getResources().getString(R.string.permission_location);
                break;
            default:
                // An unknown code leaves the name empty, so the toast text is formatted with "".
                ;
        }

        return permissionName;
    }

    /**
     * 检查权限
     *
     * @param activity     目标activity
     * @param requiredPermissions 要检测的权限数组
     * @return 是否被赋予了全部权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean checkPermissions(Activity activity, String[] requiredPermissions) {
        // Starts true and flips to false on any denied permission, so true means all were granted,
        // and an empty array gives true.
        boolean hasMissedPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the package lookup fails, the value stays -1 and the PermissionChecker branch
            // below is used.
            int targetSdkVersion = -1;
            try {
                final PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                targetSdkVersion = info.applicationInfo.targetSdkVersion;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // targetSdkVersion >= 23 时使用运行时权限检查，否则使用 PermissionChecker
            if (targetSdkVersion >= 23) {
                for (String permission : requiredPermissions) {
                    if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        // The loop does not stop at the first denial; the result is the same
                        // either way.
                        hasMissedPermission = false;
                    }
                }
            } else {
                for (String permission : requiredPermissions) {
                    // PermissionChecker also consults app-op state, which matters for apps
                    // targeting below 23, where install-time grants otherwise read as granted.
                    if (PermissionChecker.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        hasMissedPermission = false;
                    }
                }
            }
        }

        return hasMissedPermission;
    }

    /**
     * 提示用户权限被拒绝
     *
     * @param c             context
     * @param permissionNum 权限类型
     */
    public static void showPermissionDeniedToast(Context c, int permissionNum) {
        String permissionName = getPermissionName(c, permissionNum);
        // The resource string holds a format placeholder that receives the permission name.
        String error = String.format(c.getResources().getString(R.string.permission_deny_toast_content), permissionName);
        ToastUtils.showToast(c, error);
    }
}
