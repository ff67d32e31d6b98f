package app.location3;

import android.hardware.GeomagneticField;
import android.location.Location;

/**
 * The compass bearing of the device with what it needs to turn the magnetic north it reads into
 * true north: the last position and its magnetic field.
 */
public class MagneticBearing {

    public float bearing;
    public Location location;
    public GeomagneticField geomagneticField;

    /**
     * The bearing from the user at (latitude, longitude) to a place, relative to where the device
     * points (degrees, 0 when the device points at it).
     */
    public float correctBearing(double latitude, double longitude, float deviceBearing) {
        float heading = deviceBearing;
        if (geomagneticField != null) {
            heading += geomagneticField.getDeclination();
        }
        if (location == null) {
            return -heading;
        }
        Location target = new Location("");
        target.setLatitude(latitude);
        target.setLongitude(longitude);
        return location.bearingTo(target) - heading;
    }
}
