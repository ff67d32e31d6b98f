/*
 * Stand-in for Play services' fused location client (play-services-location): the last known
 * location, a single current location and location updates, all from the platform's
 * LocationManager. High accuracy asks the GPS provider, other priorities the network provider
 * when it is on.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationManagerCompat;
import androidx.core.os.CancellationSignal;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers from the platform's LocationManager instead of Play services' fused provider, so a fix
 * comes from one provider at a time. lastKnown picks the newest fix across all providers, and the
 * geofencing client uses it too; listeners ties each callback to its platform listener, so
 * repeated requests replace earlier ones.
 */
public final class FusedLocationProviderClient {
    final Context context;
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListenerCompat> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        this.context = context;
        this.manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** The newest of the providers' last known locations, or null when none has one. */
    static Location lastKnown(LocationManager manager) {
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                newest = location;
            }
        }
        return newest;
    }

    static String provider(int priority, LocationManager manager) {
        boolean network = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        boolean gps = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        // Picks a single provider where Play services fuses several: network unless high accuracy
        // is asked with GPS on, so high accuracy with GPS off and network on gets network, and GPS
        // is named when network is off even if GPS is off too.
        return network && (priority != Priority.PRIORITY_HIGH_ACCURACY || !gps)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
    }

    public Task<Location> getLastLocation() {
        try {
            return Tasks.forResult(lastKnown(manager));
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
    }

    /** A fresh fix, or a recent one; null when the provider is off or none comes in time. */
    public Task<Location> getCurrentLocation(int priority, CancellationToken token) {
        TaskCompletionSource<Location> source = new TaskCompletionSource<>(token);
        CancellationSignal signal = new CancellationSignal();
        token.onCanceledRequested(signal::cancel);
        try {
            LocationManagerCompat.getCurrentLocation(manager, provider(priority, manager), signal,
                    ContextCompat.getMainExecutor(context), source::trySetResult);
        } catch (SecurityException e) {
            source.trySetException(e);
        }
        return source.getTask();
    }

    public synchronized Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        // Each update carries exactly one location, whereas Play services can batch several fixes
        // into one LocationResult when the update delay allows.
        LocationListenerCompat listener = location -> callback.onLocationResult(new LocationResult(Collections.singletonList(location)));
        try {
            LocationManagerCompat.requestLocationUpdates(manager, provider(request.priority, manager), request.toPlatform(), listener, looper);
        } catch (SecurityException e) {
            return Tasks.forException(e);
        }
        listeners.put(callback, listener);
        return Tasks.forResult(null);
    }

    public synchronized Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListenerCompat listener = listeners.remove(callback);
        if (listener != null) {
            LocationManagerCompat.removeUpdates(manager, listener);
        }
        return Tasks.forResult(null);
    }
}
