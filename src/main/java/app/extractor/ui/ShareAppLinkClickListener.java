package app.extractor.ui;

import android.content.DialogInterface;
import android.content.Intent;

import com.lantator.appupdate.apkextractor.MainActivityExtractor;

import j4.h_2;
import j4.l0_2;

/**
 * For mode 0, host must be a MainActivityExtractor. For any other mode it must be an h_2, or the
 * cast throws ClassCastException.
 */
public final class ShareAppLinkClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object host;
    public final String packageName;

    /**
     * Share app link dialog click listener
     *
     * @param mode action performed by this click
     */
    public ShareAppLinkClickListener(String packageName, int mode, Object host) {
         this.mode = mode;
         this.host = host;
         this.packageName = packageName;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                MainActivityExtractor ctx = (MainActivityExtractor) this.host;

                // share the Play Store link of the selected app
                String requiredData = " Download Link : https://play.google.com/store/apps/details?id=" + this.packageName;

                Intent browserIntent = new Intent();
                browserIntent.setAction(Intent.ACTION_SEND);

                browserIntent.putExtra(Intent.EXTRA_TEXT, requiredData);
                browserIntent.setType("text/plain");

                ctx.startActivity(Intent.createChooser(browserIntent, "Share App Link"));
                break;
            }
            default:
                h_2 helper = (h_2) this.host;
                // Here the shared text is only the packageName value, with no link around it.
                Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, this.packageName), "Share via");
                l0_2.p(helper.a, chooser);
                break;
        }
    }
}
