/*
 * Draws one filled circle in the separator colour, or yellow in the layout editor, whenever the
 * view is visible.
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

public class DotView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, AttributeSet attrs, int defStyle) {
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

            // The radius is half the shorter side and the circle sits against the top-left corner,
            // e.g. a 40x20 view gets radius 10 centred at (10,10), leaving the right half empty.
            final int radius = Math.min(width, height) / 2;
            final int circleX = radius;
            final int circleY = Math.min(width, height) / 2;
            canvas.drawCircle(circleX, circleY, radius, paint);

        }

    }
}
