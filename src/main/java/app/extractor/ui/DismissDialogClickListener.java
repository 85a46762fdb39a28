/*
 * Closes the given dialog when a view is clicked, and does nothing if it is already hidden; every
 * mode takes this same path.
 */
package app.extractor.ui;

import android.app.Dialog;
import android.view.View;

public final class DismissDialogClickListener implements View.OnClickListener {
    public final int mode;
    public final Dialog dialog;

    public DismissDialogClickListener(Dialog dialog, int mode) {
         this.mode = mode;
         this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
            default:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
        }
    }
}
