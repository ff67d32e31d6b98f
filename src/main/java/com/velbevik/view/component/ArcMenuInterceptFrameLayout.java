/*
 * A CoordinatorLayout that adds only the two XML-inflation constructors and a touch-intercept
 * listener setter with an empty body.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.events.TouchInterceptListener;

public class ArcMenuInterceptFrameLayout extends CoordinatorLayout {
    public ArcMenuInterceptFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArcMenuInterceptFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnInterceptTouchEvent(TouchInterceptListener touchInterceptListener) {
        // nop
    }

}
