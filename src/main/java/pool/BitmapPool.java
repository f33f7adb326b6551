package pool;

import android.graphics.Bitmap;

/**
 * Takes back bitmaps that a decoded resource no longer needs, so they can be reused or freed.
 */
public interface BitmapPool {

    void put(Bitmap bitmap);
}
