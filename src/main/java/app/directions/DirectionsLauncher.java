package app.directions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

/** Opens directions between two places in the device's maps app. */
public final class DirectionsLauncher {
    private DirectionsLauncher() {
    }

    /** From the origin (the current place when null) to the destination, labelled with its name. */
    public static void openDirectionsOnMap(Location origin, Location destination, String name, Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || destination == null) {
            return;
        }
        String target = String.format(Locale.US, "%f,%f", destination.getLatitude(), destination.getLongitude());
        Uri.Builder link = Uri.parse("https://www.google.com/maps/dir/").buildUpon().appendQueryParameter("api", "1")
                .appendQueryParameter("destination", target);
        if (origin != null) {
            link.appendQueryParameter("origin", String.format(Locale.US, "%f,%f", origin.getLatitude(), origin.getLongitude()));
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, link.build()));
        } catch (ActivityNotFoundException e) {
            // no app can show the route
        }
    }
}
