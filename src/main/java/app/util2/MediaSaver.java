/*
 * Builds local paths for snapshot images and recordings, and publishes images and videos through
 * MediaStore so they show up in the gallery. getStorageDir and createPngFilePath join the external
 * storage root with subpaths from StoragePaths, the latter falling back to the app cache directory
 * when space is short. saveImageToGallery compresses a Bitmap into a new MediaStore image row, and
 * saveVideoToGallery copies an existing file into a new video row. Both use RELATIVE_PATH on
 * Android 10 and later and an absolute DATA path below it, prefix display names with
 * ServerManager.getFileNamePrefix, then ask MediaScannerConnection to scan.
 */
package app.util2;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import app.snapshot.SnapshotManager;
import app.util.StoragePaths;

import com.v2.nhe.common.utils.NHEDirectoryUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Media Saver
 */
public class MediaSaver {

    /**
     * get storage dir path
     *
     * @param context context
     * @return storage dir
     */
    public static String getStorageDir(Context context) {
        // Stays empty when the external storage root does not exist, so callers receive "" rather
        // than null.
        String storeDirectory = "";
        //Checks access to storage
        if (Environment.getExternalStorageDirectory().exists()) {
            storeDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + StoragePaths.getEventPath(context);
            File direct = new File(storeDirectory);
            if (!direct.exists()) {
                // The boolean result of mkdirs is not checked; the path is returned even if the
                // directory could not be created.
                direct.mkdirs();
            }
        }
        return storeDirectory;
    }

    /**
     * create png file path
     *
     * @param context context
     * @return image path
     */
    public static String createPngFilePath(Context context) {
        File sdCard = Environment.getExternalStorageDirectory();
        String storeDirectory;
        // The threshold is 1024 * 1024 bytes (1 MiB); with less free space, or no storage root,
        // the image goes to the app cache directory. The snapshot subpath is appended as is, so
        // any separator before the file name must come from that value.
        if (sdCard.exists() && sdCard.getFreeSpace() > 1024 * 1024) {
            storeDirectory = Environment.getExternalStorageDirectory().getAbsolutePath() + StoragePaths.getSnapshotPath(context);
        } else {
            storeDirectory = NHEDirectoryUtils.getAppCacheDir() + File.separator;
        }

        // Locale.US keeps the digits ASCII, and milliseconds are included, so only two calls
        // within the same millisecond produce the same name.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.US);
        String filename = sdf.format(new Date()) + ".png";

        return storeDirectory + filename;
    }

    /**
     * save image to gallery
     *
     * @param context         context
     * @param savedPath       saved path
     * @param eventShotBitmap bitmap
     * @return save result
     */
    public static SnapshotManager.SaveResult saveImageToGallery(Context context, String savedPath, Bitmap eventShotBitmap) {
        OutputStream fos = null;
        SnapshotManager.SaveResult saveResult = null;
        // Every MediaStore and scanner call below goes through this application context.
        final Context appContext = context.getApplicationContext();
        try {
            // The file name is the text after the last "/": "/a/b/x.png" gives "x.png", and a path
            // with no "/" is used whole.
            String[] split = savedPath.split("/");
            String filename = split[split.length - 1];

            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DESCRIPTION, "This is an image");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, ServerManager.getFileNamePrefix(appContext) + filename);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
            values.put(MediaStore.Images.Media.TITLE, "Image.png");
            String imagePath;
            // On Android 10 and later imagePath is just the Pictures folder name, and that name is
            // what gets handed to the scanner.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                imagePath = Environment.DIRECTORY_PICTURES;
                values.put(MediaStore.Images.Media.RELATIVE_PATH, imagePath);
            } else {
                imagePath = Environment.getExternalStorageDirectory().getPath()
                        + File.separator + Environment.DIRECTORY_PICTURES + File.separator
                        + ServerManager.getFileNamePrefix(appContext) + filename;
                values.put(MediaStore.MediaColumns.DATA, imagePath);
            }

            ContentResolver resolver = appContext.getContentResolver();
            Uri volumeUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // insert can return null; then no bytes are written, yet the scan still runs and a
            // success result is still built.
            Uri uri = resolver.insert(volumeUri, values);
            if (uri != null) {
                fos = resolver.openOutputStream(uri);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                eventShotBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
            }
            MediaScannerConnection.scanFile(appContext, new String[]{imagePath},
                    new String[]{"image/png"},
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
            // Code 0 carries the caller's savedPath and the extracted file name; any exception
            // instead yields code 1 with no path.
            saveResult = new SnapshotManager.SaveResult(0, savedPath, filename);
        } catch (Exception e) {
            saveResult = new SnapshotManager.SaveResult(1);
        }finally {
            if (fos != null){
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return saveResult;
    }

    /**
     * 把录制的mp4文件存入相册，并返回文件路径
     *
     * @param context  context
     * @param savePath 录制文件路径
     * @return 相册中的文件路径，失败时为空字符串
     */
    public static String saveVideoToGallery(Context context, String savePath) {
        final Context appContext = context.getApplicationContext();
        OutputStream fos = null;
        FileInputStream fInputStream = null;
        // Assigned only inside the try; the catch returns "" first, so this value is set whenever
        // the final return runs.
        String imagePath;
        try {
            String[] split = savePath.split("/");
            String filename = split[split.length - 1];
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DESCRIPTION, "This is an video");
            values.put(MediaStore.Video.Media.DISPLAY_NAME, ServerManager.getFileNamePrefix(appContext) + filename);
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
            values.put(MediaStore.Video.Media.TITLE, "Video.mp4");
            String scanPath;
            // Videos go to DCIM, whereas images go to Pictures.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                scanPath = Environment.DIRECTORY_DCIM;
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, scanPath);
            } else {
                scanPath = Environment.getExternalStorageDirectory().getPath()
                        + File.separator + Environment.DIRECTORY_DCIM + File.separator
                        + ServerManager.getFileNamePrefix(appContext) + filename;
                values.put(MediaStore.MediaColumns.DATA, scanPath);
            }

            // The returned path is always built as an absolute DCIM path, even on Android 10 and
            // later where the row was placed with RELATIVE_PATH.
            imagePath = Environment.getExternalStorageDirectory().getPath()
                    + File.separator + Environment.DIRECTORY_DCIM + File.separator + ServerManager.getFileNamePrefix(appContext) + filename;

            ContentResolver resolver = appContext.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                fos = resolver.openOutputStream(uri);
                File file = new File(savePath);

                fInputStream = new FileInputStream(file);
                // Copies in 1024-byte chunks until read returns -1 at end of file.
                byte[] buffer = new byte[1024];
                int length;
                while ((length = fInputStream.read(buffer)) != -1) {
                    // If no output stream was obtained, the input is still read to the end but
                    // nothing is written.
                    if (fos != null) {
                        fos.write(buffer, 0, length);
                    }
                }
            }
            MediaScannerConnection.scanFile(appContext, new String[]{scanPath},
                    new String[]{"video/mp4"}, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing source file, returns "" as the documented failure
            // value.
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fInputStream != null) {
                try {
                    fInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return imagePath;
    }
}
