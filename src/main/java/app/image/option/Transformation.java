package app.image.option;

import android.content.Context;

import androidx.annotation.NonNull;

import resource.DecodedResource;

/**
 * A Transformation that can be uniquely identified.
 *
 * @param <T> The type of the resource that will be transformed.
 */

public interface Transformation<T> extends CacheKey {

  /**
   * Returns a transformed resource.
   *
   * @param resource  The original resource.
   * @param outWidth The target width.
   * @param outHeight The target height.
   */
  @NonNull
  DecodedResource<T> transform(
          @NonNull Context context, @NonNull DecodedResource<T> resource, int outWidth, int outHeight);
}
