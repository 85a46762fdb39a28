// Stand-in for the snackbar timeout helper: a working stand-in on Android's own AccessibilityManager.
package com.google.android.gms.internal.ads;

import android.view.accessibility.AccessibilityManager;

public class ju1 {

    /**
     * The timeout the user's accessibility settings recommend for a text message.
     */
    public static int a(AccessibilityManager manager, int duration) {
        if (manager == null) {
            return duration;
        }
        return manager.getRecommendedTimeoutMillis(duration, AccessibilityManager.FLAG_CONTENT_TEXT);
    }
}
