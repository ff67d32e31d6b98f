package uikit;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import app.cosmos.util.MapLinks;

/** Opens the route from where the user is to a saved place in the maps app. */
public class Directions {

    /** Nothing opens without a destination, or when no app can show the route. */
    public static void openDirections(Location from, Location to, String name, Activity activity) {
        if (to == null || activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MapLinks.buildDirectionsUrlTo(from, to, name)));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // no app can show the route
        }
    }
}
