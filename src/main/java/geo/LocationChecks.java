/*
 * Checks whether a location is usable.
 */
package geo;

public class LocationChecks {

    public static Object logStatus(Object a0, Object a1) {
        return null;
    }

    /** No location, or one outside the globe. */
    public static boolean isInvalid(Object location) {
        // Anything that is not an android Location, null included, counts as invalid.
        if (!(location instanceof android.location.Location)) {
            return true;
        }
        android.location.Location l = (android.location.Location) location;
        // Otherwise validity rests on Coordinates.isValid for its latitude and longitude.
        return !app.coords.Coordinates.isValid(l.getLatitude(), l.getLongitude());
    }
}
