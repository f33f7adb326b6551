/*
 * Loads an image file shrunk by a power-of-two sample size, logging the chosen size and returning
 * null when the file cannot be opened.
 */
package app.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.v2.nhe.common.CLLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class BitmapDecoder {

    /**
     * The target is half the source when width reaches 1280 or height reaches 720, else the source
     * itself. The sample doubles until it covers both sides. For 1920×1080 the target is 960×540
     * and the sample 2. An odd side such as 1281 gives 640, and since 1281 > 1280 the sample goes
     * to 4. Below both limits the sample stays 1.
     */
    public static Bitmap decodeSampledBitmap(Context context, String reqUri) {
        int width, height;
        FileInputStream fis = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(reqUri, options);
        width = options.outWidth;
        height = options.outHeight;
        if (width >= 1280 || height >= 720) {
            width /= 2;
            height /= 2;
        }
        int sampleSize = 1;
        while (options.outWidth > width * sampleSize || options.outHeight > height * sampleSize) {
            sampleSize *= 2;
        }
        CLLog.i("TestDecode", String.format("path: %s, width: %s, height: %s, sample: %s", reqUri, width, height, sampleSize));
        if (sampleSize > 1) {
            options.inSampleSize = sampleSize;
        }
        options.inJustDecodeBounds = false;
        options.inDither = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[32 * 1024];
        File file = new File(reqUri);

        Bitmap bmp = null;
        try {
            fis = new FileInputStream(file);
            bmp = BitmapFactory.decodeStream(fis, null, options);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Drops the 32 KiB buffer reference once decoding ends, whether or not it succeeded.
            options.inTempStorage = null;
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return bmp;
    }
}
