/*
 * Passes the width constraint as the height constraint too, so an exact width of 120 pixels also
 * makes the height exactly 120.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

import com.velbevik.view.component.police.TextViewStyleBase;

/**
 * Text view as tall as it is wide.
 */
public class SquareTextView extends TextViewStyleBase {

    public SquareTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
