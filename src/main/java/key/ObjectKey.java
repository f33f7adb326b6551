/*
 * Wraps any non-null object as a CacheKey, delegating equality and hashing to that object and
 * feeding its toString text into the disk cache digest.
 */
package key;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import app.image.option.CacheKey;
import util.Preconditions;

public final  class ObjectKey implements CacheKey {
    private final Object object;
    public ObjectKey(@NonNull Object object){
       this.object = Preconditions.checkNotNull(object);
    }
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Two unequal objects with the same toString text yield the same digest bytes, although
        // equals tells them apart.
        messageDigest.update(object.toString().getBytes(CacheKey.CHARSET));
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof ObjectKey) {
            ObjectKey other = (ObjectKey) o;
            return object.equals(other.object);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "ObjectKey{" +
                "object=" + object +
                '}';
    }
}
