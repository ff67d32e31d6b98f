/*
 * Deletes a trip's stored data through the shared trip database instance.
 */
package app.cleanup;

import android.content.Context;

import app.guide.store.TripDatabase;

/** Removes a trip's local data. */
public final class TripDataCleaner {
    private TripDataCleaner() {
    }

    public static boolean clearTripData(int tripId, Context context) {
        TripDatabase.deleteVoyage(tripId, TripDatabase.getInstance(context));
        // True is returned once the deletion returns; an exception from the deletion propagates
        // instead.
        return true;
    }
}
