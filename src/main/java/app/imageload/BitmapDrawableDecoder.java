package app.imageload;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import app.image.option.ResourceDecoder;

import app.image.option.Options;

import util.Preconditions;

import resource.DecodedResource;

import java.io.IOException;

/**
 * An {@link ResourceDecoder} that converts {@link Bitmap}s to {@link BitmapDrawable}
 * s.
 *
 * @param <DataType> The type of data to decode an {@link Bitmap} from.
 */
public class BitmapDrawableDecoder<DataType> implements ResourceDecoder<DataType, BitmapDrawable> {
  private final ResourceDecoder<DataType, Bitmap> decoder;
  private final Resources resources;

  public BitmapDrawableDecoder(@NonNull Resources resources, @NonNull ResourceDecoder<DataType, Bitmap> decoder) {
    this.resources = Preconditions.checkNotNull(resources);
    this.decoder = Preconditions.checkNotNull(decoder);
  }

  @Override
  public boolean handles(@NonNull DataType source, @NonNull Options options) throws IOException {
    // Whether a source is handled depends entirely on the wrapped decoder.
    return decoder.handles(source, options);
  }

  @Override
  public DecodedResource<BitmapDrawable> decode(
      @NonNull DataType source, int width, int height, @NonNull Options options) throws IOException {
    // The requested width, height and options pass through unchanged. The resulting Bitmap
    // resource is handed with the resources to LazyBitmapDrawableResource.obtain.
    DecodedResource<Bitmap> bitmapResource = decoder.decode(source, width, height, options);
    return LazyBitmapDrawableResource.obtain(resources, bitmapResource);
  }
}
