// Stand-in for Material's CarouselLayoutManager (Material 1.9 and later; the Material served here
// is 1.6.0, whose newer versions' resources Debian's aapt can not read): a horizontal list whose
// item sizes are worked out again by j1 after its bounds change.
package com.google.android.material.carousel;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class CarouselLayoutManager extends LinearLayoutManager {
    public CarouselLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public final void j1() {
        requestLayout();
    }
}
