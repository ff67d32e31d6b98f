/*
 * Loads the check-in places for one subject id, search text and optional location, and returns
 * them as a CursorItem built from the POI query.
 */
package app.viewmodel12;

import android.location.Location;

import app.guide.store.TripDatabase;

import geo.GeoPoint;

import app.model5.CursorItem;

import app.poi3.Poi;

import app.chat.viewmodel.ListLoadViewModel;

public final class CheckInDataLoader extends ListLoadViewModel {
    public final ApplicationViewModel contextHolder;
    public final int type;
    public final String searchText;
    public final Location location;

    public CheckInDataLoader(ApplicationViewModel applicationViewModel, int i, String searchText, Location location) {
        super(applicationViewModel);
        this.contextHolder = applicationViewModel;
        this.type = i;
        this.searchText = searchText;
        this.location = location;
    }

    @Override // app.chat.viewmodel.ListLoadViewModel
    public final Object loadData() {
        Location location = this.location;
        GeoPoint geoPoint = location != null ? new GeoPoint(location) : null;
        // The database comes from the application context held by ApplicationViewModel, and a null
        // location gives a null point.
        return CursorItem.fromCursor(Poi.querySubjectPois(this.type, this.searchText, geoPoint, TripDatabase.getInstance(this.contextHolder.appContext)));
    }
}
