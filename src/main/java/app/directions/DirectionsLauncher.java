package app.directions;

import android.location.Location;

public class DirectionsLauncher {
    public static Object openDirectionsOnMap(Location arg0, Location arg1, String arg2, Object arg3) {
        return null;
    }
}
