package app.gps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import app.loader.ActiveObserver;

/**
 * The last known and then each new position from the GPS and network providers, while someone
 * observes it.
 */
public class GpsLiveData extends ActiveObserver implements LocationListener {

    /** At most one update every two seconds or every five metres. */
    private static final long MIN_TIME_MS = 2000L;
    private static final float MIN_DISTANCE_M = 5f;

    @SuppressLint("MissingPermission")
    @Override
    protected void onActive() {
        super.onActive();
        LocationManager manager = manager();
        if (manager == null) {
            return;
        }
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && getValue() == null) {
                    l(last);
                }
                manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
            } catch (SecurityException | IllegalArgumentException noAccess) {
                // without the permission or the provider there are no updates
            }
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        LocationManager manager = manager();
        if (manager != null) {
            manager.removeUpdates(this);
        }
    }

    private static LocationManager manager() {
        Context context = application();
        return context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The running application; the view model that owns this data has no context of its own. */
    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        l(location);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
