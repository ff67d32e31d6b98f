/*
 * Paints a filled triangle in the bottom-right corner and a hairline down the right edge, and pads
 * the right side so children clear the triangle. Both the legs and the padding scale with height,
 * using arrowSize as a percentage. The padding is set once, on the first measure that has a
 * height.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.globus.cosmos.guides.R;

import app.util2.AppUtils;

import app.compat.ColorCompat;

/**
 * This panel draws a right border and an arrow in its bottom right corner
 */
public class LinearLayoutWithBorderRightBottomArrow extends LinearLayout {

    public final Paint borderPaint;
    public final Path arrowPath = new Path();
    public int arrowSize = 10;
    public boolean paddingApplied = false;

    public LinearLayoutWithBorderRightBottomArrow(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);
        // Becomes 14 dp in pixels, but onDraw and onMeasure read it as a percentage of height.
        this.arrowSize = (int) AppUtils.dpToPx(14, getResources().getDisplayMetrics());

        borderPaint = new Paint();
        if (! isInEditMode()) {
            borderPaint.setColor( ColorCompat.getColor(getContext(), R.color.lightGreyColor) );
        } else {
            setBackgroundColor(0xFF0000FF);
        }
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public final void onDraw(Canvas canvas) {

        final int borderWidth = 2;
        arrowPath.reset();

        int width = getMeasuredWidth() - borderWidth * 2;
        int height = getMeasuredHeight() - borderWidth * 2;

        // arrow point
        arrowPath.moveTo(width, height);
        // Example: arrowSize 28 and an inset height of 100 give legs of 28 px. The inset removes 2
        // × borderWidth = 4 px from each size.
        float a = this.arrowSize / 100f * height;
        arrowPath.lineTo(width - a, height);

        // arrow point
        arrowPath.lineTo(width, height - a);
        arrowPath.close();

        borderPaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(arrowPath, borderPaint);

        // only border right
        arrowPath.moveTo(width, 0);
        // Without a reset, this stroke also outlines the triangle, then adds the line from the
        // top-right corner down to the triangle's tip.
        arrowPath.lineTo(width, height);
        borderPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(arrowPath, borderPaint);
        // Drawn before the children, so children are painted over the shapes.
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();

        // set padding on the first measure with a height
        if (! paddingApplied && h > 0) {
            // For example, with arrowSize 28 and h 150: 42 − 4 = 38 px of right padding.
            // paddingApplied keeps later measures from changing it.
            int widthPadding = (int) (arrowSize / 100f * h - 4);
            setPadding(
                getPaddingLeft(),
                getPaddingTop(),
                widthPadding,
                getPaddingBottom()
            );
            paddingApplied = true;
        }
    }
}
