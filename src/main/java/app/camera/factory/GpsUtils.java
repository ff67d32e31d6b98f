package app.camera.factory;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

/** The state of the device's location services. */
public class GpsUtils {

    /** Whether location services are switched on. */
    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }
}
