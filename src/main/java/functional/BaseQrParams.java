package functional;

/**
 * Common type of the key-to-value lookups (a key type T and a value type V).
 */
public interface BaseQrParams<T, V> {
}
