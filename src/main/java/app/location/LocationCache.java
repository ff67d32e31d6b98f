/*
 * Keeps the latest device location in one shared instance and returns it either raw or only while
 * it is fresh and valid.
 */
package app.location;

import android.location.Location;

import app.travel.helpers.TripHelpers;

public final class LocationCache {
    public static final LocationCache instance = new LocationCache();

    public Location lastLocation;

    /**
     * Returns lastLocation only if it is non-null, passes TripHelpers.isValidCoordinate and has a
     * positive fix time under 60 000 ms old; a fix 45 s old is returned, while one 60 s old or
     * with time 0 gives null.
     */
    public final Location getRecentLocation() {
        Location location = lastLocation;
        boolean is_ok;
        if (location != null && TripHelpers.isValidCoordinate(location.getLatitude(), lastLocation.getLongitude())) {
            Location current = lastLocation;
            if (current != null) {
                long timeMillis = current.getTime();
                is_ok = timeMillis > 0L && (System.currentTimeMillis() - timeMillis) < 60L * 1000L;
            } else
                is_ok = false;
        } else
            is_ok = false;
        return is_ok ? lastLocation : null;
    }

    /** The last location received, however old, or null when none came yet. */
    public final Location getLastLocation() {
        return lastLocation;
    }
}
