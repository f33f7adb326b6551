/*
 * Caches the map's hash code in a field. The overridden mutators reset that field to zero before
 * delegating to ArrayMap, so hashCode recomputes only after a change made through them.
 */
package app.common;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

/**
 * An ArrayMap that remembers its hash code until it is changed.
 */
public final class CustomArrayMap<K, V> extends ArrayMap<K, V> {
    private int hashCode;

    @Override
    public void clear() {
        hashCode = 0;
        super.clear();
    }

    @Override
    public V setValueAt(int index, V value) {
        hashCode = 0;
        return super.setValueAt(index, value);
    }

    @Override
    public V put(K key, V value) {
        hashCode = 0;
        return super.put(key, value);
    }

    @Override
    public void putAll(SimpleArrayMap<? extends K, ? extends V> simpleArrayMap) {
        hashCode = 0;
        super.putAll(simpleArrayMap);
    }

    @Override
    public V removeAt(int index) {
        hashCode = 0;
        return super.removeAt(index);
    }

    @Override
    public int hashCode() {
        // Zero also means no cached value, so a map whose hash really is 0, such as an empty one,
        // recomputes on every call.
        if (hashCode == 0) {
            hashCode = super.hashCode();
        }
        return hashCode;
    }
}
