/*
 * Answers whether free space exceeds a byte count, measuring external storage when it is mounted
 * and internal data storage otherwise.
 */
package app.util2;

import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {
    /**
     * Needs strictly more than requiredBytes, so exactly requiredBytes returns false.
     */
    public static boolean hasEnoughSpace(long requiredBytes) {
        if (isExternalStorageMounted()) {
            return getExternalAvailableBytes() > requiredBytes;
        }
        return getInternalAvailableBytes() > requiredBytes;
    }

    public static boolean isExternalStorageMounted() {
        // Compares against "mounted", the Environment.MEDIA_MOUNTED state string.
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static long getExternalAvailableBytes() {
        if (isExternalStorageMounted()) {
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Casting each factor to long before multiplying keeps 4096-byte blocks times a
            // million available blocks, 4096000000 bytes, from overflowing int.
            return ((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks());
        }
        // Fixed fallback value when no external storage is mounted
        return 53000000;
    }

    public static long getInternalAvailableBytes() {
        // Free space on the data directory, computed the same way.
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return ((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks());
    }
}
