/*
 * Saves a BitmapDrawable by writing its underlying Bitmap through a delegate Bitmap encoder. The
 * drawable is unwrapped to its Bitmap, then wrapped with the bitmap pool in a FrameDecoder so it
 * matches the resource type the delegate accepts. The encode strategy and the success result both
 * come straight from the delegate.
 */
package app.imageload;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

import app.image.option.ResourceEncoder;
import app.image.option.Options;

import pool.BitmapPool;

import resource.DecodedResource;

import java.io.File;

/**
 * An {@link ResourceEncoder} that transcodes a {@link BitmapDrawable} to a {@link Bitmap} to write
 * to a file.
 */
public class BitmapDrawableEncoder implements ResourceEncoder<BitmapDrawable> {
  private final BitmapPool bitmapPool;
  private final ResourceEncoder<Bitmap> encoder;

  public BitmapDrawableEncoder(BitmapPool bitmapPool, ResourceEncoder<Bitmap> encoder) {
    this.bitmapPool = bitmapPool;
    this.encoder = encoder;
  }

  @NonNull
  @Override
  public EncodeStrategy getEncodeStrategy(@NonNull Options options) {
    return encoder.getEncodeStrategy(options);
  }

  @Override
  public boolean encode(
      @NonNull DecodedResource<BitmapDrawable> data, @NonNull File file, @NonNull Options options) {
    // A new wrapper is built on every call. It is made from the drawable's current Bitmap, so the
    // file reflects that Bitmap's pixels.
    return encoder.encode(
        new FrameDecoder(data.get().getBitmap(), bitmapPool), file, options);
  }
}
