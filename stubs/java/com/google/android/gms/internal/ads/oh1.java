// Stand-in for AndroidX ContextCompat/ActivityCompat: a working stand-in calling Android's own Context and Activity methods.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.content.Context;

public class oh1 {

    public static int k(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }

    public static void J(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static int o(Context context, int colorId) {
        return context.getColor(colorId);
    }
}
