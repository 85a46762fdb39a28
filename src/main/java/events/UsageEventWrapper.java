/*
 * Keeps only the timestamp of a usage event, in ms since the epoch, read once when the wrapper is
 * built.
 */
package events;

import android.app.usage.UsageEvents;

/**
 * UsageEvents fills one Event object again for every event, so the time is copied out.
 */
public final class UsageEventWrapper {
    public final long timeStamp;

    public UsageEventWrapper(UsageEvents.Event event) {
        this.timeStamp = event.getTimeStamp();
    }
}
