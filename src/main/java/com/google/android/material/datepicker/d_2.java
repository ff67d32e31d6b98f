package com.google.android.material.datepicker;

/**
 * The views of a screen part, kept by the places a to h that its builder fills.
 */
public final class d_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
    public Object f;
    public Object g;
    public Object h;
}
