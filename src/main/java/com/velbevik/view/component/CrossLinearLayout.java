/*
 * Draws two diagonal lines, corner to corner, over the row's children while showError is set.
 * setShow2Error stores the flag and asks for a redraw, so the cross appears or goes away on the
 * next draw.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row that is crossed out, corner to corner, while it shows an error.
 */
public class CrossLinearLayout extends LinearLayout {

    public boolean showError;
    public final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CrossLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        crossPaint.setColor(0xFFD32F2F);
        // The stroke is 3 dp: on a screen of density 2 the lines are 6 pixels wide.
        crossPaint.setStrokeWidth(3f * getResources().getDisplayMetrics().density);
    }

    public void setShow2Error(boolean show) {
        showError = show;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the cross lies on top of them.
        super.dispatchDraw(canvas);
        if (showError) {
            canvas.drawLine(0, 0, getWidth(), getHeight(), crossPaint);
            canvas.drawLine(getWidth(), 0, 0, getHeight(), crossPaint);
        }
    }
}
