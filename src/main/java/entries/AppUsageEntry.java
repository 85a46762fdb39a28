/*
 * A plain mutable holder that the usage code fills field by field and then sorts by lastUsed or
 * usageTime.
 */
package entries;

/**
 * One app's usage over the chosen time range, summed from its usage events. Times are in ms.
 */
public class AppUsageEntry {
    public String packageName;
    public String appName;
    public long usageTime;
    public long lastUsed;
    public int launchCount;

    public AppUsageEntry() {
    }
}
