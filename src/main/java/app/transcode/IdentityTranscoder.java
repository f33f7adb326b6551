/*
 * A pass-through transcoder that returns its input unchanged. One stateless shared instance serves
 * every type Z through an unchecked cast.
 */
package app.transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.image.option.Options;

import resource.DecodedResource;

public class IdentityTranscoder<Z> implements Transcoder<Z, Z> {
    private static final IdentityTranscoder<?> INSTANCE = new IdentityTranscoder();

    public static <Z> Transcoder<Z, Z> get() {
        return (Transcoder<Z, Z>) INSTANCE;
    }

    @Override
    @Nullable
    public DecodedResource<Z> transcode(@NonNull DecodedResource<Z> toTranscode, @NonNull Options options) {
        return toTranscode;
    }
}
