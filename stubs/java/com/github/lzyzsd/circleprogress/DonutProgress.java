// Stand-in for the circle-progress library's DonutProgress: a working stand-in, the ArcProgress stand-in drawn as a full ring.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.util.AttributeSet;

public class DonutProgress extends ArcProgress {

    public DonutProgress(Context context) {
        this(context, null);
    }

    public DonutProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        startAngle = -90f;
        sweepAngle = 360f;
    }

    /**
     * Takes the whole percentages that callers pass as float.
     */
    public void setProgress(float progress) {
        setProgress((int) progress);
    }
}
