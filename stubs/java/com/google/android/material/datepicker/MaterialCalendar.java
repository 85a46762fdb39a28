// Plain stand-in for the Material date picker's calendar: the month shown (g0) and the constraints (f0).
package com.google.android.material.datepicker;

public class MaterialCalendar {
    public m_2 g0;
    public c_2 f0;

    public void L(m_2 month) {
        g0 = month;
    }

    /**
     * There is no day or year grid here to switch between.
     */
    public void M(k_2 selector) {
    }
}
