package resource;

import androidx.annotation.NonNull;

/**
 * A decoded image resource (bitmap, drawable, bytes, file) that the loader hands between
 * decoders, transcoders and encoders.
 */
public interface DecodedResource<Z> {

    /** The resource's class, Bitmap.class for a bitmap resource. */
    @NonNull
    Class<Z> getResourceClass();

    @NonNull
    Z get();

    /** Size in bytes, as counted by the memory cache. */
    int getSize();

    /** Gives back what the resource holds (to a pool, or nothing). */
    void recycle();
}
