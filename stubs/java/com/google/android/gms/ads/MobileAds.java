// Plain stand-in for the Google Mobile Ads SDK's entry point: starting the SDK does nothing here.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Starts the ad SDK. No SDK is behind it, so nothing starts and the listener is never called.
     */
    public static void initialize(Context context, Object listener) {
    }
}
