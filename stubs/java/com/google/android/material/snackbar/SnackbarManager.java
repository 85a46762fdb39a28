// Stand-in for Material's SnackbarManager: a working stand-in on Android's own Handler that shows one snackbar at a time and removes it after its duration.
package com.google.android.material.snackbar;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

public class SnackbarManager {
    public static SnackbarManager snackbarManager;

    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The snackbar on screen and the one waiting for it to go.
     */
    public SnackbarRecord currentSnackbar;
    public SnackbarRecord nextSnackbar;

    public static synchronized SnackbarManager getInstance() {
        if (snackbarManager == null) {
            snackbarManager = new SnackbarManager();
        }
        return snackbarManager;
    }

    public boolean isCurrentSnackbarLocked(Callback callback) {
        return currentSnackbar != null && callback != null && currentSnackbar.callback.get() == callback;
    }

    /**
     * Posts the record's timeout with the record as token, so callers can cancel it.
     */
    public void scheduleTimeoutLocked(SnackbarRecord record) {
        if (record.duration == -2) {
            return;
        }
        int delay = record.duration > 0 ? record.duration : (record.duration == -1 ? 1500 : 2750);
        handler.removeCallbacksAndMessages(record);
        handler.postDelayed(() -> {
            synchronized (lock) {
                // Only the current record is checked in this stub; Material's SnackbarManager also
                // dismisses the waiting next record when that record's timeout fires.
                if (currentSnackbar == record) {
                    cancelSnackbarLocked(record, 2);
                }
            }
        }, record, delay);
    }

    /**
     * Dismisses the record's snackbar; false when its callback is gone.
     */
    public boolean cancelSnackbarLocked(SnackbarRecord record, int event) {
        Callback callback = record.callback.get();
        if (callback == null) {
            return false;
        }
        handler.removeCallbacksAndMessages(record);
        callback.dismiss(event);
        return true;
    }

    public void showNextSnackbarLocked() {
        if (nextSnackbar == null) {
            return;
        }
        currentSnackbar = nextSnackbar;
        nextSnackbar = null;
        Callback callback = currentSnackbar.callback.get();
        if (callback == null) {
            currentSnackbar = null;
            return;
        }
        callback.show();
        // The timeout starts as soon as the view is added here, while Material starts it from
        // onShown, after the show animation ends.
        scheduleTimeoutLocked(currentSnackbar);
    }

    /**
     * Called once a snackbar's view is gone: the waiting one, if any, is shown next.
     */
    public void onDismissed(Callback callback) {
        synchronized (lock) {
            if (isCurrentSnackbarLocked(callback)) {
                currentSnackbar = null;
                showNextSnackbarLocked();
            }
        }
    }

    /**
     * Adds and removes the snackbar's view with Android's own ViewGroup calls.
     */
    public static class Callback {
        public final Snackbar snackbar;

        public Callback(Snackbar snackbar) {
            this.snackbar = snackbar;
        }

        /**
         * Adds the snackbar as the parent's last child, so it draws over the screen along the
         * bottom.
         */
        public void show() {
            if (snackbar.view.getParent() == null) {
                snackbar.targetParent.addView(snackbar.view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            }
        }

        /**
         * Removes the view and lets the manager show the next snackbar.
         */
        public void dismiss(int event) {
            ViewParent parent = snackbar.view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(snackbar.view);
            }
            getInstance().onDismissed(this);
        }
    }

    /**
     * Pairs a duration with its snackbar's callback.
     */
    public static class SnackbarRecord {
        public final WeakReference<Callback> callback;
        public int duration;

        public SnackbarRecord(int duration, Callback callback) {
            this.callback = new WeakReference<>(callback);
            this.duration = duration;
        }
    }
}
