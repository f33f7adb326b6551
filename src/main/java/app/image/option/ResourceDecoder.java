package app.image.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import resource.DecodedResource;

/**
 * Decodes a resource of type Z from data of type T, with the loader's own {@link Options} and
 * {@link DecodedResource}.
 */
public interface ResourceDecoder<T, Z> {
    /** Whether this decoder can decode the given source with the given options. */
    boolean handles(@NonNull T source, @NonNull Options options) throws IOException;

    /** Decodes the source at the requested size; null when it cannot be decoded. */
    @Nullable
    DecodedResource<Z> decode(@NonNull T source, int width, int height, @NonNull Options options)
            throws IOException;
}
