/*
 * Handles button clicks in the main extractor screen's dialogs; the mode chosen at construction
 * picks the action. The actions are: dismiss, open a package's Play Store page, or cancel and
 * request the activity's permissions in either order. Only mode 1 uses packageName, which the
 * two-argument constructor leaves null.
 */
package app.extractor.ui;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lantator.appupdate.apkextractor.MainActivityExtractor;

public final class DialogActionClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final MainActivityExtractor activity;
    // For 1: the row's package, whose store page YES opens.
    public final String packageName;

    /**
     * Common dialog click listener
     *
     * @param mode action performed by this click
     */
    public DialogActionClickListener(MainActivityExtractor activity, int mode) {
        this(activity, mode, null);
    }

    public DialogActionClickListener(MainActivityExtractor activity, int mode, String packageName) {
        this.mode = mode;
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Modes 3 and 4 differ only in whether the dialog is cancelled before or after the
        // permission request. Any unknown mode just cancels.
        switch (this.mode) {
            case 0:
            case 2:
                // dismiss
                dialog.dismiss();
                break;

            case 1: {
                // yes: open in Play Store
                dialog.dismiss();
                MainActivityExtractor act = this.activity;

                try {
                    // A null packageName would produce "id=null", so mode 1 needs the
                    // three-argument constructor.
                    Intent playStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + this.packageName));
                    act.startActivity(playStoreIntent);
                } catch (ActivityNotFoundException e) {
                    act.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + this.packageName)));
                }
                break;
            }

            case 3: {
                // cancel, then request the permissions
                dialog.cancel();
                // Request code 1 tags this request when the activity's permission result callback
                // runs.
                this.activity.requestPermissions(this.activity.permissions, 1);
                break;
            }

            case 4: {
                // request the permissions, then cancel
                this.activity.requestPermissions(this.activity.permissions, 1);
                dialog.cancel();
                break;
            }

            default:
                // cancel
                dialog.cancel();
                break;
        }
    }
}
