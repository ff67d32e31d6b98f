/*
 * Stand-in for Play services' location priorities (play-services-location): the one the code
 * names. Its value is also the platform's high-accuracy quality (LocationRequestCompat).
 */
package com.google.android.gms.location;

public final class Priority {
    public static final int PRIORITY_HIGH_ACCURACY = 100;

    private Priority() {
    }
}
