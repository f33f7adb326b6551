/*
 * Builds a JSON description of the app and phone, caches it in mFlowInfo, and keeps a matching
 * User-Agent in mUserAgent. init stores the sdk name, language and extra text that every later
 * build uses, so a build made before init has these empty. getFlowInfo reuses the cached text,
 * getFlowInfoDownload builds fresh text on each call, and getFlowInfoHeaders pairs the cached text
 * with the User-Agent. init, getFlowInfo and getFlowInfoDownload are synchronized on the class.
 */
package com.v2.nhe.common.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client description ("flow info") sent with every cloud request in the FLOWINFO header,
 * and the matching User-Agent. init fills both; setting mFlowInfo to "" before init makes it
 * build a fresh one (with a new flow id).
 */
public class FlowUtils {

    public static String mFlowInfo = "";
    public static String mUserAgent = "";

    private static String sdkName = "";
    private static String language = "";
    private static String extra = "";

    public static synchronized void init(Context context, String sdk, String lang, String ext) {
        sdkName = sdk == null ? "" : sdk;
        language = lang == null ? "" : lang;
        extra = ext == null ? "" : ext;
        String appVersion = getAppVersion(context);
        // For example, sdk "X" with app version "2.1" on Android 13, model "M", gives "X/2.1
        // (Android 13; M)".
        mUserAgent = String.format("%s/%s (Android %s; %s)", sdkName, appVersion, Build.VERSION.RELEASE, Build.MODEL);
        mFlowInfo = build(context, "");
    }

    public static synchronized String getFlowInfo(Context context) {
        // The text is built on first use, so this works even before init; later calls return the
        // same text, with the same flowId.
        if (TextUtils.isEmpty(mFlowInfo)) {
            mFlowInfo = build(context, "");
        }
        return mFlowInfo;
    }

    /** Flow info for media downloads, marked with scene "download". */
    public static synchronized String getFlowInfoDownload(Context context) {
        // Not cached: each call makes a new flowId and leaves mFlowInfo unchanged.
        return build(context, "download");
    }

    /** Headers to add to a plain HTTP request: FLOWINFO and User-Agent. */
    public static Map<String, String> getFlowInfoHeaders(Context context) {
        Map<String, String> headers = new HashMap<>();
        headers.put("FLOWINFO", getFlowInfo(context));
        // User-Agent is left out until init has set it, while FLOWINFO is always present.
        if (!TextUtils.isEmpty(mUserAgent)) {
            headers.put("User-Agent", mUserAgent);
        }
        return headers;
    }

    private static String build(Context context, String scene) {
        JSONObject json = new JSONObject();
        try {
            // A random UUID with its dashes removed, which gives 32 hex characters.
            json.put("flowId", UUID.randomUUID().toString().replace("-", ""));
            json.put("sdk", sdkName);
            json.put("appId", context != null ? context.getPackageName() : "");
            json.put("appVersion", getAppVersion(context));
            json.put("os", "Android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("model", Build.MODEL);
            json.put("language", language);
            if (!TextUtils.isEmpty(scene)) {
                json.put("scene", scene);
            }
            if (!TextUtils.isEmpty(extra)) {
                json.put("extra", extra);
            }
        } catch (JSONException e) {
            // If a put fails, the JSON still holds the fields added before the failure and is
            // returned as is.
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Returns "" when there is no context, the package lookup throws, or versionName is null, so
     * neither the JSON nor the User-Agent ever holds null.
     */
    private static String getAppVersion(Context context) {
        if (context == null) {
            return "";
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
