/*
 * Variant of ArrowBalloon that uses the bottom-bar background colors for the border and the arrow
 * and draws the whole view at 70% opacity. The triangle shape and the drawing come unchanged from
 * ArrowBalloon.onDraw.
 */
package com.velbevik.osm.views.overlay;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.globus.cosmos.guides.R;

import app.util2.StringUtils;

import compat.ColorCompat;

public class ArrowAreaBalloon extends ArrowBalloon {
    public ArrowAreaBalloon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrowAreaBalloon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Runs from the ArrowBalloon constructors after paint and path exist, so it can configure them
     * directly; being final, no subclass can change this setup. Alpha 0.7F leaves the view 30%
     * transparent.
     */
    @Override
    public final void init() {
        if (!this.isInEditMode()) {
            this.colorBorder = ColorCompat.getColor(this.getContext(), R.color.bottomBarBkgColor);
            this.colorArrow = ColorCompat.getColor(this.getContext(), R.color.bottomBarBkgColor_pressed);
        } else {
            this.colorBorder = Color.RED;
            this.colorArrow = Color.BLUE;
        }

        Paint.Style style = Paint.Style.FILL;
        Paint mPaint = this.paint;
        mPaint.setStyle(style);

        int size = (int) StringUtils.dpToPx(6, getResources().getDisplayMetrics());
        mPaint.setStrokeWidth(size);

        if (!this.isInEditMode()) {
            this.path.setFillType(Path.FillType.EVEN_ODD);
        }

        this.setAlpha(0.7F);
    }
}
