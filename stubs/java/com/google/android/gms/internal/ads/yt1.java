// Plain stand-in for the media-codec enqueuer's pooled parameters of one queued input buffer.
package com.google.android.gms.internal.ads;

import android.media.MediaCodec;

public class yt1 {
    public int a;
    public int b;
    public MediaCodec.CryptoInfo c;
    public long d;
    public int e;
}
