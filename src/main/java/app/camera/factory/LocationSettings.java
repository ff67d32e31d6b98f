/*
 * Reports whether location is switched on in the device settings, through the compat helper that
 * works across platform versions.
 */
package app.camera.factory;

import android.content.Context;
import android.location.LocationManager;

import androidx.core.location.LocationManagerCompat;

/**
 * Whether location is switched on in the device settings.
 */
public final class LocationSettings {

    /**
     * Only static methods, so the class is never instantiated.
     */
    private LocationSettings() {
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing location manager counts as switched off instead of failing.
        return manager != null && LocationManagerCompat.isLocationEnabled(manager);
    }
}
