/*
 * Mutable record of one installed app's name, icon, package, APK path, version, install and update
 * times, and its update flag.
 */
package app.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;
import java.util.Comparator;

/**
 * One installed app as the update lists show it. It travels between threads inside a Bundle
 * ("Model"), so it is Serializable; the icon cannot be serialized and is left out.
 */
public class AppInfoItem implements Serializable {
    /**
     * The order of every app list: by name, ignoring case.
     */
    public static final Comparator<AppInfoItem> COMPARATOR = (a, b) -> a.appName.compareToIgnoreCase(b.appName);

    public String appName;
    public transient Drawable icon;
    public String packageName;
    public String sourcePath;
    public String versionName;
    /**
     * When built by AppInfoLookup, both times are in milliseconds, as PackageInfo's
     * firstInstallTime and lastUpdateTime give them.
     */
    public long installedDate;
    public long updateDate;
    /**
     * 1 once the version check found a newer version in the store.
     */
    public int updateStatus;

    /**
     * Leaves every field at its default: null text, times of 0 and an updateStatus of 0.
     */
    public AppInfoItem() {
    }

    public AppInfoItem(String appName, Drawable icon, String packageName, String sourcePath, String versionName, long installedDate, long updateDate) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
        this.sourcePath = sourcePath;
        this.versionName = versionName;
        this.installedDate = installedDate;
        this.updateDate = updateDate;
    }
}
