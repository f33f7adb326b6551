/*
 * Works out the app's working directories once from a Context, creates them, and exposes them
 * through static getters. init must run before any getter, since every path field stays null until
 * it runs. The base data, files and cache paths always end with "/", while each media subdirectory
 * path has no trailing separator. Each subdirectory goes to the app's external files area when
 * external storage is usable. Otherwise, or when that lookup throws, it goes to a folder of the
 * same name under the internal files directory.
 */
package com.v2.nhe.common.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class NHEDirectoryUtils {
    /**
     * Each name is both the type argument passed to getExternalFilesDir and the folder name under
     * the internal files directory. The fields are not final, so a new value affects only paths
     * resolved by a later init.
     */
    public static String DIRECTORY_WHOLELINK = "NHEWholeLink";
    public static String DIRECTORY_AUDIO = "NHEAudio";
    public static String DIRECTORY_VIDEO = "NHEVideo";
    public static String DIRECTORY_EVENT = "NHEEvent";
    public static String DIRECTORY_PLAYBACK = "NHEPlayBack";
    public static String DIRECTORY_CACHE = "NHECache";
    public static String DIRECTORY_CAPTURE = "NHECapture";

    private static String appDataDir;

    private static String appFilesDir;

    private static String appCacheDir;

    private static String appLibDir;

    private static String wholeLinkDir;

    private static String audioRecorderDir;

    private static String videoRecorderDir;

    private static String playbackDir;

    private static String cacheDir;

    private static String captureDir;

    private static String eventDir;

    public static String getAppCacheDir() {
        return appCacheDir;
    }

    public static String getAppFilesDir() {
        return appFilesDir;
    }

    public static String getAppLibDir() {
        return appLibDir;
    }

    public static String getAudioRecorderDir() {
        return audioRecorderDir;
    }

    public static String getCacheDir() {
        return cacheDir;
    }

    public static String getCaptureDir() {
        return captureDir;
    }

    public static String getEventDir() {
        return eventDir;
    }

    public static String getPlaybackDir() {
        return playbackDir;
    }

    public static String getVideoRecorderDir() {
        return videoRecorderDir;
    }

    public static String getWholeLinkDir() {
        return wholeLinkDir;
    }

    public static void init(Context context) {
        // The three base paths get a trailing "/" so callers can append file names directly. For
        // example, appLibDir becomes dataDir plus "lib/".
        appDataDir = context.getApplicationInfo().dataDir;
        if(!appDataDir.endsWith("/"))
            appDataDir += "/";

        appFilesDir = context.getFilesDir().getAbsolutePath();
        if(!appFilesDir.endsWith("/"))
            appFilesDir += "/";

        appCacheDir = context.getCacheDir().getAbsolutePath();
        if(!appCacheDir.endsWith("/"))
            appCacheDir += "/";

        // This path is only joined as a string; unlike the subdirectories below, nothing is
        // created on disk for it.
        appLibDir = appDataDir + "lib/";

        try {
            // getExternalFilesDir can return null, and the NullPointerException from
            // getAbsolutePath lands in the catch. The catch then uses the internal path, such as
            // the files directory plus "/NHEWholeLink".
            wholeLinkDir = NHEDirectoryUtils.isExternalStorageUsable()?context.getExternalFilesDir(DIRECTORY_WHOLELINK).getAbsolutePath():
                    context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_WHOLELINK;
        }
        catch (Exception e) {
            wholeLinkDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_WHOLELINK;
        }

        // Creates the directory and any missing parents when absent; the same resolve-then-create
        // pattern repeats for each folder below.
        File file = new File(wholeLinkDir);

        if(!file.exists())
        {
            file.mkdirs();
        }

        try {
            audioRecorderDir = NHEDirectoryUtils.isExternalStorageUsable()? context.getExternalFilesDir(DIRECTORY_AUDIO).getAbsolutePath():
                    context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_AUDIO;
        }
        catch (Exception e)
        {
            audioRecorderDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_AUDIO;
        }

        file = new File(audioRecorderDir);

        if(!file.exists())
        {
            file.mkdirs();
        }

        try {
            videoRecorderDir = NHEDirectoryUtils.isExternalStorageUsable()? context.getExternalFilesDir(DIRECTORY_VIDEO).getAbsolutePath():
                    context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_VIDEO;

        }
        catch (Exception e) {
            videoRecorderDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_VIDEO;
        }

        file = new File(videoRecorderDir);

        if(!file.exists())
        {
            file.mkdirs();
        }

        try {
            playbackDir = NHEDirectoryUtils.isExternalStorageUsable()? context.getExternalFilesDir(DIRECTORY_PLAYBACK).getAbsolutePath():
                    context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_PLAYBACK;
        }
        catch (Exception e) {
            playbackDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_PLAYBACK;
        }

        file = new File(playbackDir);

        if(!file.exists())
        {
            file.mkdirs();
        }

        try {
            cacheDir = NHEDirectoryUtils.isExternalStorageUsable()? context.getExternalFilesDir(DIRECTORY_CACHE).getAbsolutePath():
                    context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_CACHE;
        }
        catch (Exception e)
        {
            cacheDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_CACHE;
        }

        file = new File(cacheDir);

        if(!file.exists())
        {
            file.mkdirs();
        }

        try {
            captureDir = NHEDirectoryUtils.isExternalStorageUsable()? context.getExternalFilesDir(DIRECTORY_CAPTURE).getAbsolutePath():
                    context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_CAPTURE;
        }
        catch (Exception e)
        {
            captureDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_CAPTURE;
        }

        file = new File(captureDir);

        if(!file.exists())
        {
            file.mkdirs();
        }

        try {
            eventDir = NHEDirectoryUtils.isExternalStorageUsable()?context.getExternalFilesDir(NHEDirectoryUtils.DIRECTORY_EVENT).getAbsolutePath():
                    context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_EVENT;
        }
        catch (Exception e)
        {
            eventDir = context.getFilesDir().getAbsolutePath() + File.separator + DIRECTORY_EVENT;
        }

        file = new File(eventDir);

        if(!file.exists())
        {
            file.mkdirs();
        }
    }

    /**
     * True only when the primary external storage is mounted read-write and is not removable. On a
     * device whose primary external storage is removable, every subdirectory goes to internal
     * storage.
     */
    private static boolean isExternalStorageUsable() {
        String state = Environment.getExternalStorageState();
        return (  Environment.MEDIA_MOUNTED.equals(state)
                && !Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)
                && !Environment.isExternalStorageRemovable());
    }

    /**
     * No instances: all state is static and set by init.
     */
    private NHEDirectoryUtils() {

    }
}
