/*
 * Wraps a decoded Bitmap resource so it can be served as a BitmapDrawable: obtain turns a null
 * bitmap resource into null, get builds the drawable, and size and recycling pass through to the
 * wrapped resource.
 */
package app.imageload;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import resource.DecodedResource;

/**
 * A BitmapDrawable over a decoded Bitmap resource, made anew on each get; size and recycling are
 * the bitmap resource's.
 */
public final class LazyBitmapDrawableResource implements DecodedResource<BitmapDrawable> {
    private final Resources resources;
    private final DecodedResource<Bitmap> bitmapResource;

    /**
     * Private, so obtain is the only way in and bitmapResource is never null here.
     */
    private LazyBitmapDrawableResource(@NonNull Resources resources, @NonNull DecodedResource<Bitmap> bitmapResource) {
        this.resources = resources;
        this.bitmapResource = bitmapResource;
    }

    /** Null when there is no bitmap resource. */
    @Nullable
    public static DecodedResource<BitmapDrawable> obtain(@NonNull Resources resources, @Nullable DecodedResource<Bitmap> bitmapResource) {
        return bitmapResource == null ? null : new LazyBitmapDrawableResource(resources, bitmapResource);
    }

    @NonNull
    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return BitmapDrawable.class;
    }

    @NonNull
    @Override
    public BitmapDrawable get() {
        // Each call builds a new drawable, but all of them draw the same Bitmap, so they share its
        // pixels.
        return new BitmapDrawable(resources, bitmapResource.get());
    }

    @Override
    public int getSize() {
        return bitmapResource.getSize();
    }

    @Override
    public void recycle() {
        bitmapResource.recycle();
    }
}
