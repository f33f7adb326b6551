/*
 * Provides one shared CacheKey that writes nothing into the disk cache digest and prints as a
 * fixed name.
 */
package key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import app.image.option.CacheKey;

public final class EmptySignature implements CacheKey {
    /**
     * Created eagerly; the private constructor leaves getInstance as the only way to obtain it.
     */
    private static final EmptySignature instance = new EmptySignature();
    private EmptySignature() { }

    @NonNull
    public static EmptySignature getInstance(){
        return instance;
    }
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
