package app.image.option;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.security.MessageDigest;

import app.common.CustomArrayMap;

/**
 * A container of {@link Option2} values.
 */

public final class Options implements CacheKey {
  private final ArrayMap<Option2<?>, Object> values = new CustomArrayMap<>();

  private static <T> void updateEntry(
          @NonNull Option2<T> option, @NonNull Object value, @NonNull MessageDigest digest) {
    // The cast holds because set only stores a T under an Option2 of T.
    option.update((T) value, digest);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest digest) {
    // The digest follows the map's iteration order.
    for (int i = 0; i < values.size(); i++) {
      updateEntry(values.keyAt(i), values.valueAt(i), digest);
    }
  }

  /**
   * Returns the value of the given option if the option has an entry in the {@link Options} or the
   * default value if no entry is specified. The default value may be null.
   */
  @Nullable
  public <T> T get(@NonNull Option2<T> option) {
    // Stored values are non-null, so a miss returns the option's default, which may be null.
    return values.containsKey(option) ? (T) values.get(option) : option.getValue();
  }

  public void putAll(@NonNull Options options) {
    // Entries from options replace same-keyed entries here.
    this.values.putAll((androidx.collection.SimpleArrayMap<Option2<?>, Object>) options.values);
  }

  /**
   * Add an option to this {@link Options} with the given value.
   *
   * @param option The identifier for the option to add to this {@link Options}.
   * @param value The value of the option to add.
   * @param <T> The type of the value.
   */
  @NonNull
  public <T> Options set(@NonNull Option2<T> option, @NonNull T value) {
    values.put(option, value);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof Options) {
      Options other = (Options) o;
      // Compares stored entries only; defaults of unset options play no part.
      return values.equals(other.values);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public String toString() {
    return "Options{" + "values=" + values + '}';
  }
}
