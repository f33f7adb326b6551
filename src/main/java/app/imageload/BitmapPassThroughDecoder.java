/*
 * Treats a Bitmap as already decoded. handles returns true for any input, and decode wraps the
 * same Bitmap in a private resource holder. The requested width, height and options have no
 * effect, so the result has the source's own size.
 */
package app.imageload;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.image.option.ResourceDecoder;

import app.image.option.Options;

import com.bumptech.glide.util.Util;

import resource.DecodedResource;

/** 对Bitmap不做任何解码和转换处理，直接返回。 */
public final class BitmapPassThroughDecoder implements ResourceDecoder<Bitmap, Bitmap> {

  @Override
  public DecodedResource<Bitmap> decode(
      @NonNull Bitmap source, int inWidth, int inHeight, @NonNull Options options) {
    return new BitmapResource(source);
  }

  @Override
  public boolean handles(@NonNull Bitmap source, @NonNull Options options) {
    return true;
  }

  private static final class BitmapResource implements DecodedResource<Bitmap> {

    private final Bitmap bitmap;

    BitmapResource(@NonNull Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    @NonNull
    @Override
    public Bitmap get() {
      return bitmap;
    }

    @NonNull
    @Override
    public Class<Bitmap> getResourceClass() {
      return Bitmap.class;
    }

    @Override
    public int getSize() {
      // The reported size comes from Glide's byte-size helper for this Bitmap.
      return Util.getBitmapByteSize(bitmap);
    }

    /**
     * Recycling is a no-op. The Bitmap is neither recycled nor returned to a pool when the
     * resource is released.
     */
    @Override
    public void recycle() {
      // Do nothing.
    }
  }
}
