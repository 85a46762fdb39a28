// Plain stand-in for the Material date picker's constraints: the first and last month allowed.
package com.google.android.material.datepicker;

public class CalendarConstraints {
    public Month start;
    public Month end;
}
