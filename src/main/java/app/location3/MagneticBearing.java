package app.location3;

import android.hardware.GeomagneticField;
import android.location.Location;

/**
 * The device heading (true north, in degrees), the last known location and the magnetic field
 * there, from which a compass needle toward a point is turned.
 */
public class MagneticBearing {
    public float bearing;
    public Location location;
    public GeomagneticField geomagneticField;

    /**
     * The direction of the point, relative to the given heading, in degrees; the heading itself
     * negated while no location is known.
     */
    public float correctBearing(double latitude, double longitude, float heading) {
        if (location == null) {
            return -heading;
        }
        Location target = new Location(location);
        target.setLatitude(latitude);
        target.setLongitude(longitude);
        return location.bearingTo(target) - heading;
    }

    /** correctBearing under the name the airport list uses. */
    public float computeNorthOrientation(double latitude, double longitude, float heading) {
        return correctBearing(latitude, longitude, heading);
    }
}
