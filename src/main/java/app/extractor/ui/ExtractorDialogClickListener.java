package app.extractor.ui;

import android.content.DialogInterface;

import com.lantator.appupdate.apkextractor.ActivityShareAmultipleAppsAPK;

/**
 * Runs one of several dialog actions chosen by mode. ApkExportTask passes 3, which takes the
 * default branch and so behaves exactly like mode 1.
 */
public final class ExtractorDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ActivityShareAmultipleAppsAPK activity;

    /**
     * Dialog click listener of the apk export screen
     *
     * @param mode action performed by this click
     */
    public ExtractorDialogClickListener(ActivityShareAmultipleAppsAPK target, int mode) {
        this.mode = mode;
        this.activity = target;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = this.mode;
        ActivityShareAmultipleAppsAPK context = this.activity;

        // Modes 0 and 1 differ only in whether the dialog is cancelled before or after the call
        // with request code 1. Mode 2 also finishes the activity behind the dialog.
        switch (mode) {
            case 0:
                // cancel, then request the permissions
                dialog.cancel();
                context.requestPermissions(context.permissions, 1);
                break;
            case 1:
                // request the permissions, then cancel
                context.requestPermissions(context.permissions, 1);
                dialog.cancel();
                break;
            case 2:
                    // cancel and close the screen
                    dialog.cancel();
                    context.finish();
                    break;
            default:
                // request the permissions, then cancel
                context.requestPermissions(context.permissions, 1);
                dialog.cancel();
                break;
        }
    }
}
