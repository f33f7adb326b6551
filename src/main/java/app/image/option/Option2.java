/*
 * Holds a named option with an optional default value and an updater that folds a set value into a
 * MessageDigest. Options are equal and hash by key alone, so two instances with the same key but
 * different defaults or updaters are the same map key. The key's bytes are encoded on first use
 * and reused. Options built by createKeyOnly or createWithValue add nothing to a digest.
 */
package app.image.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.MessageDigest;

import app.common.ArgChecks;

/**
 * A keyed option with an optional default value.
 */
public final class Option2<T> {
  private final T value;
  private final String key;
  private final CacheKeyUpdater<T> updater;
  /**
   * Filled lazily by getKeyBytes. It is volatile so other threads see the finished array once
   * written. Concurrent first calls may each encode, but they produce equal arrays.
   */
  private volatile byte[] keyBytes;

  private Option2(@NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
      this.key = ArgChecks.checkNotEmpty(key);
      this.value = value;
      this.updater = ArgChecks.checkNotNull(updater);
  }

  @NonNull
  public static <T> Option2<T> create(
          @NonNull String key, @Nullable T value, @NonNull CacheKeyUpdater<T> updater) {
      return new Option2<>(key, value, updater);
  }

  @NonNull
  private static <T> CacheKeyUpdater<T> getEmptyUpdater() {
      // The unchecked cast is harmless because the shared updater never reads its arguments.
      return (CacheKeyUpdater<T>) EMPTY_UPDATER;
  }

  @NonNull
  private byte[] getKeyBytes() {
    if (keyBytes == null) {
      keyBytes = key.getBytes(CacheKey.CHARSET);
    }
    return keyBytes;
  }

  @NonNull
  public static <T> Option2<T> createKeyOnly(@NonNull String key) {
    return new Option2<T>(key, null /*defaultValue*/, Option2.<T>getEmptyUpdater());
  }

  @NonNull
  public static <T> Option2<T> createWithValue(@NonNull String key, @NonNull T value) {
    return new Option2<T>(key, value, Option2.<T>getEmptyUpdater());
  }

  @Nullable
  public T getValue() {
    return value;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Option2) {
      Option2<?> other = (Option2<?>) o;
      return key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return key.hashCode();
  }

  @Override
  public String toString() {
    return "Option{" + "key='" + key + '\'' + '}';
  }

  public void update(@NonNull T value, @NonNull MessageDigest messageDigest) {
    // Passes the UTF-8 key bytes along with the value, so an updater can tag the digest with the
    // option's name.
    updater.update(getKeyBytes(), value, messageDigest);
  }

  public interface CacheKeyUpdater<T> {
    /**
     * Updates the given digest for this option.
     *
     * @param keyBytes The option's key as bytes.
     * @param value The value set for the option.
     * @param messageDigest The digest to update.
     */
    void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
  }

  /**
   * A shared no-op instance that getEmptyUpdater returns for every type parameter.
   */
  private static final CacheKeyUpdater<Object> EMPTY_UPDATER =
      new CacheKeyUpdater<Object>() {
        @Override
        public void update(
            @NonNull byte[] keyBytes, @NonNull Object value, @NonNull MessageDigest messageDigest) {
          // Do nothing.
        }
      };
}
