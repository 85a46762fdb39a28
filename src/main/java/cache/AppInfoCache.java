/*
 * Memoizes lookups keyed by value kind and package, so get goes to the PackageManager at most once
 * for each pair.
 */
package cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.HashMap;

/**
 * Labels and icons of installed apps for the usage list. A list binds the same rows again and
 * again while scrolling, so each value is loaded from the PackageManager once per package.
 */
public class AppInfoCache {
    public final Context context;
    public final int mode;
    public final HashMap<String, Object> values = new HashMap<>();

    public AppInfoCache(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    /**
     * key "APP_NAME" gives the label (the package name when the app is gone), "APP_ICON" the icon
     * Drawable (null when the app is gone).
     */
    public Object get(String packageName, String key) {
        // The kind and package are joined, e.g. key "APP_ICON" with package p gives "APP_ICON/p",
        // so the two kinds for one package never collide.
        String cacheKey = key + "/" + packageName;
        // containsKey is used instead of a null check, because a missing app's icon is cached as
        // null and must not start a new lookup.
        if (values.containsKey(cacheKey)) {
            return values.get(cacheKey);
        }
        PackageManager packageManager = context.getPackageManager();
        Object value;
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            value = "APP_ICON".equals(key) ? packageManager.getApplicationIcon(info) : packageManager.getApplicationLabel(info).toString();
        } catch (PackageManager.NameNotFoundException e) {
            // Misses are cached too, so an app installed later keeps this fallback until a new
            // cache is made.
            value = "APP_ICON".equals(key) ? null : packageName;
        }
        values.put(cacheKey, value);
        return value;
    }
}
