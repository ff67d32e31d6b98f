/*
 * On every layout and every scroll, moves the synchronized view so it lines up with the anchor
 * view. While the anchor is still in sight, the two tops match. Once the anchor has scrolled above
 * the visible top, the synchronized view's top follows scrollY instead. Both views must be set, or
 * each alignment step does nothing. Either setter realigns at once, so the views can be set in any
 * order.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that keeps the synchronized view aligned with the anchor view and pins it to the top
 * once the anchor has scrolled out of sight.
 */
public class SynchronizedScrollView extends ScrollView {
    public View anchorView;
    public View synchronizedView;
    public SynchronizedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SynchronizedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final void alignSynchronizedView() {
        if (anchorView != null && synchronizedView != null) {
            // d is the gap left to close. For example, an anchor top of 120 and a synchronized top
            // of 80 give d = 40, which shifts the view down 40 pixels.
            int d = anchorView.getTop() - synchronizedView.getTop();
            synchronizedView.offsetTopAndBottom(d);
        }
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        alignSynchronizedView();
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (anchorView != null && synchronizedView != null) {
            // da is the anchor's top measured from the visible top. It turns negative once the
            // anchor passes out of sight: an anchor top of 100 with scrollY 150 gives da = -50.
            int da = anchorView.getTop() - getScrollY();
            // Shifting by dc puts the synchronized view's top exactly at scrollY, which holds it
            // at the top of the visible area.
            int dc = getScrollY() - synchronizedView.getTop();
            if (da < 0) {
                synchronizedView.offsetTopAndBottom(dc);
            } else {
                alignSynchronizedView();
            }
        }
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
        alignSynchronizedView();
    }

    public void setSynchronizedView(View synchronizedView) {
        this.synchronizedView = synchronizedView;
        alignSynchronizedView();
    }

//END OF class SynchronizedScrollView
}
