package com.google.android.material.datepicker;

import android.content.Context;

import androidx.recyclerview.widget.g2_2;

/**
 * The smooth scroller of a list of months; kind tells the list it scrolls.
 */
public final class h0_2 extends g2_2 {
    public final int b;

    public h0_2(Context context, int kind) {
        super(context);
        this.b = kind;
    }
}
