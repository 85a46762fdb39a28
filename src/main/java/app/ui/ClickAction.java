/*
 * Dialog click listener whose action depends on mode: 0 dismisses the dialog, cancels the version
 * checker's scan, clears its pending messages and finishes it; 1 stores the clicked index in an
 * AtomicInteger; 2 calls b() on the target; any other mode passes the target's k and a fixed URI
 * to l0_2.q.
 */
package app.ui;

import android.content.DialogInterface;
import android.net.Uri;

import com.lantator.appupdate.activities.AppVersionCheckerActivity;

import f4.k_2;

import j4.h_2;
import j4.j_2;
import j4.l0_2;

import java.util.concurrent.atomic.AtomicInteger;

public final class ClickAction implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (mode){
            case 0 :
                AppVersionCheckerActivity scannerActivity = (AppVersionCheckerActivity) target;
                dialog.dismiss();
                scannerActivity.scanTask.onCancelled();
                // A finished scan waits 5 s before opening its list; stopping drops that too.
                scannerActivity.messageHandler.removeCallbacksAndMessages(null);
                scannerActivity.finish();
                break;
            case 2 :
                ((h_2) target).b();
                break;
            case 1  :
                ((AtomicInteger)target).set(which);
                break;
            default  :
                l0_2 util = k_2.A.c;
                l0_2.q(((j_2) target).k, Uri.parse("https://support.google.com/dfp_premium/answer/7160685#push"));
        }
    }
}
