// Stand-in for AndroidX Collection's SimpleArrayMap: a working stand-in, a small insertion-ordered map on two arrays, read by index as well as by key.
package androidx.collection;

import java.util.Arrays;
import java.util.Objects;

public class SimpleArrayMap {
    private Object[] keys = new Object[4];
    private Object[] values = new Object[4];
    public int size;

    /**
     * A linear search in insertion order, unlike AndroidX, which binary-searches key hash codes,
     * so there keyAt and valueAt follow hash order rather than the order of puts.
     */
    private int indexOfKey(Object key) {
        for (int i = 0; i < size; i++) {
            if (Objects.equals(keys[i], key)) {
                return i;
            }
        }
        return -1;
    }

    public Object keyAt(int index) {
        return keys[index];
    }

    public Object valueAt(int index) {
        return values[index];
    }

    public Object getOrDefault(Object key, Object defaultValue) {
        int index = indexOfKey(key);
        return index >= 0 ? values[index] : defaultValue;
    }

    public Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            Object old = values[index];
            values[index] = value;
            return old;
        }
        if (size == keys.length) {
            keys = Arrays.copyOf(keys, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        keys[size] = key;
        values[size] = value;
        size++;
        return null;
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    /**
     * Later entries move down by one, so callers removing while they walk go backwards.
     */
    public Object removeAt(int index) {
        Object old = values[index];
        System.arraycopy(keys, index + 1, keys, index, size - index - 1);
        System.arraycopy(values, index + 1, values, index, size - index - 1);
        size--;
        keys[size] = null;
        values[size] = null;
        return old;
    }
}
