package map.item;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.zentatec.ngx.SKCoordinate;

import map.geometry.PixelPoint;

/**
 * A drawable shown at one position of the map; both are changed under this object's lock.
 */
public class MarkerItem {

    public SKCoordinate position;
    public Drawable drawable;

    public MarkerItem(SKCoordinate position, Drawable drawable) {
        this.position = position;
        this.drawable = drawable;
    }

    /** Sets the bounds of a drawable so that its centre lies on the anchor point. */
    public static Drawable centerBounds(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        drawable.setBounds(w / -2, h / -2, w / 2, h / 2);
        return drawable;
    }

    /** Draws the drawable at the position; origin is the map pixel at the canvas's top left. */
    public synchronized void draw(byte zoom, Canvas canvas, PixelPoint origin) {
        if (position == null || drawable == null) {
            return;
        }
        PixelPoint p = PixelPoint.of(position, zoom);
        drawAt(drawable, (int) (p.x - origin.x), (int) (p.y - origin.y), canvas);
    }

    /** Draws a drawable with its bounds moved by (x, y), then puts the bounds back. */
    public static void drawAt(Drawable drawable, int x, int y, Canvas canvas) {
        Rect bounds = drawable.copyBounds();
        drawable.setBounds(bounds.left + x, bounds.top + y, bounds.right + x, bounds.bottom + y);
        drawable.draw(canvas);
        drawable.setBounds(bounds);
    }
}
