// Stand-in for AndroidX Collection's ArrayMap: a working stand-in, the array map the transition code keeps its values and running lists in.
package androidx.collection;

public class ArrayMap extends SimpleArrayMap {

    public ArrayMap() {
    }

    public ArrayMap(ArrayMap map) {
        for (int i = 0; i < map.size; i++) {
            put(map.keyAt(i), map.valueAt(i));
        }
    }
}
