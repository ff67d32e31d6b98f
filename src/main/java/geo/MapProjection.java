package geo;

import app.delegate.PoiHelper;

/**
 * The Mercator projection of the tile map: coordinates to map pixels at a zoom level and back.
 */
public final class MapProjection {

    private MapProjection() {
    }

    public static double longitudeToPixelX(double longitude, byte zoom) {
        return PoiHelper.longitudeToPixelX(longitude, zoom);
    }

    public static double latitudeToPixelY(double latitude, byte zoom) {
        return PoiHelper.latitudeToPixelY(latitude, zoom);
    }

    public static double pixelXToLongitude(double pixelX, byte zoom) {
        return PoiHelper.pixelXToLongitude(pixelX, zoom);
    }

    public static double pixelYToLatitude(double pixelY, byte zoom) {
        return PoiHelper.pixelYToLatitude(pixelY, zoom);
    }

    /** The width and height of the whole map in pixels. */
    public static long getMapSize(byte zoom) {
        return PoiHelper.getMapSize(zoom);
    }
}
