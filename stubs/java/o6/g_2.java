// Stand-in for Material's snackbar-manager callback: a working stand-in that adds and removes the snackbar's view with Android's own ViewGroup calls.
package o6;

import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class g_2 {
    public final m_2 a;

    public g_2(m_2 snackbar) {
        this.a = snackbar;
    }

    /**
     * Adds the snackbar as the parent's last child, so it draws over the screen along the bottom.
     */
    public void show() {
        if (a.i.getParent() == null) {
            a.h.addView(a.i, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    /**
     * Removes the view and lets the manager show the next snackbar.
     */
    public void dismiss(int event) {
        ViewParent parent = a.i.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(a.i);
        }
        o_2.b().e(this);
    }
}
