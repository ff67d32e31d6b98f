/*
 * Turns a flat background colour into an oval drawable of that colour, so a square icon view shows
 * a circle and a wide one an ellipse.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * Icon text view drawn on a circle of its background colour.
 */
public class CircleIconTextView extends IconTextView {

    public CircleIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundColor(int color) {
        // A new drawable is built on each call, and it is sized to the view's bounds by
        // setBackground.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(color);
        setBackground(circle);
    }
}
