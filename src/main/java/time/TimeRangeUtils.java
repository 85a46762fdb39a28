/*
 * Maps a UsageSortEnum choice to start and end times for usage queries. Both ends come from one
 * reading of the clock, so they agree. Any value other than the four named ones falls through to
 * the 365-day range.
 */
package time;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import bot.box.appusage.utils.UsageSortEnum;

public final class TimeRangeUtils {
    private TimeRangeUtils() {
    }

    /**
     * {start, end} in ms. Today and yesterday are calendar days in the local time zone; the longer
     * ranges count back whole days from now.
     */
    public static long[] getTimeRange(UsageSortEnum sortEnum) {
        long now = System.currentTimeMillis();
        Calendar midnight = Calendar.getInstance();
        // Clearing the hour, minute, second and ms gives the start of today in the default time
        // zone.
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long today = midnight.getTimeInMillis();
        switch (sortEnum) {
            case TODAY:
                return new long[]{today, now};
            case YESTERDAY:
                // add carries into the month and year, so stepping back from the first day of a
                // year reaches the last day of the year before.
                midnight.add(Calendar.DAY_OF_YEAR, -1);
                return new long[]{midnight.getTimeInMillis(), today};
            case THIS_WEEK:
                // Counts 7 times 24 hours back from now, not back to the start of a calendar week.
                return new long[]{now - TimeUnit.DAYS.toMillis(7), now};
            case MONTH:
                return new long[]{now - TimeUnit.DAYS.toMillis(30), now};
            default:
                return new long[]{now - TimeUnit.DAYS.toMillis(365), now};
        }
    }
}
