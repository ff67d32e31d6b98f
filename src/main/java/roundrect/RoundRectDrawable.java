/*
 * Draws one rounded rectangle in a solid colour into a float copy of the bounds. Alpha and colour
 * filter go straight to the paint, and opacity is always reported as translucent.
 */
package roundrect;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A card's background: a rounded rectangle, inset by the shadow padding when compat padding is on.
 */
public class RoundRectDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final RectF boundsF = new RectF();
    public float radius;
    public float padding;
    public boolean useCompatPadding;
    public boolean preventCornerOverlap = true;

    public RoundRectDrawable(int color, float radius) {
        this.radius = radius;
        paint.setColor(color);
    }

    /**
     * A null argument means the current bounds. Changing padding, radius or the flags does not
     * move the shape until this runs again. Example: bounds 0..100 by 0..60, padding 4, radius 8,
     * overlap prevention on: horizontal inset 4+0.293*8≈6.34, vertical 6+2.34≈8.34, giving about
     * 6.34..93.66 by 8.34..51.66.
     */
    public void updateBounds(Rect bounds) {
        if (bounds == null) {
            bounds = getBounds();
        }
        boundsF.set(bounds.left, bounds.top, bounds.right, bounds.bottom);
        if (useCompatPadding) {
            float horizontal = RoundRectHelper.horizontalPadding(padding, radius, preventCornerOverlap);
            float vertical = RoundRectHelper.verticalPadding(padding, radius, preventCornerOverlap);
            boundsF.inset(horizontal, vertical);
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updateBounds(bounds);
    }

    @Override
    public void draw(Canvas canvas) {
        // The same radius on both axes makes the corners circular.
        canvas.drawRoundRect(boundsF, radius, radius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
