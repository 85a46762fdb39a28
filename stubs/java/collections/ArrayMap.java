// Carried library code: the array map the transition code keeps its values and running lists in.
package collections;

public class ArrayMap extends SimpleArrayMap {

    public ArrayMap() {
    }

    public ArrayMap(ArrayMap map) {
        for (int i = 0; i < map.size; i++) {
            put(map.keyAt(i), map.valueAt(i));
        }
    }
}
