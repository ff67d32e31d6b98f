package mapoverlay;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import geo.GeoPoint;

import map.geometry.PixelPoint;
import map.item.MarkerItem;

/**
 * One item of a list overlay: a point and the drawable made for it, made once when first drawn.
 */
public class OverlayItem {

    public GeoPoint point;
    private Drawable drawable;

    public OverlayItem(GeoPoint point) {
        this.point = point;
    }

    /** Makes the drawable of a point; null draws nothing. */
    public Drawable getDrawable(GeoPoint point) {
        return null;
    }

    public boolean onTap() {
        return false;
    }

    public boolean onLongPress() {
        return false;
    }

    /** The drawable of this item's point, made on first use. */
    public final synchronized Drawable drawable() {
        if (drawable == null && point != null) {
            drawable = getDrawable(point);
        }
        return drawable;
    }

    /** Draws the item; origin is the map pixel at the canvas's top left. */
    public void draw(byte zoom, Canvas canvas, PixelPoint origin) {
        Drawable d = drawable();
        if (d == null) {
            return;
        }
        PixelPoint p = PixelPoint.of(point, zoom);
        MarkerItem.drawAt(d, (int) (p.x - origin.x), (int) (p.y - origin.y), canvas);
    }

    /** Whether the canvas pixel (x, y) falls on the item's drawable. */
    public boolean contains(float x, float y, byte zoom, PixelPoint origin) {
        Drawable d = drawable();
        if (d == null) {
            return false;
        }
        PixelPoint p = PixelPoint.of(point, zoom);
        Rect bounds = d.copyBounds();
        bounds.offset((int) (p.x - origin.x), (int) (p.y - origin.y));
        return bounds.contains((int) x, (int) y);
    }
}
