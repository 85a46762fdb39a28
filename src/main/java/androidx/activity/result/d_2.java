package androidx.activity.result;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.model.AppInfoItem;

/**
 * Looks installed apps up by package name.
 */
public final class d_2 {
    public final Object m;

    public d_2(Context context) {
        this.m = context;
    }

    /**
     * Null when the package is not installed.
     */
    public AppInfoItem getAppByPackageName(String packageName) {
        PackageManager packageManager = ((Context) m).getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            ApplicationInfo info = packageInfo.applicationInfo;
            return new AppInfoItem(info.loadLabel(packageManager).toString(), info.loadIcon(packageManager), packageName, info.publicSourceDir, packageInfo.versionName, packageInfo.firstInstallTime, packageInfo.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
