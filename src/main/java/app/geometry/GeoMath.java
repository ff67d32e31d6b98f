/*
 * Spherical-earth geometry with one fixed mean radius; offsetLatLng moves a point along a great
 * circle by a distance and a heading.
 */
package app.geometry;

/**
 * Distances on the earth's surface.
 */
public final class GeoMath {

    /**
     * Mean earth radius in metres; distances are divided by it to give angles in radians.
     */
    public static final double EARTH_RADIUS_METERS = 6371009.0;

    private GeoMath() {
    }

    /** The point at distanceMeters from point in the direction heading (degrees from north). */
    public static com.google.android.gms.maps.model.LatLng offsetLatLng(com.google.android.gms.maps.model.LatLng point,
                                                                       double distanceMeters, int heading) {
        // Angular distance in radians: for example 6371009 m gives exactly 1 radian.
        double distance = distanceMeters / EARTH_RADIUS_METERS;
        double bearing = Math.toRadians(heading);
        double fromLat = Math.toRadians(point.latitude);
        double fromLng = Math.toRadians(point.longitude);
        double cosDistance = Math.cos(distance);
        double sinDistance = Math.sin(distance);
        double sinFromLat = Math.sin(fromLat);
        double cosFromLat = Math.cos(fromLat);
        // Sine of the destination latitude; with heading 0 (north) this reduces to sin(fromLat +
        // distance).
        double sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * Math.cos(bearing);
        // Longitude change; atan2 keeps the right quadrant, and heading 0 gives sin(bearing) = 0,
        // so the longitude stays the same.
        double dLng = Math.atan2(sinDistance * cosFromLat * Math.sin(bearing), cosDistance - sinFromLat * sinLat);
        // The longitude sum is passed on as is; LatLng itself brings longitude into -180..180.
        return new com.google.android.gms.maps.model.LatLng(Math.toDegrees(Math.asin(sinLat)),
                Math.toDegrees(fromLng + dLng));
    }
}
