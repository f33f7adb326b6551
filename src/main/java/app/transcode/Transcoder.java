/*
 * Converts a decoded resource of type Z to type R, or gives null.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.option.Options;

import resource.DecodedResource;

public interface Transcoder<Z, R> {
    @Nullable
    DecodedResource<R> transcode(@NonNull DecodedResource<Z> toTranscode, @NonNull Options options);
}
