/*
 * Loads one page of nearby places when the inherited cursor loader signals that it is ready.
 * Callers set position, page, pageSize and the coordinates beforehand; onCursorReady copies them,
 * wraps the coordinates in a GeoPoint, and starts a TripDataLoader through AppExecutors.runDual.
 */
package app.nearby2;

import android.app.Application;
import android.content.Context;

import app.concurrent.AppExecutors;

import app.geo.GeoPoint;

import app.loader.CursorLiveLoader;

import app.trip2.TripDataLoader;

public final class NearbyPlacesViewModel extends CursorLiveLoader {

    public int position;
    public int page;
    public int pageSize;
    public double latitude;
    public double longitude;
    public final Context context;

    public NearbyPlacesViewModel(Application appContext) {
        this.context = appContext;
    }

    @Override
    public final void onCursorReady() {
        int position = this.position;
        int page = this.page;
        // pageSize is passed as the loader's limit together with the page number.
        int limit = this.pageSize;
        GeoPoint geoPoint = new GeoPoint(this.latitude, this.longitude);
        AppExecutors.runDual(new TripDataLoader(this, position, page, limit, geoPoint));
    }
}
