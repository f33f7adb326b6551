/*
 * Wraps one raw camera preview frame with its rotation and pixel format. It turns the frame either
 * into a rotated, cropped luminance source for barcode decoding or into a rotated Bitmap. mapPoint
 * reads cropRect, so setCropRect must run before it; it converts a point found in the cropped
 * image back into source-frame coordinates.
 */
package app.preview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.RawImageData;

import java.io.ByteArrayOutputStream;

public class PreviewFrame {
    private Rect cropRect;
    private boolean mirrored;
    private int scale = 1;
    private RawImageData source;
    private int rotation;
    private int format;

    public PreviewFrame(byte[] data, int dataWidth, int dataHeight, int imageFormat, int rotation) {
        this.source = new RawImageData(data, dataWidth, dataHeight);
        this.rotation = rotation;
        this.format = imageFormat;
        // Checks only that the data covers width times height bytes, the luminance plane; for
        // example, 640x480 needs at least 307200.
        if (dataWidth * dataHeight > data.length) {
            throw new IllegalArgumentException("Image data does not match the resolution. " + dataWidth + "x" + dataHeight + " > " + data.length);
        }
    }

    public PlanarYUVLuminanceSource toLuminanceSource() {
        // Rotates before cropping, so cropRect applies to the rotated image; scale stays 1 in this
        // class.
        RawImageData frame = this.source.rotateCameraPreview(this.rotation).cropAndScale(this.cropRect, this.scale);
        return new PlanarYUVLuminanceSource(frame.getData(), frame.getWidth(), frame.getHeight(), 0, 0, frame.getWidth(), frame.getHeight(), false);
    }

    public Bitmap toBitmap(Rect rect, int sampleSize) {
        if (rect == null) {
            rect = new Rect(0, 0, this.source.getWidth(), this.source.getHeight());
        } else if (isSideways()) {
            // When sideways, x and y swap to map a rect given for the rotated view onto the
            // unrotated data: (10,20,110,220) becomes left 20, top 10, right 220, bottom 110.
            rect = new Rect(rect.top, rect.left, rect.bottom, rect.right);
        }
        YuvImage yuvImage = new YuvImage(this.source.getData(), this.format, this.source.getWidth(), this.source.getHeight(), null);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        yuvImage.compressToJpeg(rect, 90, byteArrayOutputStream);
        byte[] jpegData = byteArrayOutputStream.toByteArray();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sampleSize of 2 decodes at half width and half height; the rotation below applies
        // after decoding.
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpegData, 0, jpegData.length, options);
        if (this.rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate((float) this.rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return bitmap;
    }

    public boolean isSideways() {
        // True for 90 and 270, false for 0 and 180.
        return this.rotation % 180 != 0;
    }

    public void setCropRect(Rect rect) {
        this.cropRect = rect;
    }

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public ResultPoint mapPoint(ResultPoint resultPoint) {
        float x = (resultPoint.getX() * ((float) this.scale)) + ((float) this.cropRect.left);
        float y = (resultPoint.getY() * ((float) this.scale)) + ((float) this.cropRect.top);
        if (this.mirrored) {
            // Mirroring flips x about the source width. Point (5,7) with crop at left 100, top 50
            // maps to (105,57), then to (535,57) for a 640-wide frame.
            x = ((float) this.source.getWidth()) - x;
        }
        return new ResultPoint(x, y);
    }
}
