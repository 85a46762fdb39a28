// Stand-in for AndroidX LinearLayoutManager: a working stand-in on Android's own classes; the RecyclerView stand-in always lays its rows out vertically.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        // Callers only ask for vertical lists, which is what the RecyclerView stand-in shows.
    }
}
