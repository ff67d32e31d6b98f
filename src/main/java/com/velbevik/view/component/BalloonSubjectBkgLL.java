/*
 * A LinearLayout that paints its own background as a filled shape with rounded left corners. It
 * draws a rectangle from radius to the right edge, overlapped by a rounded rectangle over the left
 * half. setBackgroundColor is redirected to the fill paint's colour, so the real background stays
 * transparent and the colour set through that method is the one drawn.
 */
package com.velbevik.view.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.globus.cosmos.guides.R;

public class BalloonSubjectBkgLL extends LinearLayout {
    public final RectF bounds = new RectF();
    public final Paint fillPaint = new Paint();
    public final int radius;

    public BalloonSubjectBkgLL(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);

        fillPaint.setTypeface(Typeface.DEFAULT_BOLD);
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        radius = (int) getResources().getDimension(R.dimen._corner_radius);
        // Setting a real background drawable through super clears the layout's will-not-draw flag,
        // so onDraw runs. The next call only sets the paint colour.
        super.setBackgroundColor(Color.TRANSPARENT);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();

        if (bounds == null || fillPaint == null) {
            return;
        }
        // With width 200 and radius 16, the rectangle spans x 16..200 and the round rect spans
        // 0..100. The rectangle covers the round rect's right corners, leaving only the left
        // corners rounded.
        bounds.left = radius;
        bounds.top = 0;
        bounds.right = width;
        bounds.bottom = height;
        canvas.drawRect(bounds, fillPaint);

        bounds.left = 0;
        bounds.top = 0;
        bounds.right = width / 2;
        bounds.bottom = height;
        canvas.drawRoundRect(bounds, radius, radius, fillPaint);
    }

    @Override
    public void setBackgroundColor(final int color) {
        fillPaint.setColor(color);
    }

}
