package app.coords;

/** Coordinate checks. */
public final class Coordinates {
    private Coordinates() {
    }

    /** A latitude and longitude on the globe. */
    public static boolean isValid(double latitude, double longitude) {
        return latitude >= -90.0 && latitude <= 90.0 && longitude >= -180.0 && longitude <= 180.0;
    }
}
