/*
 * Builds an AppInfoItem from the PackageManager for one package: its label, icon, public APK path,
 * version name, and first install and last update times.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.model.AppInfoItem;

/**
 * Looks installed apps up by package name.
 */
public final class AppInfoLookup {
    public final Context context;

    public AppInfoLookup(Context context) {
        this.context = context;
    }

    /**
     * Null when the package is not installed.
     */
    public AppInfoItem getAppByPackageName(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Flags of 0 ask for the basic PackageInfo only, which is all that the fields below
            // need.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            ApplicationInfo info = packageInfo.applicationInfo;
            // The label and icon are loaded here, on whatever thread calls this method.
            return new AppInfoItem(info.loadLabel(packageManager).toString(), info.loadIcon(packageManager), packageName, info.publicSourceDir, packageInfo.versionName, packageInfo.firstInstallTime, packageInfo.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
