package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRatingBar;

/**
 * Rating bar of the review screens.
 */
public class RatingBarWithView extends AppCompatRatingBar {

    public RatingBarWithView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Index of the last selected star, from 0; -1 with no star selected. */
    public float getRatingPosition() {
        return getRating() - 1f;
    }
}
