// Plain stand-in for the Material date picker's calendar selector (which grid the calendar shows).
package com.google.android.material.datepicker;

public enum k_2 {
    DAY
}
