/*
 * Orders either usage entries or app items, picking the rule by mode. The objects must be of the
 * type the mode expects, or the cast throws ClassCastException.
 */
package sorting;

import java.util.Comparator;

import app.extractor.ui.AppItem;
import entries.AppUsageEntry;

/**
 * Mode 1 (the usage list) puts the most recently used app first. Modes 2 and 3 (the two
 * share-many screens) order AppItems by name, ignoring case.
 */
public final class AppComparator implements Comparator<Object> {
    public final int mode;
    public final Object context;

    public AppComparator(int mode, Object context) {
        this.mode = mode;
        this.context = context;
    }

    @Override
    public int compare(Object a, Object b) {
        switch (mode) {
            case 1:
                // Passing b before a reverses the order: a lastUsed of 500 sorts ahead of 200.
                return Long.compare(((AppUsageEntry) b).lastUsed, ((AppUsageEntry) a).lastUsed);
            default:
                // Any mode other than 1 takes this branch.
                return ((AppItem) a).appName.compareToIgnoreCase(((AppItem) b).appName);
        }
    }
}
