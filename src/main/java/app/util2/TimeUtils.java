/*
 * Keeps process-wide state in static fields: the application context, a cached 24-hour flag and
 * two last-tap times. init always stores the context. update, reached from init with consent, from
 * onThemeChanged or directly, also copies the configuration locale into Locale.getDefault and
 * caches the 24-hour setting that clockPattern reads; until update runs, clock text is 24-hour.
 * Helpers that need appContext (getTodayText, isLocationEnabled, getThumbnailPath) fall back to
 * the bare date, false or null without it. The environment, variant, mode, shelter and PTZ checks
 * are constants returning false, so callers branching on them never take the true side.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.bradevio.clhttpclient.SharedManager;
import com.bradevio.clhttpclient.api.model.EventInfo;
import com.dramevex.easelifeEn.R;
import com.v2.nhe.common.info.VIoTUserInfoCenter;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.events.ImageUrlBuilder;

/**
 * App-wide helpers: the build environment and variant flags, time and date formatting, screen
 * metrics, local audio and thumbnail paths, sharing and the privacy-gated start.
 * init runs once the application starts its background setup; update runs again after the privacy
 * policy is accepted and after a configuration change.
 */
public final class TimeUtils {
    private static final String TAG = "TimeUtils";
    /** Taps closer together than this count as one. */
    private static final long CLICK_INTERVAL_MS = 500;
    /** A phone clock before 2020-01-01 has not been set yet. */
    private static final long EARLIEST_SYNCED_TIME = 1577836800000L;

    /**
     * Always the application context, never an Activity, so holding it statically keeps no screen
     * alive.
     */
    private static Context appContext;
    /**
     * Starts true and changes only through initTimeFormat, which update calls.
     */
    private static boolean use24HourFormat = true;
    /**
     * Each debounce method keeps its own last time, so a tap checked by isFastClick does not make
     * the next isClickBlocked call report a block.
     */
    private static long lastFastClick;
    private static long lastBlockedClick;

    private TimeUtils() {
    }

    /** Without the privacy consent only the context is kept; update runs once it is given. */
    public static void init(Context context, boolean privacyAgreed) {
        // Stored before the consent check, so file paths, today text and the other context-based
        // helpers work before the privacy policy is accepted.
        appContext = context.getApplicationContext();
        if (privacyAgreed) {
            update(appContext);
        }
    }

    /** Re-reads the system locale and clock settings. */
    public static void update(Context context) {
        appContext = context.getApplicationContext();
        initLocale(appContext);
        initTimeFormat(appContext);
    }

    // ---- build environment: this is the production build ----

    public static boolean isBetaEnv() {
        // Each environment check is a false constant; nothing here reads build config or server
        // settings.
        return false;
    }

    public static boolean isGrayEnv() {
        return false;
    }

    public static boolean isStagingEnv() {
        return false;
    }

    public static boolean isTestEnv() {
        return false;
    }

    public static boolean isDevEnv() {
        return false;
    }

    public static boolean isPreEnv() {
        return false;
    }

    // ---- variant flags: the vendor's own international build ----

    public static boolean isOemBuild() {
        return false;
    }

    public static boolean isPartnerBuild() {
        return false;
    }

    public static boolean isResellerBuild() {
        return false;
    }

    public static boolean isLegacyBuild() {
        return false;
    }

    public static boolean isCustomStyle() {
        return false;
    }

    public static boolean isRatingRegion() {
        return false;
    }

    public static boolean isRatingChannel() {
        return false;
    }

    public static boolean isRatingBuild() {
        return false;
    }

    public static boolean shouldSkipRate() {
        return false;
    }

    // ---- connection modes: none is on, isCloudMode included. The app always reaches cameras
    // through the cloud by its default paths (e.g. event thumbnails from buildThumbnailUrl) ----

    public static boolean isLocalMode() {
        return false;
    }

    public static boolean isApMode() {
        return false;
    }

    public static boolean isLanMode() {
        return false;
    }

    public static boolean isOfflineMode() {
        return false;
    }

    public static boolean isSharedMode() {
        return false;
    }

    public static boolean isShareMode() {
        return false;
    }

    public static boolean isDemoMode() {
        return false;
    }

    public static boolean isPreviewMode() {
        return false;
    }

    public static boolean isCloudMode() {
        return false;
    }

    public static boolean isNvrMode() {
        return false;
    }

    public static boolean isP2pMode() {
        return false;
    }

    public static boolean isIotcMode() {
        return false;
    }

    public static boolean isIotcRelayMode() {
        return false;
    }

