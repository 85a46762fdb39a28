// Plain stand-in for an ad-SDK internal flag holding the ad server's path.
package com.google.android.gms.internal.ads;

public class bj {
    public static final bj d = new bj();

    /**
     * There is no ad server here, so the path is empty.
     */
    public Object m() {
        return "";
    }
}
