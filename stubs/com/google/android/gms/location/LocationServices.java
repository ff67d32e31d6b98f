/*
 * Stand-in for Google Play services' location entry point (com.google.android.gms.location,
 * play-services-location), which needs Play services on the device: the clients below work on the
 * platform's LocationManager. One fused and one geofencing client per application, as Play
 * services keeps one state per app.
 */
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private static FusedLocationProviderClient fused;
    private static GeofencingClient geofencing;

    private LocationServices() {
    }

    public static synchronized FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        Context app = context.getApplicationContext();
        if (fused == null || fused.context != app) {
            fused = new FusedLocationProviderClient(app);
        }
        return fused;
    }

    public static synchronized GeofencingClient getGeofencingClient(Context context) {
        Context app = context.getApplicationContext();
        if (geofencing == null || geofencing.context != app) {
            geofencing = new GeofencingClient(app);
        }
        return geofencing;
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
