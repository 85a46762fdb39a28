// Stand-in for the ripple library's RippleBackground: a working stand-in on Android's own RelativeLayout and animators.
package com.skyfishjy.library;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import ripple.RippleCircle;

public class RippleBackground extends RelativeLayout {
    /**
     * Whether the ripples are running; callers start and end animatorSet themselves.
     */
    public boolean animationRunning;
    public final AnimatorSet animatorSet = new AnimatorSet();
    public final ArrayList<RippleCircle> rippleViewList = new ArrayList<>();

    public RippleBackground(Context context) {
        this(context, null);
    }

    public RippleBackground(Context context, AttributeSet attrs) {
        // The rb_ attributes are ignored here; ring count, duration, scale, radius and color are
        // fixed, while the library reads them from attrs.
        super(context, attrs);
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        int count = 4;
        long duration = 3000;
        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Added before the layout's own children, so the circles draw behind them.
            RippleCircle circle = new RippleCircle(context);
            circle.setVisibility(View.INVISIBLE);
            LayoutParams params = new LayoutParams(size, size);
            params.addRule(CENTER_IN_PARENT);
            addView(circle, params);
            rippleViewList.add(circle);
            // Staggered starts keep the rings evenly spaced as they grow and fade.
            long delay = i * duration / count;
            animators.add(repeating(ObjectAnimator.ofFloat(circle, View.SCALE_X, 1f, 6f), delay, duration));
            animators.add(repeating(ObjectAnimator.ofFloat(circle, View.SCALE_Y, 1f, 6f), delay, duration));
            animators.add(repeating(ObjectAnimator.ofFloat(circle, View.ALPHA, 1f, 0f), delay, duration));
        }
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.playTogether(animators);
    }

    public static ObjectAnimator repeating(ObjectAnimator animator, long delay, long duration) {
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.RESTART);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }
}
