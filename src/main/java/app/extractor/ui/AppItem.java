/*
 * Immutable record of one installed app: its label, icon, package name, size in megabytes, the
 * PackageInfo it came from and whether it is a system app.
 */
package app.extractor.ui;

import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;

/**
 * One installed app in the APK extractor's lists.
 */
public class AppItem {
    public final String appName;
    public final Drawable icon;
    public final String packageName;
    public final float sizeMb;
    public final PackageInfo packageInfo;
    public final boolean systemApp;
    /**
     * Put between the app's name and ".apk", so an extracted file carries its version.
     */
    public final String fileSuffix;

    public AppItem(String appName, Drawable icon, String packageName, float sizeMb, PackageInfo packageInfo, String version, boolean systemApp) {
        this.appName = appName;
        this.icon = icon;
        this.packageName = packageName;
        this.sizeMb = sizeMb;
        this.packageInfo = packageInfo;
        this.systemApp = systemApp;
        // Built once from the version, e.g. version "2.1" gives "_2.1"; the version itself is not
        // kept.
        this.fileSuffix = "_" + version;
    }
}
