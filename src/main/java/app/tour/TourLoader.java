/*
 * Runs a trip query over a time window and near a location, and converts the resulting cursor with
 * CursorItem.fromCursor. Both constructors take the same data in a different order and set kind,
 * which decides only how trip is read. Kind 0 accepts a null trip and treats it as neither a tour
 * nor multi-tagged, while kind 1 needs a non-null trip. The database comes from the Application
 * context kept in AppContextHolder.
 */
package app.tour;

import android.location.Location;

import com.bumptech.glide.e_2;

import java.time.OffsetDateTime;

import app.chat.viewmodel.ChatListViewModelBase;
import app.chat.viewmodel.ListLoadViewModel;
import app.guide.store.TripDatabase;
import app.model5.CursorItem;
import app.poi3.SubjectItem2;

public final class TourLoader extends ListLoadViewModel {

    public final int kind;
    public final ChatListViewModelBase source;
    public final SubjectItem2 trip;
    public final String name;
    public final OffsetDateTime start;
    public final OffsetDateTime end;
    public final int tripId;
    public final Location location;

    public TourLoader(AppContextHolder appContext, SubjectItem2 trip, int tripId, String name, Location location, OffsetDateTime start, OffsetDateTime end) {
        super(appContext);
        this.kind = 0;
        this.source = appContext;
        this.trip = trip;
        this.tripId = tripId;
        this.name = name;
        this.location = location;
        this.start = start;
        this.end = end;
    }

    public TourLoader(AppContextHolder appContext, int tripId, SubjectItem2 trip, String name, OffsetDateTime start, OffsetDateTime end, Location location) {
        super(appContext);
        this.kind = 1;
        this.source = appContext;
        this.tripId = tripId;
        this.trip = trip;
        this.name = name;
        this.location = location;
        this.start = start;
        this.end = end;
    }

    @Override
    public final Object load() {
        switch (kind) {
            case 0: {
                // A trip counts as a tour when its type equals "tour" ignoring case, e.g. "Tour"
                // or "TOUR"; a null trip gives false for both flags.
                final boolean tour = trip != null && "tour".equalsIgnoreCase(trip.type);
                final boolean useTripCity = trip != null && trip.hasMultipleTags();
                // Both constructors store appContext in source, so this cast cannot fail.
                final TripDatabase tripDb = TripDatabase.getInstance(((AppContextHolder) source).context);
                // name is the map's sort: it goes where the lists pass theirs, with no search text.
                return CursorItem.fromCursor(e_2.queryPois(tripId, tour, useTripCity, null,
                        start, end, name, false, location, tripDb));
            }
            default: {
                // No null check here: a kind 1 loader built with a null trip throws
                // NullPointerException on load.
                final boolean tour = "tour".equalsIgnoreCase(trip.type);
                final boolean useTripCity = trip.hasMultipleTags();
                final TripDatabase tripDb = TripDatabase.getInstance(((AppContextHolder) source).context);
                // name is the map's sort: it goes where the lists pass theirs, with no search text.
                return CursorItem.fromCursor(e_2.queryPois(tripId, tour, useTripCity, null,
                        start, end, name, false, location, tripDb));
            }
        }
    }
}
