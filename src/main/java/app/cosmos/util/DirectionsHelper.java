package app.cosmos.util;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Opens the route from where the user is to a place in the maps app.
 */
public final class DirectionsHelper {

    private DirectionsHelper() {
    }

    public static void openDirectionsOnMap(Location from, Location to, String name, Fragment fragment) {
        if (to == null || fragment.getActivity() == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MapLinks.buildDirectionsUrlTo(from, to, name)));
        try {
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can show the route
        }
    }
}
