package app.maps;

import android.location.Location;

import java.util.Locale;

/**
 * Links that open a position in a web map.
 */
public final class MapLinks {

    private MapLinks() {
    }

    /** A maps link to the given position, or an empty text without one. */
    public static String buildMapsUrl(Location location) {
        if (location == null) {
            return "";
        }
        return String.format(Locale.US, "https://maps.google.com/maps?q=%.6f,%.6f",
                location.getLatitude(), location.getLongitude());
    }
}
