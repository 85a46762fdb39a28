// Plain stand-in for the ad SDK's activity-starting utilities.
package j4;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class l0_2 {

    /**
     * Opens the link in whatever views it, when there is a context to start it from.
     */
    public static void q(Object context, Uri uri) {
        p(context, new Intent(Intent.ACTION_VIEW, uri));
    }

    public static void p(Object context, Intent intent) {
        if (context instanceof Context) {
            ((Context) context).startActivity(intent);
        }
    }
}
