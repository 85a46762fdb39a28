// Stand-in for AndroidX Collection's LongSparseArray: a working stand-in, a map from long keys (list item ids) to values, kept sorted by key.
package androidx.collection;

import java.util.Arrays;

public class LongSparseArray {
    /**
     * Entries are never deleted here, so there are never deleted slots and this stays false.
     */
    public boolean garbage;
    public long[] keys = new long[0];
    private Object[] values = new Object[0];
    public int size;

    /**
     * Only clears the flag, unlike AndroidX, which also compacts away entries removed since the
     * last gc.
     */
    public void gc() {
        garbage = false;
    }

    public Object valueAt(int index) {
        return values[index];
    }

    public Object get(long key, Object defaultValue) {
        int index = Arrays.binarySearch(keys, 0, size, key);
        return index >= 0 ? values[index] : defaultValue;
    }
}
