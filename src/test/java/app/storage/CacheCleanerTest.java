/*
 * Checks that CacheCleaner measures the internal and external cache folders together, formats the
 * total in megabytes with two decimals, and deletes the folders' contents. The paths are set up
 * and external storage is reported mounted before any files are written.
 */
package app.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Environment;

import app.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** App preferences: "clear cache" shows the cache size and empties the cache folders. */
@RunWith(RobolectricTestRunner.class)
public class CacheCleanerTest {

    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void clearCacheReportsTheSizeThenEmptiesTheCacheFolders() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        StoragePaths.initPaths(context); // as IPCamApplication does at start
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The two files total 1024 KiB + 512 KiB = 1,572,864 bytes, which is 1.5 MB and is shown
        // as "1.50MB".
        write(new File(context.getCacheDir(), "thumbs/a.jpg"), 1024 * 1024);
        write(new File(context.getExternalCacheDir(), "clips/b.mp4"), 512 * 1024);

        assertEquals("1.50MB", CacheCleaner.getCacheSize(context));

        CacheCleaner.clearCache(context);

        // Clearing removes the subfolders themselves, not just their files. Afterwards the size
        // reads "0.00MB".
        assertFalse(new File(context.getCacheDir(), "thumbs").exists());
        assertFalse(new File(context.getExternalCacheDir(), "clips").exists());
        assertEquals("0.00MB", CacheCleaner.getCacheSize(context));
    }
}
