// Plain stand-in for the media-codec input-buffer enqueuer that UpdateHandler's default mode drives.
package com.google.android.gms.internal.ads;

import android.media.MediaCodec;
import android.os.ConditionVariable;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicReference;

public class zt1 {
    /**
     * Pool of parameter objects, shared by all enqueuers.
     */
    public static final ArrayDeque q = new ArrayDeque();
    /**
     * Secure input buffers are queued while holding this lock.
     */
    public static final Object r = new Object();
    public MediaCodec k;
    /**
     * The first error met while queuing, kept for the codec's owner to rethrow.
     */
    public final AtomicReference n = new AtomicReference();
    public final Gate o = new Gate();

    /**
     * Opened when the handler reaches a flush marker, so a waiting thread knows everything queued
     * before it has been handed to the codec.
     */
    public static class Gate extends ConditionVariable {

        public void i() {
            open();
        }
    }
}