    public static boolean isIotcLanMode() {
        return false;
    }

    public static boolean isIotcP2pMode() {
        return false;
    }

    // ---- shelter (lens cover) and PTZ wording: the shelter is mentioned ----

    public static boolean isShelterClosed() {
        return false;
    }

    public static boolean isShelterDisabled() {
        return false;
    }

    public static boolean isShelterUnsupported() {
        return false;
    }

    public static boolean isShelterHidden() {
        return false;
    }

    public static boolean isShelterOff() {
        return false;
    }

    public static boolean isShelterTipOmitted() {
        return false;
    }

    public static boolean isShelterTextOmitted() {
        return false;
    }

    public static boolean isShelterHintOmitted() {
        return false;
    }

    public static boolean isShelterNoteOmitted() {
        return false;
    }

    public static boolean isPtzMoving() {
        return false;
    }

    public static boolean isPtzPresetSet() {
        return false;
    }

    public static boolean isPtzLocked() {
        return false;
    }

    // ---- time and date ----

    private static String format(String pattern, long time, TimeZone zone) {
        // A new formatter per call means no shared mutable state between threads. A null zone
        // keeps the JVM default zone, and the locale is whatever initLocale last made the default.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (zone != null) {
            format.setTimeZone(zone);
        }
        return format.format(new Date(time));
    }

    private static String clockPattern(boolean seconds) {
        // Reads the cached flag, not the live setting: 14:05:09 gives "14:05:09" in 24-hour mode
        // and "02:05:09 PM" otherwise, with the AM/PM text taken from the default locale.
        if (use24HourFormat) {
            return seconds ? "HH:mm:ss" : "HH:mm";
        }
        return seconds ? "hh:mm:ss a" : "hh:mm a";
    }

    public static String formatTime(long time) {
        // Unlike the zoned overload below, this one prefixes the date and always uses the default
        // zone.
        return format("yyyy-MM-dd " + clockPattern(true), time, null);
    }

    public static String formatTime(long time, TimeZone zone) {
        return format(clockPattern(true), time, zone);
    }

    public static String formatDate(long time) {
        return format("yyyy-MM-dd", time, null);
    }

    public static String formatDateTime(long time) {
        // Same output as formatTime(long).
        return format("yyyy-MM-dd " + clockPattern(true), time, null);
    }

    public static String formatEventTime(long time, TimeZone zone) {
        // Same output as formatTime(long, TimeZone).
        return format(clockPattern(true), time, zone);
    }

    public static String formatClock(long time, TimeZone zone) {
        // Hours and minutes only, in the cached 12- or 24-hour form.
        return format(clockPattern(false), time, zone);
    }

    /** Today's times show the clock only, older ones the date too. */
    public static String formatWithContext(Context context, long time, TimeZone zone) {
        TimeZone tz = zone != null ? zone : TimeZone.getDefault();
        // Equal yyyyMMdd strings in the same zone mean the same calendar day there; an event from
        // 23:50 seen at 00:10 falls on the previous day and so gets the date prefix.
        if (format("yyyyMMdd", time, tz).equals(format("yyyyMMdd", System.currentTimeMillis(), tz))) {
            return format(clockPattern(false), time, tz);
        }
        return format("MM/dd " + clockPattern(false), time, tz);
    }

    public static String formatDisplayTime(Context context, long time) {
        // Formatting is left to the platform, which reads the device's own date and clock settings
        // rather than the cached 24-hour flag.
        return DateUtils.formatDateTime(context, time,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NUMERIC_DATE);
    }

    /** A duration in milliseconds as mm:ss, or H:mm:ss from one hour. */
    public static String formatDuration(long durationMs) {
        // Negative input is clamped to 0 and the remainder below one second is dropped. For
        // example, 65,000 ms gives "01:05", and 3,725,000 ms is 3725 s, one hour, so "1:02:05";
        // Locale.US keeps the digits ASCII.
        long seconds = Math.max(0, durationMs) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, (seconds % 3600) / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getCurrentTime() {
        // Always 24-hour with milliseconds, independent of the cached clock setting.
        return format("HH:mm:ss.SSS", System.currentTimeMillis(), null);
    }

    public static String getCurrentTimeString() {
        return format("yyyy-MM-dd HH:mm:ss.SSS", System.currentTimeMillis(), null);
    }

    public static String getCurrentDate() {
        return formatDate(System.currentTimeMillis());
    }

    public static long getDayStart(long time) {
        return getDayStart(time, TimeZone.getDefault());
    }

    public static long getDayStart(long time, TimeZone zone) {
        // Fields are cleared in the given zone, so the same instant can map to different day
        // starts: 2 a.m. UTC is still the previous day in a zone five hours behind UTC.
        Calendar calendar = Calendar.getInstance(zone != null ? zone : TimeZone.getDefault());
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /** "Today" followed by today's date in the given zone. */
    public static String getTodayText(TimeZone zone) {
        String date = format("yyyy-MM-dd", System.currentTimeMillis(), zone);
        // Before init there is no context for the localised word, so only the date is returned.
        return appContext == null ? date : appContext.getString(R.string.common_today) + " " + date;
    }

    public static boolean is24HourFormat(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context);
    }

    public static boolean getTimeFormat(Context context) {
        return is24HourFormat(context);
    }

    public static void initTimeFormat(Context context) {
        // The cached value goes stale if the setting changes, until update or onThemeChanged runs
        // again.
        use24HourFormat = is24HourFormat(context);
    }

    public static void initLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Only the configuration's locale is copied into the JVM default, which the
        // SimpleDateFormat instances here pick up through Locale.getDefault; an equal locale is
        // left alone.
        if (locale != null && !locale.equals(Locale.getDefault())) {
            Locale.setDefault(locale);
        }
    }

    public static DateFormat getDateFormat(Context context) {
        return android.text.format.DateFormat.getDateFormat(context);
    }

    public static boolean isTimeSynced() {
        return System.currentTimeMillis() >= EARLIEST_SYNCED_TIME;
    }

    // ---- screen ----

    private static DisplayMetrics metrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Asks the default display through WindowManager and falls back to the resource metrics
        // only when that service is unavailable.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(metrics);
        } else {
            metrics.setTo(context.getResources().getDisplayMetrics());
        }
        return metrics;
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** Writes width and height into size[0] and size[1]. */
    public static void getScreenSize(Context context, int[] size) {
        DisplayMetrics metrics = metrics(context);
        // size needs at least two elements; a shorter array throws.
        size[0] = metrics.widthPixels;
        size[1] = metrics.heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** Whether the raw screen point (x, y) falls on the shown view. */
    public static boolean isPointInView(View view, float x, float y) {
        // INVISIBLE and GONE views both count as missed, even if the point lies inside their
        // bounds.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // Edges are inclusive: on a view at x 100 with width 50, both 100 and 150 count as inside.
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    public static boolean shouldSaveViewState(Context context) {
        return true;
    }

    // ---- device and app ----

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Lookup by package name succeeds only when the package manager can see the package;
            // otherwise the NameNotFoundException means false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The type of the active connection ("WIFI", "MOBILE"...), or "" when there is none. */
    public static String getNetworkName(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager is treated like no active network.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isLocationEnabled() {
        if (appContext == null) {
            return false;
        }
        LocationManager lm = (LocationManager) appContext.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        // From API 28 the single system switch is read; earlier versions count location as on when
        // either the GPS or the network provider is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        // The time is stored even when the tap is judged fast, so steady taps keep being rejected.
        // Taps at 0, 300 and 900 ms give false, true, false, but taps every 400 ms are all fast
        // after the first.
        boolean fast = now - lastFastClick < CLICK_INTERVAL_MS;
        lastFastClick = now;
        return fast;
    }

    public static synchronized boolean isClickBlocked() {
        long now = System.currentTimeMillis();
        // Same rule as isFastClick, on its own timestamp.
        boolean blocked = now - lastBlockedClick < CLICK_INTERVAL_MS;
        lastBlockedClick = now;
        return blocked;
    }

    // ---- text ----

    /** Length in display units: characters outside ASCII count two. */
    public static int getTextLength(String text) {
        int length = 0;
        for (int i = 0; text != null && i < text.length(); i++) {
            // Counted per UTF-16 char: "ab中" gives 1 + 1 + 2 = 4, a character made of a surrogate
            // pair counts 4, and null gives 0.
            length += text.charAt(i) > 0x7f ? 2 : 1;
        }
        return length;
    }

    /** The longest start of text whose getTextLength is at most maxLength. */
    public static String truncateText(String text, int maxLength) {
        int length = 0;
        for (int i = 0; text != null && i < text.length(); i++) {
            length += text.charAt(i) > 0x7f ? 2 : 1;
            // Stops before the char that crosses the limit: truncateText("ab中c", 3) reaches 4 at 中
            // and returns "ab"; text that fits, or null, comes back unchanged.
            if (length > maxLength) {
                return text.substring(0, i);
            }
        }
        return text;
    }

    // ---- files ----

    private static String dir(File dir) {
        // Created on first use, so callers can write into the returned path at once.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /** Recordings made in the app, named "<prefix>---<seconds>.raw". */
    public static String getAudioDir(Context context) {
        // Under the app's internal files directory, so it is private to the app and removed with
        // its data.
        return dir(new File(context.getFilesDir(), "audio"));
    }

    public static String getAudioDirPath(Context context) {
        return getAudioDir(context);
    }

    public static List<String> getAudioFileNames(Context context) {
        List<String> names = new ArrayList<>();
        // list returns null when the directory cannot be read, which gives an empty list; only
        // names ending in .raw are kept, without their directory.
        String[] files = new File(getAudioDir(context)).list();
        if (files != null) {
            for (String name : files) {
                if (name.endsWith(".raw")) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /** Quick-reply clips by their server id, kept apart from the recordings. */
    public static String getAudioFilePath(Context context, int audioId) {
        // For audioId 12 this is "<files>/audio_reply/12.raw"; the directory is created if absent,
        // the file is not.
        return dir(new File(context.getFilesDir(), "audio_reply")) + File.separator + audioId + ".raw";
    }

    public static String buildAudioPath(Context context, int audioId) {
        return getAudioFilePath(context, audioId);
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false both for a missing file and for a failed delete.
        return file.exists() && file.delete();
    }

    /** The cached preview image of a camera, or null before the app has a context. */
    public static String getThumbnailPath(String srcId) {
        if (appContext == null || srcId == null) {
            return null;
        }
        // One file per camera, so a new thumbnail for the same srcId lands at the same path; the
        // system may clear the cache directory.
        return dir(new File(appContext.getCacheDir(), "thumbnail")) + File.separator + srcId + ".jpg";
    }

    /**
     * The thumbnail of a cloud event: a shared device's cached share token is used when there is
     * one, else the user's token. The fourth value (cloud id or source type) does not enter the URL.
     */
    public static String buildThumbnailUrl(EventInfo event, String srcId, String shareId, int cloudDid) {
        // A share token is looked up only when shareId is non-empty. An empty or missing share
        // token falls back to the logged-in user's token, so a device with shareId "s1" but no
        // cached entry is fetched with the user's own token.
        String token = TextUtils.isEmpty(shareId) ? null : SharedManager.getSharedMap(shareId);
        if (TextUtils.isEmpty(token)) {
            token = VIoTUserInfoCenter.getInstance().getToken();
        }
        return ImageUrlBuilder.buildThumbnailUrl(srcId, event.getDownloadServer(), token, event.getEventId());
    }

    /** Photos and videos that the app saves start with this: the app name without spaces or signs. */
    public static String getCameraPrefix(Context context) {
        // Every character outside A-Z, a-z and 0-9 is removed: a name "My Cam-1" becomes "MyCam1".
        return getAppName(context).replaceAll("[^A-Za-z0-9]", "");
    }

    // ---- sharing ----

    public static void shareCloudFile(Activity activity, String name, String thumbnailUrl, String fileId, String downUrl) {
        Intent intent = new Intent();
        // setClassName(Context, String) resolves the class inside this app's own package.
        intent.setClassName(activity, "com.priberio.main.cloudalbum.ui.CloudAlbumShareActivity");
        intent.putExtra(".FILE_NAME", name);
        intent.putExtra(".FILE_THUMBNAIL", thumbnailUrl);
        intent.putExtra(".FILE_ID", fileId);
        // the share page takes the server download URL as the file's region
        intent.putExtra(".FILE_REGION", downUrl);
        activity.startActivity(intent);
    }

    public static void shareLocalFile(Activity activity, String path, boolean isVideo) {
        if (path == null) {
            return;
        }
        android.net.Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
        } else {
            uri = android.net.Uri.fromFile(new File(path));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.setType(isVideo ? "video/*" : "image/*");
        // The read grant lets the chosen app open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // A null title lets the chooser use its default heading.
        activity.startActivity(Intent.createChooser(intent, null));
    }

    // ---- screens ----

    /** H5 pages resize above the keyboard. */
    public static void prepareActivity(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void setupActivity(Activity activity) {
        prepareActivity(activity);
    }

    public static void onThemeChanged(Context context) {
        update(context);
    }

    public static boolean canLogout(Activity activity) {
        return true;
    }

    public static boolean isBottomViewDisabled(Activity activity) {
        return false;
    }
}
