package maps;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import java.util.Locale;

import app.guides.NavigationHelper;

import geo.GeoPoint;

/**
 * Directions in an outside maps app, for when the app cannot route itself.
 */
public final class DirectionsUtils {

    private DirectionsUtils() {
    }

    /** A directions link from start (or, without it, from where the user is) to end. */
    public static String buildDirectionsUrl(GeoPoint start, GeoPoint end, Context context) {
        StringBuilder url = new StringBuilder("https://maps.google.com/maps?");
        if (start != null && start.isValid()) {
            url.append(String.format(Locale.US, "saddr=%.6f,%.6f&", start.latitude, start.longitude));
        }
        if (end != null) {
            url.append(String.format(Locale.US, "daddr=%.6f,%.6f", end.latitude, end.longitude));
        }
        return url.toString();
    }

    /** Opens directions from where the user is to destination. */
    public static void openMapsDirections(GeoPoint destination, FragmentActivity activity) {
        if (destination == null || activity == null) {
            return;
        }
        NavigationHelper.openExternalLink(activity, buildDirectionsUrl(null, destination, activity));
    }
}
