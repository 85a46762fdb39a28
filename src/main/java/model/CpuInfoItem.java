/*
 * An immutable key-value pair; both parts are kept exactly as given.
 */
package model;

/**
 * One "key: value" line of /proc/cpuinfo.
 */
public class CpuInfoItem {
    public final String key;
    public final String value;

    public CpuInfoItem(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
