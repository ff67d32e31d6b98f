package com.google.firebase.firestore.core;

import android.location.Location;
import android.os.Looper;

import androidx.concurrent.futures.k_2;

import app.concurrent.AppExecutors;
import app.ui.BaseTask;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.OnSuccessListener;

import geofence.GeofenceManager;
import geofence.GeofenceRegisterTask;

/**
 * Success step with four values; the mode says what they are. Mode 2 follows the removal of the
 * old geofences: (GeofenceManager, prefs, Location, completer). Mode 5 follows the location
 * settings check: (Context, FusedLocationProviderClient, LocationRequest, LocationCallback).
 */
public final class c_2 implements OnSuccessListener<Object> {
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final int e;

    public c_2(Object a, Object b, Object c, Object d, int mode) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = mode;
    }

    @Override
    public void onSuccess(Object result) {
        switch (e) {
            case 2: {
                GeofenceManager manager = (GeofenceManager) a;
                Location location = (Location) c;
                // The old fences are gone: the refresh may go on, and the new ones are registered
                // around this location.
                ((BaseTask) b).putBoolean("IS_GEOFENCE_AS_ISSUE", false);
                manager.lastLocation = location;
                manager.pendingFuture = AppExecutors.cancelAndRunCache(
                        new GeofenceRegisterTask(manager, location, (k_2) d), manager.pendingFuture);
                return;
            }
            default:
                ((FusedLocationProviderClient) b).requestLocationUpdates((LocationRequest) c, (LocationCallback) d,
                        Looper.getMainLooper());
        }
    }
}
