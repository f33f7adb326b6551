package app.image.option;

import androidx.annotation.NonNull;

import resource.DecodedResource;

/**
 * Encodes decoded resources to files and also returns the encode strategy chosen from the
 * options.
 */
public interface ResourceEncoder<T> extends FileEncoder<DecodedResource<T>> {
    /**
     * @param options Options that may impact encoding.
     */
    @NonNull
    com.bumptech.glide.load.EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
