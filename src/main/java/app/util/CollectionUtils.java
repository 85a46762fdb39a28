package app.util;

import c7.i_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public abstract class CollectionUtils extends i_2 {
    /**
     * An empty source returns EmptyList.INSTANCE and a single item returns an unmodifiable singletonList. Only
     * two or more items give a new mutable ArrayList.
     */
    public static final List toList(Iterable source) {
        Iterator iterator = source.iterator();
        if (!iterator.hasNext()) {
            return EmptyList.INSTANCE;
        }

        Object item = iterator.next();
        if (!iterator.hasNext()) {
            List list = Collections.singletonList(item);
            Intrinsics.checkNotNullExpressionValue(list, "singletonList(...)");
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
