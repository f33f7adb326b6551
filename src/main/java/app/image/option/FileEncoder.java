package app.image.option;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * Writes data to a file. Each encoder defines what the boolean means.
 */
public interface FileEncoder<T> {
    /**
     * Encodes the given data to the given file.
     * @param data    to be encoded
     * @param file    target file
     * @param options to apply if desired
     * @return the encoder's result flag
     */
    boolean encode(@NonNull T data, @NonNull File file, @NonNull Options options);
}
