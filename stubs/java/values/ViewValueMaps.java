// Carried library code: a transition's captured values of one side, by view, transition name, view id and item id.
package values;

import android.util.SparseArray;

import androidx.collection.ArrayMap;
import androidx.collection.LongSparseArray;

public class ViewValueMaps {
    public final ArrayMap viewValues = new ArrayMap();
    public final ArrayMap nameValues = new ArrayMap();
    public final SparseArray idValues = new SparseArray();
    public final LongSparseArray itemIdValues = new LongSparseArray();
}
