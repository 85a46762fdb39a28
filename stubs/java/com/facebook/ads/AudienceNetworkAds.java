// Plain stand-in for the Audience Network SDK's initializer: there is no SDK to start.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    public static void initialize(Context context) {
    }
}
