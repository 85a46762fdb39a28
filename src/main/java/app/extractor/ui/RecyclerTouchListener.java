/*
 * Feeds every intercepted event to a GestureDetector whose only override answers true for a single
 * tap up; when it reports a tap over a child, the ClickListener gets that child and its adapter
 * position.
 */
package app.extractor.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns a single tap on a row of the list into a call with the row's view and position.
 */
public final class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    public interface ClickListener {
        void onClick(View view, int position);
    }

    public final GestureDetector gestureDetector;
    public final ClickListener clickListener;

    public RecyclerTouchListener(Context context, RecyclerView recyclerView, ClickListener clickListener) {
        this.clickListener = clickListener;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true here is what makes onTouchEvent report the tap; the other
                // gestures keep the default false.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector sees every event, so it can tell a tap from a scroll.
        boolean tapped = gestureDetector.onTouchEvent(e);
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        if (tapped && child != null) {
            // getChildAdapterPosition can be RecyclerView.NO_POSITION (-1) while the list is
            // changing, and that value is passed on as it is.
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Never consumed, so the list still scrolls and the rows still get their touches.
        return false;
    }
}
