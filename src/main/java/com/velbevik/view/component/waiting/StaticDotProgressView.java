package com.velbevik.view.component.waiting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress shown inside a button or row while its action runs.
 */
public class StaticDotProgressView extends DotProgressView {
    /** Whether the dots are animating, and the animation mode the row's action picked. */
    public boolean running;
    public int mode;

    public StaticDotProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideProgress() {
        setVisibility(View.GONE);
    }
}
