// Stand-in for AndroidX RecyclerView: a working scrolling list on Android's own ScrollView and LinearLayout.
package androidx.recyclerview.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;

import recycler.BaseViewHolder;
import recycler.RecyclerAdapter;

public class RecyclerView extends ScrollView {

    /**
     * Gets every touch event on the list before the rows do.
     */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);
    }

    public final ArrayList<OnItemTouchListener> onItemTouchListeners = new ArrayList<>();
    public final LinearLayout rows;
    public RecyclerAdapter adapter;

    // Registered on the current adapter's observable, so notifyChanged() rebuilds the rows.
    public final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuild();
        }
    };

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setAdapter(RecyclerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.observable.unregisterObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observable.registerObserver(observer);
        }
        rebuild();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        onItemTouchListeners.add(listener);
    }

    public void setLayoutManager(LinearLayoutManager layoutManager) {
        // The rows always stack vertically, which is the only layout the callers ask for.
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        // Every change rebuilds all rows, so there is no layout pass to skip.
    }

    /**
     * Creates, binds and shows one holder per item, in adapter order.
     */
    public void rebuild() {
        rows.removeAllViews();
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            BaseViewHolder holder = adapter.onCreateViewHolder(this);
            adapter.onBindViewHolder(holder, i);
            rows.addView(holder.itemView);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // The listeners see the whole gesture, not only the events a row leaves unconsumed.
        for (OnItemTouchListener listener : onItemTouchListeners) {
            // A true here swallows only this one event, unlike AndroidX, where the intercepting
            // listener then gets the rest of the gesture through its onTouchEvent.
            if (listener.onInterceptTouchEvent(this, e)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * The row under a point given relative to this view, or null.
     */
    public View findChildViewUnder(float x, float y) {
        float rowX = x + getScrollX() - rows.getLeft();
        float rowY = y + getScrollY() - rows.getTop();
        for (int i = rows.getChildCount() - 1; i >= 0; i--) {
            View child = rows.getChildAt(i);
            if (rowX >= child.getLeft() && rowX < child.getRight() && rowY >= child.getTop() && rowY < child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    /**
     * Rows are added in adapter order, so a row's index is its position; -1 for any other view.
     */
    public int getChildAdapterPosition(View child) {
        return rows.indexOfChild(child);
    }
}
