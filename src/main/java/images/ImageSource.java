/*
 * Looks up an installed package's icon through the package manager of AppController.instance,
 * returning null instead of throwing when the package is unknown.
 */
package images;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.lantator.appupdate.AppController;

/**
 * Turns a package name into something the image loader can show: the app's icon.
 */
public final class ImageSource {
    /**
     * The private constructor means the class only holds a static helper.
     */
    private ImageSource() {
    }

    /**
     * Null when the package is not installed, so the row shows no icon.
     */
    public static Drawable from(String packageName) {
        try {
            return AppController.instance.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
