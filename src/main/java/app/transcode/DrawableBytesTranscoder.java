/*
 * Turns a decoded Drawable into bytes by picking a delegate from its runtime type: a
 * BitmapDrawable goes through the bitmap transcoder and a GifDrawable through the GIF transcoder.
 */
package app.transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.option.Options;
import app.imageload.FrameDecoder;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import resource.DecodedResource;

import pool.BitmapPool;

public final class DrawableBytesTranscoder implements Transcoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final Transcoder<Bitmap, byte[]> bitmapTranscoder;
    private final Transcoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(@NonNull BitmapPool pool, @NonNull Transcoder<Bitmap, byte[]> bmpTranscoder, @NonNull Transcoder<GifDrawable, byte[]> gifTranscoder) {
        bitmapPool = pool;
        bitmapTranscoder = bmpTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Override
    @Nullable
    public DecodedResource<byte[]> transcode(@NonNull DecodedResource<Drawable> toTranscode, @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            return bitmapTranscoder.transcode(FrameDecoder.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool), options);
        }
        return drawable instanceof GifDrawable ? gifTranscoder.transcode(asGifResource(toTranscode), options) : null;
    }

    @NonNull
    private static DecodedResource<GifDrawable> asGifResource(@NonNull DecodedResource<Drawable> toConvert) {
        return (DecodedResource<GifDrawable>) (DecodedResource) toConvert;
    }
}
