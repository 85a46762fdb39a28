// Stand-in for Material's snackbar-manager record: a working stand-in pairing a duration with its callback.
package o6;

import java.lang.ref.WeakReference;

public class n_2 {
    public final WeakReference<g_2> a;
    public int b;

    public n_2(int duration, g_2 callback) {
        this.a = new WeakReference<>(callback);
        this.b = duration;
    }
}
