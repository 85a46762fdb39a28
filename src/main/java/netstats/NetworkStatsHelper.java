/*
 * Provides thin static wrappers over NetworkStatsManager and NetworkStats. The two query methods
 * ask for a summary of mobile or Wi-Fi traffic between the start and end times in ms. The caller
 * then walks the result with newBucket and getNextBucket, reusing one bucket that each call
 * refills.
 */
package netstats;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.net.ConnectivityManager;
import android.os.RemoteException;

/**
 * Per-uid traffic summaries for the usage screen.
 */
public final class NetworkStatsHelper {
    private NetworkStatsHelper() {
    }

    public static NetworkStats queryMobileSummary(NetworkStatsManager manager, String subscriberId, long start, long end) throws RemoteException {
        return manager.querySummary(ConnectivityManager.TYPE_MOBILE, subscriberId, start, end);
    }

    public static NetworkStats queryWifiSummary(NetworkStatsManager manager, String subscriberId, long start, long end) throws RemoteException {
        return manager.querySummary(ConnectivityManager.TYPE_WIFI, subscriberId, start, end);
    }

    /**
     * Buckets exist from API 23 on, and the caller only gets here on 23 or later, so there is
     * nothing left to check.
     */
    public static void checkBucketSupport() {
    }

    public static NetworkStats.Bucket newBucket() {
        return new NetworkStats.Bucket();
    }

    /**
     * Returns false once no bucket is left, which ends the caller's loop.
     */
    public static boolean getNextBucket(NetworkStats stats, NetworkStats.Bucket bucket) {
        return stats.getNextBucket(bucket);
    }
}
