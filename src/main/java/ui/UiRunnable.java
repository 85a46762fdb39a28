/*
 * Runs on the UI thread for the store-scan task and updates StartScanActivity, reached as
 * task.target. The first constructor serves id 4 and carries the package list. The second serves
 * id 5 and copies storeVersion from the screen at post time. Fields a constructor does not set
 * stay null, so each id must be built with its own constructor.
 */
package ui;

import android.content.pm.PackageManager;

import com.appworld.updateallapps.R;
import com.lantator.appupdate.activities.StartScanActivity;

import java.util.List;

import app.task.LoadAppsTask;
import app.ui.AppModel;

/**
 * The store scan's updates of its screen, posted to the UI thread: 4 shows the package being
 * scanned, 5 records a package whose store version differs.
 */
public final class UiRunnable implements Runnable {
    public final LoadAppsTask task;
    public final List packages;
    public final String label;
    public final String packageName;
    public final String appVersion;
    /**
     * For 5, taken when the task posts, because the task overwrites the screen's storeVersion
     * with the next package's before this runs.
     */
    public final String storeVersion;
    public final int id;

    public UiRunnable(LoadAppsTask task, List packages, String label, String packageName, int id) {
        this.task = task;
        this.packages = packages;
        this.label = label;
        this.packageName = packageName;
        this.appVersion = null;
        this.storeVersion = null;
        this.id = id;
    }

    public UiRunnable(LoadAppsTask task, String label, String packageName, String appVersion, int id) {
        this.task = task;
        this.packages = null;
        this.label = label;
        this.packageName = packageName;
        this.appVersion = appVersion;
        this.storeVersion = ((StartScanActivity) task.target).storeVersion;
        this.id = id;
    }

    @Override
    public final void run() {
        StartScanActivity activity = (StartScanActivity) task.target;
        switch (id) {
            case 4:
                activity.appNameText.setText(label);
                try {
                    activity.appIcon.setImageDrawable(activity.getPackageManager().getApplicationIcon(packageName));
                } catch (PackageManager.NameNotFoundException ignored) {
                    // Removed since it was listed: its name still shows, without an icon.
                }
                // Shown as scanned over total, for example "7/40" after 7 of 40 packages.
                activity.scanText.setText(activity.scannedCount + "/" + packages.size());
                break;
            case 5:
                // As in UpdateHandler, a "varies with device" answer is no newer version.
                if (!storeVersion.equals(appVersion) && !storeVersion.equals(activity.getString(R.string.variesWithDevice))) {
                    // Reached when, say, 2.0 is installed and the store lists 2.1; 2.0 against 2.0
                    // adds nothing.
                    activity.updatesFound++;
                    // The shown count rises together with each result added, so it matches the
                    // number of results.
                    activity.updateText.setText(String.valueOf(activity.updatesFound));
                    // This order is the one AppPreviewAdapter and RowClickListener read back.
                    activity.results.add(new AppModel(label, packageName, appVersion, storeVersion));
                }
                break;
        }
    }
}
