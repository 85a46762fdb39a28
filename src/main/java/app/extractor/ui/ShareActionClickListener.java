package app.extractor.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lantator.appupdate.apkextractor.ActivityShareAmultipleAppsAPK;

import java.io.File;

/**
 * What target and extra hold depends on mode. For 0 and 1, target is the TextView with the text
 * and extra is the dialog to close. Otherwise target is the AlertDialog and extra is the
 * folder name, and the activity must be an ActivityShareAmultipleAppsAPK, or a cast throws
 * ClassCastException.
 */
public final class ShareActionClickListener implements View.OnClickListener {
    public final int mode;
    public final Activity activity;
    public final KeyEvent.Callback target;
    public final Object extra;

    /**
     * Click listener used for copy, share and export actions
     *
     * @param mode action performed by this click
     */
    public ShareActionClickListener(Activity activity, KeyEvent.Callback target, Object extra, int mode) {
         this.mode = mode;
         this.activity = activity;
         this.target = target;
         this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0: {
                // onCopyLinkClicked
                ClipboardManager clipboard = (ClipboardManager) this.activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Apps", ((TextView) this.target).getText().toString());
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this.activity.getApplicationContext(), "Apps List with link Copied", Toast.LENGTH_SHORT).show();

                Dialog dialog = (Dialog) this.extra;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            }
            case 1: {
                // onShareLinkClicked
                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_SEND);
                browserIntent.putExtra(Intent.EXTRA_TEXT, ((TextView) this.target).getText().toString());
                browserIntent.setType("text/plain");
                // A chooser makes the user pick the receiving app each time instead of using a
                // default.
                this.activity.startActivity(Intent.createChooser(browserIntent, "Share The Apps List"));

                Dialog dialog = (Dialog) this.extra;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            }

            default: {
                // export the selected apks
                Dialog dialog = (AlertDialog) this.target;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

                ActivityShareAmultipleAppsAPK activity = (ActivityShareAmultipleAppsAPK) this.activity;
                // check if storage permissions are available
                int storagePermissionAvailable = activity.getApplicationContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                // A granted permission goes straight to the export. Any other value shows the explanation
                // first and does not start the export.
                if (storagePermissionAvailable != PackageManager.PERMISSION_GRANTED) {
                    // explain why the storage permission is needed before requesting it
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                    dialogBuilder.setTitle("Need Permission");
                    dialogBuilder.setMessage("This app needs Internal Storage permission, to save and share the extracted apk.\n\nPlease click on allow to give permissions.");
                    // Mode 0 cancels this explanation dialog before the call with request code 1.
                    dialogBuilder.setPositiveButton("OK", new ExtractorDialogClickListener(activity, 0));
                    dialogBuilder.show();
                } else {
                    activity.exportDialog.show();

                    String folderName = ((String) this.extra);
                    // update the destination directory
                    activity.apkFile = new File(Environment.getExternalStorageDirectory(), folderName);

                    // if given folder doesn't exist, create it
                    if (!activity.apkFile.exists()) {
                        // A failed mkdirs is only logged. The task still runs, and each copy that
                        // cannot create its file logs its own exception.
                        if (!activity.apkFile.mkdirs()) {
                            Log.d("ApkExtractor", "failed to create directory");
                        }
                    }

                    ApkExportTask apkExportTask = new ApkExportTask(activity, 0);
                    // The string argument is ignored by doInBackground.
                    apkExportTask.execute("");
                }
                break;
            }
        }
    }
}
