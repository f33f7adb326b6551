package app.imageload;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import pool.BitmapPool;
import resource.DecodedResource;

/** A decoded Bitmap; recycling hands it back to the pool. */
public class FrameDecoder implements DecodedResource<Bitmap> {
    private final Bitmap bitmap;
    private final BitmapPool bitmapPool;

    public FrameDecoder(@NonNull Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        this.bitmap = bitmap;
        this.bitmapPool = bitmapPool;
    }

    /** Null for a null bitmap, e.g. a frame that could not be decoded. */
    @Nullable
    public static FrameDecoder obtain(@Nullable Bitmap bitmap, @NonNull BitmapPool bitmapPool) {
        return bitmap == null ? null : new FrameDecoder(bitmap, bitmapPool);
    }

    @NonNull
    @Override
    public Class<Bitmap> getResourceClass() {
        return Bitmap.class;
    }

    @NonNull
    @Override
    public Bitmap get() {
        return bitmap;
    }

    @Override
    public int getSize() {
        return bitmap.getAllocationByteCount();
    }

    @Override
    public void recycle() {
        bitmapPool.put(bitmap);
    }
}
