/*
 * Draws each trip line as a stroked blue path over the map, placing every point relative to the
 * map pixel at the canvas's top left for the given bounds and zoom. The line list is shared with
 * other threads, so drawing holds its lock for the whole pass, and destroy empties it.
 */
package mapoverlay;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.geo.CityBounds;

import com.zentatec.ngx.SKCoordinate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import map.geometry.PixelPoint;

import overlay.PathLine;

/**
 * The lines of a trip drawn over the map.
 */
public class PathOverlay extends MapOverlay {

    /**
     * Synchronized list; anyone iterating it must hold its lock, as draw does, or a concurrent add
     * can break the loop.
     */
    public final List<PathLine> polylines = Collections.synchronizedList(new ArrayList<>());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PathOverlay() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(0xCC1E88E5);
    }

    @Override
    public void draw(CityBounds bounds, byte zoom, Canvas canvas) {
        PixelPoint origin = origin(bounds, zoom);
        synchronized (polylines) {
            for (PathLine line : polylines) {
                // A line with fewer than two points has no segment to stroke, so it is skipped.
                if (line.points.size() < 2) {
                    continue;
                }
                Path path = new Path();
                for (int i = 0; i < line.points.size(); i++) {
                    SKCoordinate point = line.points.get(i);
                    PixelPoint p = PixelPoint.of(point, zoom);
                    // Map pixel minus origin gives the canvas pixel: a point at map pixel (1200,
                    // 800) with origin (1000, 700) lands at (200, 100).
                    float x = (float) (p.x - origin.x);
                    float y = (float) (p.y - origin.y);
                    // The first point starts the path; each later point adds a straight segment
                    // from the one before.
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                canvas.drawPath(path, paint);
            }
        }
    }

    @Override
    public void destroy() {
        polylines.clear();
    }
}
