/*
 * Android helpers for device identity, file cleanup, bitmap decoding, JSON payloads and small UI
 * tasks. The main path is getMacAddress, which caches a lowercase, colon-free twelve-character id
 * taken from InstallationUtils.getFadeMacAddress. If a registered PrivacyConfigCallback forbids
 * this, the all-zero default is used instead. getTid and getTidDownload build identifiers by
 * prefixing that id. Register the callback before the first getMacAddress call, because once a
 * derived id is cached it is returned without asking the callback again.
 */
package com.v2.nhe.common.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.inputmethod.InputMethodManager;

import com.v2.nhe.common.CLLog;

import java.io.File;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class ClSDKUtils {

    private static final String TAG = "ClSDKUtils";

    /**
     * Default mac address.
     */
    public static final String DEFAULT_MAC_ADDRESS = "000000000000";

    /**
     * Prefix that getTid and getTidDownload put before the cached id, giving a result such as
     * ANDRC_0123456789ab.
     */
    public static final String PrefixP2PAndroid = "ANDRC_";

    /**
     * Cached mac address derived from the device id.
     */
    private static String macAddress;

    /**
     * Optional hook consulted by getMacAddress; when it is null, the derived id is used.
     */
    private static PrivacyConfigCallback privacyConfigCallback;

    private ClSDKUtils() {
    }

    /**
     * Uppercases each letter that starts the string or follows whitespace and leaves every other
     * character as it is. A non-letter does not reset the flag, so "1abc def" becomes "1Abc Def".
     */
    private static String capitalizeWords(String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        char[] arr = s.toCharArray();
        boolean capitalizeNext = true;

        String phrase = "";
        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                phrase += Character.toUpperCase(c);
                capitalizeNext = false;
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }
            phrase += c;
        }
        return phrase;
    }

    public static void clearVideoCache() {
        File playbackFolder = new File(NHEDirectoryUtils.getPlaybackDir());
        // Clears the playback directory's contents only when that path exists as a directory.
        if (playbackFolder.exists() && playbackFolder.isDirectory()) {
            deleteDirectory(playbackFolder.getAbsolutePath());
        }
    }

    public static Bitmap decodeBitmap(String filePath) {
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath);
        } catch (OutOfMemoryError oom) {
            CLLog.info(TAG, oom, "decodeBitmap");
        }
        return bitmap;
    }

    /**
     * Delete directory.
     *
     * @param path path want delete
     * @return true if delete success, else not delete
     */
    public static boolean deleteDirectory(String path) {
        File dirFile = new File(path);
        // Missing paths and plain files return false without deleting anything.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }

        /* Delete the contents of folder below. */
        File[] list = dirFile.listFiles();
        // Recurses into subdirectories and stops at the first entry that fails to delete.
        for (File file : list) {
            if (file.isFile()) {
                if (!deleteSingleFile(file.getAbsolutePath())) {
                    break;
                }
            } else if (file.isDirectory()) {
                if (!deleteDirectory(file.getAbsolutePath())) {
                    break;
                }
            }
        }

        return true;
    }

    /**
     * Delete a file.
     *
     * @param path path of file want delete
     * @return true if delete success, else not delete
     */
    public static boolean deleteSingleFile(String path) {
        File file = new File(path);

        // Returns false for a missing path, a directory or a failed delete.
        if (file.exists() && file.isFile()) {
            if (file.delete()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Use for encrypt string post on cloud.
     *
     * @param params parameters for encrypt
     * @return byte array of string after encrypting
     */
    public static byte[] generateDESEncryptPostData(Map<String, String> params) {
        try {
            JSONObject jsonObject = new JSONObject();

            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // putOpt skips entries whose key or value is null, so those parameters never
                    // reach the encrypted JSON.
                    jsonObject.putOpt(entry.getKey(), entry.getValue());
                }
            }

            String encryptedData = DESEncryptUtil.encrypt(jsonObject.toString());

            return ByteUtils.getBytes(String.format("json_object=%s&t%s", encryptedData,
                    String.valueOf(System.currentTimeMillis())), "BASE64");
        } catch (Exception e) {
            // Any failure while building or encrypting the payload makes the method return null.
            e.printStackTrace();
        }
        return null;
    }

    public static String getCurrentTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }

    /**
     * Get device name from manufacturer and model.
     *
     * @return string for device name
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // When the model already starts with the manufacturer, only the model is used, so the
        // brand is not repeated; otherwise the manufacturer is capitalized and the model is
        // appended unchanged.
        if (model.startsWith(manufacturer)) {
            return capitalizeWords(model);
        } else {
            return capitalizeWords(manufacturer) + " " + model;
        }
    }

    /**
     * Get mac address.
     *
     * @param context context of application
     * @return mac address of application
     */
    public static synchronized String getMacAddress(Context context) {
        try {
            // Only a non-empty id that differs from the all-zero default counts as cached, so a
            // default value is worked out again on every call.
            if (!TextUtils.isEmpty(macAddress) && !DEFAULT_MAC_ADDRESS.equals(macAddress)) {
                return macAddress;
            }

            /**
             * Check privacy config
             */
            String defaultMac;
            if (privacyConfigCallback != null && !privacyConfigCallback.isCanUseMacAddress()) {
                defaultMac = DEFAULT_MAC_ADDRESS;
            } else {
                defaultMac = InstallationUtils.getFadeMacAddress(context);
            }

            if (!TextUtils.isEmpty(defaultMac)) {
                // "01:23:45:67:89:AB" becomes "0123456789ab".
                macAddress = defaultMac.replace(":", "");
                macAddress = macAddress.toLowerCase();
            }
        } catch (Exception e) {
            CLLog.d(TAG, "getMacAddress error");
            e.printStackTrace();
        }
        // After an exception, the previously cached value is returned, which may be null.
        return macAddress;
    }

    /**
     * Get all phone info.
     *
     * @return string of phone info
     */
    public static String getPhoneInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("Board", Build.BOARD);
            jsonObject.putOpt("Brand", Build.BRAND);
            jsonObject.putOpt("Product", Build.PRODUCT);
            jsonObject.putOpt("Hardware", Build.HARDWARE);
            jsonObject.putOpt("Manufacturer", Build.MANUFACTURER);
            jsonObject.putOpt("Release", Build.VERSION.RELEASE);
            jsonObject.putOpt("SDK", Build.VERSION.SDK_INT);
            jsonObject.putOpt("CPUABI", Build.CPU_ABI);
            jsonObject.put("CPUABI2", Build.CPU_ABI2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getTid(Context context) {
        String macAddress = getMacAddress(context);
        // Returns null when no id could be obtained.
        if (!TextUtils.isEmpty(macAddress)) {
            return PrefixP2PAndroid + macAddress;
        }
        return null;
    }

    public static String getTidDownload(Context context) {
        String macAddress = getMacAddress(context);
        if (!TextUtils.isEmpty(macAddress)) {
            return PrefixP2PAndroid + macAddress + "_download";
        }
        return null;
    }

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Uses the token of the window's decor view; any failure, such as a missing window, is
            // logged instead of thrown.
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            CLLog.info(TAG, e, "hideKeyboard");
        }
    }

    public static boolean is24HourFormat(Context context) {
        return DateFormat.is24HourFormat(context);
    }

    public static boolean isPhoneNumber(String phoneNumber) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // Any non-empty string without an @ counts as a phone number; digits are not checked.
            return !phoneNumber.contains("@");
        }
        return false;
    }

    public static void setPrivacyConfigCallback(PrivacyConfigCallback callback) {
        privacyConfigCallback = callback;
    }

    public interface PrivacyConfigCallback {

        /**
         * Returning false makes getMacAddress report the all-zero default.
         */
        boolean isCanUseMacAddress();

    }
}
