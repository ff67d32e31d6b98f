/*
 * Draws a small filled triangle above the user's map position and rotates the canvas about that
 * position by bearing, so the triangle points that way. Nothing is drawn while position is null.
 */
package overlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import geo.GeoPoint;

import map.geometry.PixelPoint;

/**
 * The arrow at the user's position that points along the bearing (degrees from north).
 */
public class DirectionMarker {

    public GeoPoint position;
    public float bearing;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float size;

    public DirectionMarker(float size) {
        this.size = size;
        paint.setColor(0xFF1E88E5);
    }

    public synchronized void draw(byte zoom, Canvas canvas, PixelPoint origin) {
        if (position == null) {
            return;
        }
        // Map pixels minus the origin give canvas coordinates. With size 20, the tip sits 32 px
        // above the point and the 20 px wide base sits 20 px above it.
        PixelPoint p = PixelPoint.of(position, zoom);
        float x = (float) (p.x - origin.x);
        float y = (float) (p.y - origin.y);
        Path arrow = new Path();
        arrow.moveTo(x, y - size * 1.6f);
        arrow.lineTo(x - size / 2, y - size);
        arrow.lineTo(x + size / 2, y - size);
        arrow.close();
        canvas.save();
        canvas.rotate(bearing, x, y);
        canvas.drawPath(arrow, paint);
        canvas.restore();
    }
}
