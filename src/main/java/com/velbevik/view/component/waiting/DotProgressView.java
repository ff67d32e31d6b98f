package com.velbevik.view.component.waiting;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate progress shown while a screen loads.
 */
public class DotProgressView extends ProgressBar {

    public DotProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    /** Takes the indicator off the screen. */
    public void hide() {
        setVisibility(GONE);
    }
}
