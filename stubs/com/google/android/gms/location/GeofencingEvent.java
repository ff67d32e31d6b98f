/*
 * Stand-in for Play services' GeofencingEvent (play-services-location): reads the transition and
 * the triggering fences that the geofencing client stand-in puts in the intent it sends.
 */
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class GeofencingEvent {
    static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    static final String EXTRA_GEOFENCES = "com.google.android.location.intent.extra.geofence_list";

    private final int transition;
    private final List<Geofence> geofences;

    private GeofencingEvent(Intent intent) {
        this.transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        ArrayList<Geofence> list = intent.getParcelableArrayListExtra(EXTRA_GEOFENCES);
        this.geofences = list == null ? new ArrayList<>() : list;
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return intent == null ? null : new GeofencingEvent(intent);
    }

    /** An intent that the geofencing client did not send carries no transition. */
    public boolean hasError() {
        return transition == -1;
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return geofences;
    }
}
