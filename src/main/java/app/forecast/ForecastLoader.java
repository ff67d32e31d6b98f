/*
 * Loads points of interest that match a query between a start and an end time, reads them from the
 * trip database and wraps the resulting cursor as CursorItem values. The same holder is passed to
 * the superclass and supplies the Application context used to open the database.
 */
package app.forecast;

import java.time.OffsetDateTime;

import app.guide.store.TripDatabase;
import app.chat.viewmodel.ListLoadViewModel;
import app.model5.CursorItem;
import app.delegate.PoiHelper;

public final class ForecastLoader extends ListLoadViewModel {
    public final AppContextHolder context;
    public final String query;
    public final OffsetDateTime startTime;
    public final OffsetDateTime endTime;

    public ForecastLoader(AppContextHolder appContextHolder, String query, OffsetDateTime offsetDateTime, OffsetDateTime offsetDateTime2) {
        super(appContextHolder);
        this.context = appContextHolder;
        this.query = query;
        this.startTime = offsetDateTime;
        this.endTime = offsetDateTime2;
    }

    @Override
    public final Object load() {
        // A fresh database query runs on every load call. The database is opened from the holder's
        // Application context, not from an activity.
        return CursorItem.fromCursor(PoiHelper.queryPoisByDate(query, startTime, endTime, null, false, TripDatabase.getInstance(context.context)));
    }

}
