/*
 * Sends a message and its throwable to the Android log at warning level, always under the tag
 * "Logger".
 */
package logging;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    /**
     * For failures the caller recovers from, so a warning is enough.
     */
    public static void log(String message, Throwable error) {
        Log.w("Logger", message, error);
    }
}
