/*
 * Listener for one button of a dialog the scan screen shows, the id fixed at construction choosing
 * between only dismissing and dismissing then leaving. For id 1 it hands the scan's results to
 * PendingActivity under the extra "arrayList" and finishes the scan screen.
 */
package app.ui;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.lantator.appupdate.activities.PendingActivity;
import com.lantator.appupdate.activities.StartScanActivity;

/**
 * The buttons of the scan screen's stop dialog: 0 cancel keeps scanning, 1 stop shows the results
 * found so far.
 */
public final class DialogButtonListener implements View.OnClickListener {
    public final StartScanActivity activity;
    public final Dialog dialog;
    public final int id;

    public DialogButtonListener(StartScanActivity activity, Dialog dialog, int id) {
        this.activity = activity;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 0:
                dialog.dismiss();
                break;
            case 1:
                // The dialog is dismissed first in both branches, so it never outlives the
                // activity finished below.
                dialog.dismiss();
                // The flag also stops the scan task, and keeps it from opening the results a
                // second time when it finishes.
                if (!activity.scanFinished) {
                    activity.scanFinished = true;
                    Intent intent = new Intent(activity, PendingActivity.class);
                    intent.putExtra("arrayList", activity.results);
                    activity.startActivity(intent);
                    activity.finish();
                }
                break;
        }
    }
}
