// Plain stand-in for the Material date picker's year grid adapter, tied to its calendar.
package com.google.android.material.datepicker;

public class YearGridAdapter {
    public MaterialCalendar materialCalendar;
}
