package checkin;

import android.location.Location;

import app.chat.viewmodel.ListLoadViewModel;
import app.guide.store.TripDatabase;
import app.model5.CursorItem;
import app.poi3.Poi;
import app.viewmodel12.ApplicationViewModel;

import geo.GeoPoint;

/**
 * Loads the points of interest of the check-in map: those of the subject that match the search
 * text, sorted by distance when a location is known, as cursor items for the map's pager.
 */
public final class CheckInLoadTask extends ListLoadViewModel {
    public final ApplicationViewModel source;
    public final int subjectId;
    public final String searchText;
    public final Location location;

    public CheckInLoadTask(ApplicationViewModel source, int subjectId, String searchText, Location location) {
        super(source);
        this.source = source;
        this.subjectId = subjectId;
        this.searchText = searchText;
        this.location = location;
    }

    @Override
    public Object load() {
        // The same query as the check-in list; without a location no point is passed.
        return CursorItem.fromCursor(Poi.querySubjectPois(subjectId, searchText,
                location != null ? new GeoPoint(location) : null, TripDatabase.getInstance(source.appContext)));
    }
}
