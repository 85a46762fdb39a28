/*
 * Base activity giving subclasses the controller singleton, a self reference, this app's own
 * version name read at construction, and a helper that starts the system uninstall screen for a
 * package.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.lantator.appupdate.AppController;

public abstract class BaseActivity extends Activity {

    public final AppController controller = AppController.getInstance();
    public final String tag = BaseActivity.class.getSimpleName();
    public final BaseActivity self = this;
    public final String currentVersion;

    public BaseActivity() {
        try {
            this.getPackageName();
        } catch ( Exception e ) {
            Log.d( tag , String.valueOf(e) );
        }
        String versionName;
        try {
            // Resolves the controller's package through getApplicationInfo, then reads its
            // version; on NameNotFoundException currentVersion is null.
            versionName = controller.packageManager.getPackageInfo(controller.getPackageManager()
                    .getApplicationInfo(controller.getPackageName(), 0).packageName, 0).versionName;
        } catch ( PackageManager.NameNotFoundException e ) {
            e.printStackTrace();
            versionName = null;
        }
        currentVersion = versionName;
    }

    public final void uninstallApp( final String targetPackage ){
        // ACTION_DELETE with a package: URI hands the removal to the system.
        final Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + targetPackage));
        startActivity( intent );
    }
}
