/*
 * Draws a vertical dotted line down the horizontal centre of the view in the separator colour. The
 * constructor gives dashPaint a path effect that stamps a filled circle along any line drawn with
 * it. onDraw then draws one line from top to bottom with that paint while the view is visible.
 */
package com.velbevik.view.component.flight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.util.AttributeSet;
import android.view.View;

import com.globus.cosmos.guides.R;

import compat.ColorCompat;

public class DotSeparatorVerticalView extends View {

    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dashPaint;

    public DotSeparatorVerticalView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotSeparatorVerticalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(isInEditMode() ? Color.YELLOW : ColorCompat.getColor(getContext(), R.color.flight_separator_color));

        dashPaint = new Paint();
        dashPaint.setColor(!isInEditMode() ? ColorCompat.getColor(getContext(), R.color.flight_separator_color) : Color.YELLOW);

        int divSize = getResources().getDimensionPixelSize(R.dimen.divider_size_vert);
        int divGap = getResources().getDimensionPixelSize(R.dimen.divider_gap_vert);

        dashPaint.setStyle(Paint.Style.FILL);
        // a circle stamped every divGap pixels draws a dotted line
        Path path = new Path();
        // The circle's radius is divider_size_vert and divider_gap_vert is the advance between
        // stamps: radius 2 with gap 8 gives 4-pixel dots at an 8-pixel pitch, leaving 4-pixel
        // spaces. ROTATE turns each stamp along the path, which changes nothing visible for a
        // circle.
        path.addCircle(0, 0, divSize, Path.Direction.CW);
        dashPaint.setPathEffect(new PathDashPathEffect(path, divGap, 0, PathDashPathEffect.Style.ROTATE));

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (fillPaint != null && (getVisibility() == View.VISIBLE)) {

            final int width = getMeasuredWidth();
            final int height = getMeasuredHeight();
            if (isInEditMode()) {
                fillPaint.setColor(Color.YELLOW);
            }

            final int blackColor = Color.BLACK;
            if (isInEditMode()) {
                fillPaint.setColor(blackColor);
            }

            // Integer halves of getWidth() centre the line, e.g. a width of 9 puts it at x = 4.
            canvas.drawLine(getWidth() / 2, 0, getWidth() / 2, getHeight(), dashPaint);

            if (isInEditMode()) {
                fillPaint.setColor(Color.BLUE);
            }
        }

    }

}
