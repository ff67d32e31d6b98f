/*
 * Draws a horizontal connector: two filled circles at the ends joined by a thin bar. It uses the
 * separator colour unless setBackgroundColor supplies another.
 */
package com.velbevik.view.component.flight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.globus.cosmos.guides.R;

import compat.ColorCompat;

public class DotSeparatorView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotSeparatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotSeparatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(isInEditMode() ? Color.YELLOW : ColorCompat.getColor(getContext(), R.color.flight_separator_color));

    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paint != null && getVisibility() == View.VISIBLE) {

            final int width = getMeasuredWidth();
            final int height = getMeasuredHeight();

            // The radius is half the shorter side. For a 100x20 view it is 10, which puts the
            // circles at (10,10) and (90,10) and runs the bar from x 10 to 90, spanning y 8 to 12
            // because its half-height is radius/4 = 2.
            final int radius = Math.min(width, height) / 2;
            final int circleY = Math.min(width, height) / 2;
            final int centerY = height / 2;

            final int rectHalfHeight = circleY / 4;

            canvas.drawRect(radius, centerY - rectHalfHeight, width - radius, centerY + rectHalfHeight, paint);

            canvas.drawCircle(radius, circleY, radius, paint);
            canvas.drawCircle(width - radius, circleY, radius, paint);
        }

    }

    @Override
    public void setBackgroundColor(int color) {
        // The colour goes to the drawing paint while the real background stays transparent, so
        // only the dots and the bar carry it.
        paint.setColor(color);
        super.setBackgroundColor(Color.TRANSPARENT);
    }
}
