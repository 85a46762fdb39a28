package app.util;

import c7.i_2;
import c7.k_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class CollectionUtils extends i_2 {
    /**
     * An empty source returns k_2.k and a single item returns an unmodifiable singletonList. Only
     * two or more items give a new mutable ArrayList.
     */
    public static final List toList(ItemIterable source) {
        Iterator iterator = source.iterator();
        if (!iterator.hasNext()) {
            return k_2.k;
        }

        Object item = iterator.next();
        if (!iterator.hasNext()) {
            List list = Collections.singletonList(item);
            g5.k_2.e(list, "singletonList(...)");
            return list;
        }

        ArrayList list2 = new ArrayList();
        while(true){
            list2.add(item);
            if (!iterator.hasNext()) {
                break;
            }

            item = iterator.next();
        }

        return list2;
    }

}
