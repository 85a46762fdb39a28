// Plain stand-in for the Material date picker's month: its first day (k) and its month number (l).
package com.google.android.material.datepicker;

import java.util.Calendar;

public class m_2 {
    public final Calendar k;
    public final int l;

    public m_2(Calendar k) {
        this.k = k;
        this.l = k.get(Calendar.MONTH);
    }

    public static m_2 b(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return new m_2(calendar);
    }
}
