/*
 * Stand-in for Play services' LocationAvailability (play-services-location): only the type that
 * LocationCallback's overrides name; the fused client stand-in reports no availability changes.
 */
package com.google.android.gms.location;

public final class LocationAvailability {
    private LocationAvailability() {
    }
}
