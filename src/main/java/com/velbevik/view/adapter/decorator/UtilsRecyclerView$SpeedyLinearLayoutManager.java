package com.velbevik.view.adapter.decorator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g2_2;

import com.google.android.material.datepicker.h0_2;

/**
 * Both constructors create one scroller per manager. Every call to N0 reuses that same instance.
 */
public class UtilsRecyclerView$SpeedyLinearLayoutManager extends LinearLayoutManager {

    public final h0_2 scroller;

    public UtilsRecyclerView$SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        scroller = new h0_2(context, 1);
    }

    public UtilsRecyclerView$SpeedyLinearLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
        scroller = new h0_2(context, 1);
    }

    @Override
    public final void N0(RecyclerView recyclerView, int position) {
        // Writes the requested position into the shared scroller, then passes it to O0. Each call
        // overwrites the position left by the previous call.
        g2_2 scroller = this.scroller;
        scroller.a = position;
        O0(scroller);
    }

}
