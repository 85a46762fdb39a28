/*
 * Runs one of two background jobs for the multi-app APK screen, chosen by mode. Mode 0 copies the
 * APK of each item in the activity's selectedItems into the activity's apkFile folder. Any other
 * mode asks the activity to load the installed apps. doInBackground does the work off the main
 * thread, then onPostExecute runs on the main thread, closes the matching dialog, and either shows
 * a completion dialog or installs a fresh list adapter. The finish step reads exportDialog,
 * loadingDialog and appItems from the activity, so these must exist before the task runs.
 */
package app.extractor.ui;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.lantator.appupdate.apkextractor.ActivityShareAmultipleAppsAPK;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.List;

/**
 * Async task to export the selected apks or load the installed apps
 */
public final class ApkExportTask extends AsyncTask<String, Void, Void> {
    /**
     * 0 exports the selected APKs; every other value loads the installed app list.
     */
    public final int mode;
    public final ActivityShareAmultipleAppsAPK activity;
    /** Set when the copy of any selected app fails. */
    public boolean failed;

    /**
     * Async task for apk file extraction
     *
     * @param mode action performed by this task
     */
    public ApkExportTask(ActivityShareAmultipleAppsAPK target, int mode) {
        this.mode = mode;
        this.activity = target;
    }

    @Override
    public final void onPreExecute() {
    }

    @Override
    public final Void doInBackground(String... strings) {
        switch (this.mode) {
            case 0: {
                exportApks();
                break;
            }

            default: {
                try {
                    // Load exceptions are swallowed, so the finish step still runs and builds the
                    // adapter from whatever appItems holds.
                    ActivityShareAmultipleAppsAPK.loadInstalledApps(this.activity);
                } catch (Exception e) {

                }
                break;
            }
        }
        return null;
    }

    private void exportApks() {
        switch (this.mode) {

            case 0: {
                List<AppItem> selected = this.activity.selectedItems;
                // The size is read once, so the list must not change while the copy runs on the
                // background thread.
                for (int i = 0, j = selected.size(); i < j; i++) {
                    AppItem appInfo = selected.get(i);

                    PackageInfo p = appInfo.packageInfo;
                    String appName = appInfo.appName;

                    // publicSourceDir is the path of the installed base APK, which is used as the
                    // copy source.
                    File source = new File(p.applicationInfo.publicSourceDir);

                    try {
                        // The name is appName, then fileSuffix, then ".apk"; appName "Notes" with
                        // suffix "_2" gives Notes_2.apk. A file that already has that name is
                        // overwritten, because FileOutputStream truncates it.
                        File destination = new File(activity.apkFile, appName + appInfo.fileSuffix + ".apk");
                        destination.createNewFile();

                        try (FileInputStream in = new FileInputStream(source);
                             FileOutputStream out = new FileOutputStream(destination)) {
                            byte[] buffer = new byte[1024];
                            int read;
                            // read returns -1 at end of file, which ends the loop; a 2500 byte APK
                            // is written in chunks of 1024, 1024 and 452 bytes.
                            while ((read = in.read(buffer)) > 0) {
                                out.write(buffer, 0, read);
                            }
                        }
                    } catch (Exception e) {
                        Log.i("ApkExtractor", "Exception " + e.getMessage());
                        // A failed item does not stop the loop, so the other items are still
                        // copied and the dialog reports a partial export.
                        this.failed = true;
                    }
                }
                break;
            }

            default: {

            }
            break;

        }
    }

    @Override
    public final void onPostExecute(Void aVoid) {
        onExportFinished();
    }

    private void onExportFinished() {
        switch (this.mode) {

            case 0: {
                if (this.activity.exportDialog.isShowing())
                    this.activity.exportDialog.dismiss();

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);

                alertDialogBuilder.setTitle("APK Export/Backup Completed");
                alertDialogBuilder.setMessage(this.failed ? "Some APKs could not be exported; the others are saved in Phone Internal Memory." : "APKs has been exported and saved in Phone Internal Memory.");

                alertDialogBuilder.setPositiveButton("OK", new ExtractorDialogClickListener(this.activity, 3));

                alertDialogBuilder.show();
                break;
            }

            default: {
                if (this.activity.loadingDialog.isShowing())
                    this.activity.loadingDialog.dismiss();

                // The new adapter is built from appItems as they stand after the load, and it
                // replaces the activity's previous adapter.
                AppListAdapter appsListAdapter = new AppListAdapter(0, this.activity, this.activity.appItems);
                this.activity.adapter = appsListAdapter;
                this.activity.listView.setAdapter(appsListAdapter);

                break;
            }
        }
    }
}
