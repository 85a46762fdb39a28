package androidx.appcompat.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The OK button of the share-many screens' info dialogs (2 for the APK screen, 3 for the link
 * screen): it closes the dialog.
 */
public final class c_2 implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;
    public final int id;

    public c_2(Activity activity, Dialog dialog, int id) {
        this.activity = activity;
        this.dialog = dialog;
        this.id = id;
    }

    @Override
    public final void onClick(View view) {
        switch (id) {
            case 2:
            case 3:
                dialog.dismiss();
                break;
        }
    }
}
