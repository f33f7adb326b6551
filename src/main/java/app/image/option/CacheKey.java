package app.image.option;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Used to uniquely identify data.
 */

public interface CacheKey {
    /**
     * Strings are encoded as UTF-8 so digests match on any default charset.
     */
    Charset CHARSET = Charset.forName("UTF-8");

    /**
     * Adds the data that identifies this key to the given digest.
     */
    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

    /**
     * Redeclared to mark value equality as part of the contract; the interface cannot force an
     * override.
     */
    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
