package map.geometry;

import com.zentatec.ngx.SKCoordinate;

import app.delegate.PoiHelper;

/**
 * A point in the pixel space of the whole map at one zoom level (x to the east, y to the south).
 */
public class PixelPoint {

    public final double x;
    public final double y;

    public PixelPoint(double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** The pixel of a coordinate at a zoom level. */
    public static PixelPoint of(SKCoordinate point, byte zoom) {
        return new PixelPoint(PoiHelper.longitudeToPixelX(point.mapLongitude, zoom), PoiHelper.latitudeToPixelY(point.mapLatitude, zoom));
    }
}
