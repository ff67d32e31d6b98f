/*
 * Custom view that paints a downward-pointing triangle filling its bounds: an outer triangle in
 * the border color, then an inset one in the arrow color drawn over it. The constructors create
 * the shared Paint and Path and then call the overridable init, which picks the colors and paint
 * settings. onDraw rebuilds the path on every frame. The setters only change fields and do not
 * request a redraw, so a new color shows on the next draw.
 */
package com.velbevik.osm.views.overlay;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.globus.cosmos.guides.R;

import app.util2.StringUtils;

import compat.ColorCompat;

public class ArrowBalloon extends View {

    public final Path path;
    public int colorBorder;
    public int colorArrow;
    public final Paint paint;

    public ArrowBalloon(Context context, AttributeSet attrs) {
        super(context, attrs);
        // paint and path must be assigned before init() runs, because init and any subclass
        // override configure them.
        paint = new Paint();
        path = new Path();
        init();
    }

    public ArrowBalloon(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        path = new Path();
        init();
    }

    /**
     * In layout-editor preview the resource lookups are skipped and fixed red and blue are used
     * instead. colorArrow -1 is the color int 0xFFFFFFFF, opaque white. The EVEN_ODD fill type set
     * here survives the path.reset() calls in onDraw, since reset keeps the fill type.
     */
    public void init() {
        if (!this.isInEditMode()) {
            this.colorBorder = ColorCompat.getColor(this.getContext(), R.color.ultraLightGreyColor);
            this.colorArrow = -1;
        } else {
            this.colorBorder = Color.RED;
            this.colorArrow = Color.BLUE;
        }

        Paint.Style style = Paint.Style.FILL;
        Paint paint = this.paint;
        paint.setStyle(style);

        int size = (int) StringUtils.dpToPx(6, getResources().getDisplayMetrics());
        paint.setStrokeWidth(size);

        if (!this.isInEditMode()) {
            path.setFillType(Path.FillType.EVEN_ODD);
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int left = getMeasuredWidth();
        int top = this.getMeasuredHeight();
        // Nothing is drawn when either measured size is negative.
        if (left >= 0) {
            if (top < 0) {
                return;
            }

            // Outer triangle in the border color, then a slightly inset one in the arrow color
            Path path = this.path;
            path.reset();
            int leftHalfCenter = 2;
            // Integer half of the width, so the apex sits at (20, height) for a width of 40 and
            // also for a width of 41.
            float xMiddle = (float) (left / leftHalfCenter);

            path.moveTo(xMiddle, top);
            path.lineTo(0.0F, 0.0F);
            path.lineTo(left, 0.0F);
            path.close();
            int borderColor = colorBorder;
            Paint paint = this.paint;
            paint.setColor(borderColor);
            canvas.drawPath(path, paint);
            paint.setColor(colorArrow);
            path.reset();

            // The inner triangle has its apex one pixel higher and its base running from x=1 to
            // width-2, so the border color shows as a thin edge along the sides. For a 40x20 view
            // the points are (20,19),(1,0),(38,0), against the outer (20,20),(0,0),(40,0).
            float xBottom = top - 1;
            path.moveTo(xMiddle, xBottom);
            path.lineTo(1.0F, 0.0F);
            float xRight = (float) left;
            path.lineTo(xRight - 2.0F, 0.0F);
            path.close();
            canvas.drawPath(path, paint);
            super.onDraw(canvas);
        }
    }

    public void setColorArrow(int color) {
        this.colorArrow = color;
    }

    public void setColorBorder(int color) {
        this.colorBorder = color;
    }
}
