// Plain stand-in for the Material date picker's month: its first day and its month number.
package com.google.android.material.datepicker;

import java.util.Calendar;

public class Month {
    public final Calendar firstOfMonth;
    public final int month;

    public Month(Calendar firstOfMonth) {
        this.firstOfMonth = firstOfMonth;
        this.month = firstOfMonth.get(Calendar.MONTH);
    }

    public static Month create(int year, int month) {
        // Local time zone, where Material builds its months in UTC.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return new Month(calendar);
    }
}
