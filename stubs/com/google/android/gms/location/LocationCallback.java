/*
 * Stand-in for Play services' LocationCallback (play-services-location): what the fused client
 * calls with each location update. This stand-in reports no availability changes.
 */
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }

    public void onLocationAvailability(LocationAvailability availability) {
    }
}
