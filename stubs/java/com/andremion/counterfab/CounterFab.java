// Stand-in for the counter-fab widget: a working stand-in on Android's own TextView that shows its count.
package com.andremion.counterfab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CounterFab extends TextView {
    public int count;

    public CounterFab(Context context) {
        super(context);
    }

    public CounterFab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the count as plain text, where the library draws a badge.
     */
    public void setCount(int count) {
        this.count = count;
        setText(String.valueOf(count));
    }

    public int getCount() {
        return count;
    }
}
