/*
 * Turns a decoded Bitmap resource into a BitmapDrawable resource bound to the Resources given at
 * construction.
 */
package app.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.option.Options;
import app.imageload.LazyBitmapDrawableResource;

import util.Preconditions;

import resource.DecodedResource;

public class BitmapDrawableTranscoder implements Transcoder<Bitmap, BitmapDrawable> {
    private final Resources resources;

    /**
     * Fails at once on null Resources, so transcode always has one to pass on.
     */
    public BitmapDrawableTranscoder(@NonNull Resources res) {
        resources = Preconditions.checkNotNull(res);
    }

    @Override
    @Nullable
    public DecodedResource<BitmapDrawable> transcode(@NonNull DecodedResource<Bitmap> toTranscode, @NonNull Options options) {
        // Wrapping is left to LazyBitmapDrawableResource.obtain, which gets the Resources held since
        // construction and the bitmap resource.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
