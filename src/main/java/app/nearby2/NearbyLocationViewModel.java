/*
 * Loads location-based data when the inherited cursor loader signals that it is ready. Callers set
 * position, latitude and longitude first; onCursorReady reads them at that moment, turns the
 * coordinates into a Location, and starts a BackgroundTask through AppExecutors.runDual.
 */
package app.nearby2;

import android.app.Application;
import android.content.Context;
import android.location.Location;

import app.background.task.BackgroundTask;

import app.concurrent.AppExecutors;

import app.geo.GeoPoint;

import app.loader.CursorLiveLoader;

public final class NearbyLocationViewModel extends CursorLiveLoader {

    public int position;
    public double latitude;
    public double longitude;
    public final Context context;

    public NearbyLocationViewModel(Application appContext) {
        this.context = appContext;
    }

    @Override
    public final void onCursorReady() {
        int position = this.position;
        // The coordinates are read when the cursor is ready, so values set before then are the
        // ones used.
        Location location = GeoPoint.toLocation(this.latitude, this.longitude);
        AppExecutors.runDual(new BackgroundTask(this, position, location, 14));
    }
}
