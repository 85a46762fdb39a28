// Plain stand-in for the ad SDK's click/view signals added to an ad URL; there are none here.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.net.Uri;

public class xb {
    public xb b;

    public String e(Context context) {
        return "";
    }

    /**
     * No signals exist, so the URL is returned as it came.
     */
    public static Uri d(Uri uri, Object signals) throws yb {
        return uri;
    }
}
