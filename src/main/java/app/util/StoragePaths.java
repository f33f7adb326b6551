/*
 * Builds storage paths and caches them in static fields. initPaths fills the cached fields once
 * per process and creates the internal files and cache directories. The getters for downloads,
 * database cache and cache dir return null until initPaths has run. The event, snapshot and video
 * getters build relative paths from ver.testSuitVersion on every call. The picture and DCIM
 * getters read the shared external storage root.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import app.base.ver;

public class StoragePaths {
    /**
     * Set at the start of initPaths, so any later call returns at once, even with a different
     * context.
     */
    private static boolean initialized = false;
    private static String internalFilesPath = null;
    private static String cacheDirPath = null;
    private static String downloadsPath = null;
    private static String databaseCachePath = null;

    public static String getDownloadsPath() {
        return downloadsPath;
    }

    public static String getDatabaseCachePath() {
        return databaseCachePath;
    }

    public static String getCacheDirPath(){
        return cacheDirPath;
    }

    /**
     * Gives separator, version, separator, then "Event", with no trailing separator.
     */
    public static String getEventPath(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(File.separator);
        stringBuilder.append(ver.testSuitVersion);
        stringBuilder.append(File.separator);
        stringBuilder.append("Event");
        return stringBuilder.toString();
    }

    public static String getExternalPicturesPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_PICTURES;
    }

    /**
     * Unlike the event and video paths, this path ends with a separator.
     */
    public static String getSnapshotPath(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(File.separator);
        stringBuilder.append(ver.testSuitVersion);
        stringBuilder.append(File.separator);
        stringBuilder.append("Snapshot");
        stringBuilder.append(File.separator);
        return stringBuilder.toString();
    }

    public static String getVideoPath(Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(File.separator);
        stringBuilder.append(ver.testSuitVersion);
        stringBuilder.append(File.separator);
        stringBuilder.append("Video");
        return stringBuilder.toString();
    }

    public static String getExternalDcimPath() {
        return Environment.getExternalStorageDirectory().getPath() + File.separator + Environment.DIRECTORY_DCIM;
    }

    public static void initPaths(Context context) {
        if (!initialized) {
            boolean externalSDCardAvailable;

            // Set before the work below, so an exception part way through still leaves the class
            // marked initialized with some paths null.
            initialized = true;

            String mstrNativeLibraryDir = context.getApplicationInfo().nativeLibraryDir + File.separator;
            // The trailing separator lets a file name be appended directly.
            internalFilesPath = context.getFilesDir().getAbsolutePath() + File.separator;
            File externalFilesDirectory = new File(internalFilesPath);
            // The directory is created only if it is missing; the result of mkdirs is not checked.
            if(!externalFilesDirectory.exists())
                externalFilesDirectory.mkdirs();

            String mstrNativeCacheDir = context.getCacheDir().getAbsolutePath() + File.separator;
            cacheDirPath = mstrNativeCacheDir;
            File cacheDirectory = new File(cacheDirPath);
            if(!cacheDirectory.exists())
                cacheDirectory.mkdirs();


            File publicDownloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            // Points into the shared public Downloads directory, under a folder named by
            // ver.testSuitVersion, with a trailing separator. That folder is not created here.
            downloadsPath = publicDownloads.getAbsolutePath() + File.separator + ver.testSuitVersion + File.separator;

            // The storage state is compared case-insensitively with MEDIA_MOUNTED.
            externalSDCardAvailable = Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED);

            if(externalSDCardAvailable && context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null && context.getExternalCacheDir() != null && Environment.getExternalStorageDirectory() != null) {
                String externalFilesDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator;
                String cacheDirectoryRoot = context.getExternalCacheDir().getAbsolutePath() + File.separator;
                String externalSdCardRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
            } else {
                // When external storage is not usable, a Downloads subfolder is created under the
                // internal files directory instead.
                File defaultDirectory = new File(internalFilesPath, Environment.DIRECTORY_DOWNLOADS);
                if(!defaultDirectory.exists())
                    defaultDirectory.mkdirs();

                String externalFilesDir = defaultDirectory.getAbsolutePath() + File.separator;
                String externalSdCardRoot = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
            }

            // A fixed database cache location built from the package name, with a trailing
            // separator.
            databaseCachePath = "/data/data/" + context.getPackageName() + "/databases/cache/";
        }
    }
}
