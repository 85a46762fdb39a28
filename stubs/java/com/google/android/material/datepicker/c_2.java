// Plain stand-in for the Material date picker's constraints: the first (k) and last (l) month allowed.
package com.google.android.material.datepicker;

public class c_2 {
    public m_2 k;
    public m_2 l;
}
