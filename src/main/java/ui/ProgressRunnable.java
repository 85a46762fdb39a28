/*
 * Holds two UI-thread jobs in one Runnable type, picked by id. target and arg are cast to what
 * each id expects, so a wrong pairing throws ClassCastException. For 11, target is activity_cpu
 * and arg is the Handler that reposts it every 500 ms. For 12, target is the LoadAppsTask whose
 * own target is StartScanActivity, and arg is the package list. Any other id does nothing.
 */
package ui;

import android.os.Handler;

import com.lantator.appupdate.activities.StartScanActivity;
import com.lantator.appupdate.activity_cpu;

import java.util.List;

import app.task.LoadAppsTask;

/**
 * UI-thread updates, chosen by id. 11 refreshes the CPU screen's RAM gauge; 12 shows the scan's
 * total before the first package is checked.
 */
public final class ProgressRunnable implements Runnable {
    public final Object target;
    public final int id;
    public final Object arg;

    public ProgressRunnable(Object target, int id, Object arg) {
        this.target = target;
        this.id = id;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (id) {
            case 11: {
                activity_cpu ref = (activity_cpu) target;
                ref.activityManager.getMemoryInfo(ref.memoryInfo);
                // Used RAM is the total minus the available memory: 3,000 MB total with 1,200 MB
                // available gives 60.
                long used = ref.memoryInfo.totalMem - ref.memoryInfo.availMem;
                // Computed in double, so a zero total gives NaN, which (int) turns into 0.
                ref.ramProgress.setProgress((int) ((((double) used) * 100.0d) / ((double) ref.memoryInfo.totalMem)));
                // Reposted only while the screen lives, so a closed screen is not kept polling.
                if (!ref.isDestroyed()) {
                    ((Handler) arg).postDelayed(this, 500);
                }
                break;
            }
            case 12: {
                StartScanActivity ref = (StartScanActivity) ((LoadAppsTask) target).target;
                ref.scanText.setText("0/" + ((List) arg).size());
                break;
            }
        }
    }
}
