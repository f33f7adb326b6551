/*
 * Clears and measures app cache storage: the internal cache directory, the image cache via
 * ImageCacheManager, and the external cache directory when external storage is mounted. Deletion
 * walks directories depth first and removes each directory only once it is empty. Size counting
 * adds up file lengths recursively and formats the total in MB, GB or TB. Errors are printed and
 * swallowed rather than thrown.
 */
package app.storage;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import app.util.StoragePaths;

import app.cache.ImageCacheManager;

import java.io.File;
import java.math.BigDecimal;

public class CacheCleaner {
    public static void clearCache(Context context) {
        deleteRecursively(context.getCacheDir());
        ImageCacheManager.clearCache();
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            deleteRecursively(context.getExternalCacheDir());
        }
    }

    public static void deleteRecursively(File file) {
        if (file != null) {
            try {
                if(file.isDirectory()) {
                    File[] files = file.listFiles();
                    // listFiles returns null for an unreadable directory; the resulting
                    // NullPointerException falls into the catch below.
                    for (File f : files) {
                        deletePath(f.getAbsolutePath());
                    }
                }
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    File files[] = file.listFiles();
                    // A directory is removed only if all of its children were deleted; otherwise
                    // it stays.
                    if(files.length == 0) {
                        file.delete();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void deletePath(String path) {
        if (!TextUtils.isEmpty(path)) {
            deleteRecursively(new File(path));
        }
    }

    private static long computeSize(File file) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            // listFiles also returns null for a plain file, so passing a file rather than a
            // directory counts as 0.
            if(fileList == null) {
                return 0;
            }
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {
                    size = size + computeSize(aFileList);
                } else {
                    size += aFileList.length();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    private static String formatSize(double size) {
        double megaByte = size / 1024 / 1024;
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            // Example: 1,572,864 bytes is 1.5 megabytes, printed as "1.50MB". Anything under 1 GB
            // stays in MB, so 512 bytes prints "0.00MB".
            return new BigDecimal(Double.toString(megaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            // Example: 2,147,483,648 bytes gives megaByte 2048 and gigaByte 2, printed as
            // "2.00GB".
            return new BigDecimal(Double.toString(gigaByte)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }

        return new BigDecimal(teraBytes).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    public static String getCacheSize(Context context) {
        long size = computeSize(context.getCacheDir());
        File querySizeFile = new File(StoragePaths.getDatabaseCachePath());
        // Adds the database cache folder named by StoragePaths to the total.
        size += computeSize(querySizeFile);

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            size += computeSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }
}
