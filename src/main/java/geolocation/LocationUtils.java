/*
 * Offers a public constructor and a static toLocation of two doubles.
 */
package geolocation;

public class LocationUtils {

    public LocationUtils() {
    }

    public static Object toLocation(double a0, double a1) {
        return null;
    }
}
