package androidx.appcompat.widget;

import android.app.Activity;

/**
 * Holds the menu item MainActivity is filling in.
 */
public final class b0_2 {
    public Object m;

    public b0_2(Activity activity) {
    }
}
