/*
 * Sorts usage entries by usageTime, largest first; equal times compare as equal.
 */
package sorting;

import java.util.Comparator;

import entries.AppUsageEntry;

/**
 * Mode 1, the only one used: the app used longest comes first.
 */
public final class SortComparator implements Comparator<Object> {
    public final int mode;

    public SortComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object a, Object b) {
        // The arguments are swapped for descending order: 9000 ms sorts ahead of 3000 ms.
        return Long.compare(((AppUsageEntry) b).usageTime, ((AppUsageEntry) a).usageTime);
    }
}
