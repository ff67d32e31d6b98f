package com.velbevik.view.adapter.decorator;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.g2_2;

import com.google.android.material.datepicker.h0_2;

/**
 * Both constructors create one scroller per manager. Every smooth scroll reuses that same instance.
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
    public final void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // Writes the requested position into the shared scroller, then starts it. Each call
        // overwrites the position left by the previous call.
        g2_2 scroller = this.scroller;
        scroller.a = position;
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }

}
