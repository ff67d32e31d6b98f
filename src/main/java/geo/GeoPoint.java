package geo;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;
import com.zentatec.ngx.SKCoordinate;

/**
 * A latitude/longitude pair in degrees. It is an SKCoordinate too (mapLatitude is the latitude,
 * mapLongitude the longitude), so the offline map takes it as it is.
 */
public class GeoPoint extends SKCoordinate {

    public double latitude;
    public double longitude;
    /** The id of the map annotation that shows the point, the count and the label it shows. */
    public int annotationId;
    public int count;
    public String label;
    /** Set on a point worked out from a screen position past the west or east end of the map. */
    public boolean outOfLeftBound;
    public boolean outOfRightBound;

    public GeoPoint() {
        this(0.0, 0.0);
    }

    public GeoPoint(double latitude, double longitude) {
        super(latitude, longitude);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public GeoPoint(Location location) {
        this(location.getLatitude(), location.getLongitude());
    }

    public GeoPoint(LatLng latLng) {
        this(latLng.latitude, latLng.longitude);
    }

    public GeoPoint(SKCoordinate coordinate) {
        this(coordinate.mapLatitude, coordinate.mapLongitude);
    }

    /** Reads the "latitude,longitude" text that toExtraValue writes. */
    public GeoPoint(String extraValue) {
        this(parse(extraValue, 0), parse(extraValue, 1));
    }

    private static double parse(String value, int index) {
        if (value == null) {
            return 0.0;
        }
        String[] parts = value.split(",");
        return parts.length > index ? Double.parseDouble(parts[index].trim()) : 0.0;
    }

    public static GeoPoint of(double latitude, double longitude) {
        return new GeoPoint(latitude, longitude);
    }

    public static GeoPoint fromLatLng(double latitude, double longitude) {
        return new GeoPoint(latitude, longitude);
    }

    public static GeoPoint fromLocation(Location location) {
        return location == null ? null : new GeoPoint(location);
    }

    public static Location toLocation(double latitude, double longitude) {
        Location location = new Location("");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    /** Moves the point; latitude/longitude and the SKCoordinate fields mapLatitude/mapLongitude change together. */
    public void setPosition(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.mapLatitude = latitude;
        this.mapLongitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** A point at 0,0 or out of range stands for "no position". */
    public boolean isValid() {
        return !(latitude == 0.0 && longitude == 0.0)
                && latitude >= -90.0 && latitude <= 90.0 && longitude >= -180.0 && longitude <= 180.0;
    }

    public Location toLocation() {
        return toLocation(latitude, longitude);
    }

    public LatLng toLatLng() {
        return new LatLng(latitude, longitude);
    }

    public static SKCoordinate toCoordinate(Location location) {
        return location == null ? null : new SKCoordinate(location.getLatitude(), location.getLongitude());
    }

    public SKCoordinate toCoordinate() {
        return new SKCoordinate(latitude, longitude);
    }

    /** The point as the text that GeoPoint(String) reads back. */
    public String serialize() {
        return toExtraValue();
    }

    public Location getLocation() {
        return toLocation();
    }

    public Location getCoordinates() {
        return toLocation();
    }

    public String toExtraValue() {
        return latitude + "," + longitude;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GeoPoint)) {
            return false;
        }
        GeoPoint other = (GeoPoint) obj;
        return Double.compare(latitude, other.latitude) == 0 && Double.compare(longitude, other.longitude) == 0;
    }

    @Override
    public int hashCode() {
        long bits = Double.doubleToLongBits(latitude) * 31 + Double.doubleToLongBits(longitude);
        return (int) (bits ^ (bits >>> 32));
    }

    @Override
    public String toString() {
        return toExtraValue();
    }
}
