// Stand-in for Material's Snackbar: a working stand-in on Android's own FrameLayout, shown over the screen by the o6.o_2 manager.
package o6;

import android.content.Context;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.FrameLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

public class m_2 {

    /**
     * The theme's button and text styles; the caller picks the newer layout when both are set.
     */
    public static final int[] B = {android.R.attr.buttonStyle, android.R.attr.textViewStyle};

    public final ViewGroup h;
    public final FrameLayout i;
    /**
     * -2 indefinite, -1 short, 0 long, above 0 a time in ms.
     */
    public int k;
    public final AccessibilityManager A;
    public final g_2 t;

    public m_2(Context context, ViewGroup parent, SnackbarContentLayout content, SnackbarContentLayout contentViewCallback) {
        this.h = parent;
        this.i = new FrameLayout(context);
        this.i.addView(content);
        this.A = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        this.t = new g_2(this);
        // The manager holds the callback only weakly; the view on screen keeps it alive until
        // its timeout removes it.
        this.i.setTag(this.t);
    }
}
