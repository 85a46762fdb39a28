// Plain stand-in for an ad-SDK internal holder (merged kinds) that the project uses to pass one object along.
package com.google.android.gms.internal.ads;

public class zr0 {
    public final Object m;

    /**
     * The two ints named the original's merged kind; nothing here depends on them.
     */
    public zr0(Object m, int i, int j) {
        this.m = m;
    }
}
