package mapmodel;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/**
 * The same latitude/longitude point as geo.GeoPoint, under the name that this package's callers
 * import.
 */
public class GeoPoint extends geo.GeoPoint {

    public GeoPoint() {
    }

    public GeoPoint(double latitude, double longitude) {
        super(latitude, longitude);
    }

    public GeoPoint(Location location) {
        super(location);
    }

    public GeoPoint(LatLng latLng) {
        super(latLng);
    }

    public GeoPoint(String extraValue) {
        super(extraValue);
    }

    public static GeoPoint of(double latitude, double longitude) {
        return new GeoPoint(latitude, longitude);
    }

    public static GeoPoint fromLocation(Location location) {
        return location == null ? null : new GeoPoint(location);
    }
}
