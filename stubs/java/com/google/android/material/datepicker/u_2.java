// Plain stand-in for the Material date picker's year grid adapter, tied to its calendar (c).
package com.google.android.material.datepicker;

public class u_2 {
    public MaterialCalendar c;
}
