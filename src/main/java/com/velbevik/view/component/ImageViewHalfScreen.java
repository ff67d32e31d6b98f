/*
 * Keeps the width the image view measures, then forces its height to half the display height,
 * whatever the parent asks for.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Image view as tall as half the screen.
 */
public class ImageViewHalfScreen extends ImageViewWithCallBack {

    public ImageViewHalfScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // On a display 1920 pixels high, the view is 960 pixels tall.
        setMeasuredDimension(getMeasuredWidth(), getResources().getDisplayMetrics().heightPixels / 2);
    }
}
