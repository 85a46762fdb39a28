// Stand-in for Material's SnackbarManager: a working stand-in on Android's own Handler that shows one snackbar at a time and removes it after its duration.
package o6;

import android.os.Handler;
import android.os.Looper;

public class o_2 {
    public static o_2 m;

    public final Object a = new Object();
    public final Handler b = new Handler(Looper.getMainLooper());
    /**
     * The snackbar on screen and the one waiting for it to go.
     */
    public n_2 c;
    public n_2 d;

    public static synchronized o_2 b() {
        if (m == null) {
            m = new o_2();
        }
        return m;
    }

    public boolean c(g_2 callback) {
        return c != null && callback != null && c.a.get() == callback;
    }

    /**
     * Posts the record's timeout with the record as token, so callers can cancel it.
     */
    public void f(n_2 record) {
        if (record.b == -2) {
            return;
        }
        int delay = record.b > 0 ? record.b : (record.b == -1 ? 1500 : 2750);
        b.removeCallbacksAndMessages(record);
        b.postDelayed(() -> {
            synchronized (a) {
                if (c == record) {
                    a(record, 2);
                }
            }
        }, record, delay);
    }

    /**
     * Dismisses the record's snackbar; false when its callback is gone.
     */
    public boolean a(n_2 record, int event) {
        g_2 callback = record.a.get();
        if (callback == null) {
            return false;
        }
        b.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void g() {
        if (d == null) {
            return;
        }
        c = d;
        d = null;
        g_2 callback = c.a.get();
        if (callback == null) {
            c = null;
            return;
        }
        callback.show();
        f(c);
    }

    /**
     * Called once a snackbar's view is gone: the waiting one, if any, is shown next.
     */
    public void e(g_2 callback) {
        synchronized (a) {
            if (c(callback)) {
                c = null;
                g();
            }
        }
    }
}
