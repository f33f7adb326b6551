/*
 * Compresses a decoded Bitmap into a byte array resource, as JPEG at quality 100 unless the
 * two-argument constructor sets another format and quality.
 */
package app.transcode;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.buffer.ByteArrayData;
import app.image.option.Options;

import java.io.ByteArrayOutputStream;

import resource.DecodedResource;

public class BitmapToBytesTranscoder implements Transcoder<Bitmap, byte[]> {
    private final Bitmap.CompressFormat format;
    private final int quality;

    public BitmapToBytesTranscoder() {
        this(Bitmap.CompressFormat.JPEG, 100);
    }

    @Override
    @Nullable
    public DecodedResource<byte[]> transcode(@NonNull DecodedResource<Bitmap> toTranscode, @NonNull Options options) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        toTranscode.get().compress(format, quality, os);
        toTranscode.recycle();
        return new ByteArrayData(os.toByteArray());
    }

    public BitmapToBytesTranscoder(@NonNull Bitmap.CompressFormat compressFormat, int quality) {
        format = compressFormat;
        this.quality = quality;
    }
}
