package app.cosmos.util;

import android.location.Location;
import android.net.Uri;

/**
 * Links that open a place or a route in the maps app or site.
 */
public final class MapLinks {

    private MapLinks() {
    }

    public static String buildMapsUrlFromCoordinates(String latitude, String longitude) {
        return "https://maps.google.com/maps?q=" + latitude + "," + longitude;
    }

    /**
     * Directions to the destination, from the origin when there is one (else from where the user
     * is); the name, when given, labels the destination.
     */
    public static String buildDirectionsUrlTo(Location origin, Location destination, String name) {
        StringBuilder url = new StringBuilder("https://maps.google.com/maps?");
        if (origin != null) {
            url.append("saddr=").append(origin.getLatitude()).append(',').append(origin.getLongitude()).append('&');
        }
        url.append("daddr=").append(destination.getLatitude()).append(',').append(destination.getLongitude());
        if (name != null && !name.isEmpty()) {
            url.append('(').append(Uri.encode(name)).append(')');
        }
        return url.toString();
    }
}
