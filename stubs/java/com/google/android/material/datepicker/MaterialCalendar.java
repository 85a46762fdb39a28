// Plain stand-in for the Material date picker's calendar: the month shown and the constraints.
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public Month current;
    public CalendarConstraints calendarConstraints;

    public void setCurrentMonth(Month month) {
        current = month;
    }

    /**
     * There is no day or year grid here to switch between.
     */
    public void setSelector(CalendarSelector selector) {
    }

    /**
     * Which grid the calendar shows.
     */
    public enum CalendarSelector {
        /**
         * Only DAY, where Material's enum also has YEAR.
         */
        DAY
    }
}
