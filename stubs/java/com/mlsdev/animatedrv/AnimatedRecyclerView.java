// Stand-in for the animated-recyclerview widget: a working stand-in, the RecyclerView stand-in on Android's own widgets, without the row animation.
package com.mlsdev.animatedrv;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class AnimatedRecyclerView extends RecyclerView {

    public AnimatedRecyclerView(Context context) {
        super(context);
    }

    /**
     * Sets no layout animation, unlike the library's widget.
     */
    public AnimatedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
