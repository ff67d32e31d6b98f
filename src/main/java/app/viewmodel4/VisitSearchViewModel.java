/*
 * Loads the points of interest for one trip within a start and end time, sorted with the given
 * location. It queries the TripDatabase taken from the parent's appContext and wraps the cursor
 * with CursorItem.fromCursor. The parent is passed to super and also kept for that context.
 */
package app.viewmodel4;

import android.location.Location;

import app.chat.viewmodel.ListLoadViewModel;
import app.graphics.TripQueries;
import app.guide.store.TripDatabase;
import app.model5.CursorItem;

import java.time.OffsetDateTime;

public final class VisitSearchViewModel extends ListLoadViewModel {
    public final OffsetDateTime endTime;
    public final Location location;
    public final AppContextViewModel parent;
    public final OffsetDateTime startTime;
    public final String tripName;

    public VisitSearchViewModel(AppContextViewModel parent, String tripName, OffsetDateTime st, OffsetDateTime endTime, Location loc) {
        super(parent);
        this.parent = parent;
        this.tripName = tripName;
        this.startTime = st;
        this.endTime = endTime;
        this.location = loc;
    }

    @Override
    public final Object loadData() {
        TripDatabase db = TripDatabase.getInstance(this.parent.appContext);
        return CursorItem.fromCursor(TripQueries.queryPoisSorted(this.tripName, this.startTime, this.endTime, null, this.location, false, db));
    }
}
