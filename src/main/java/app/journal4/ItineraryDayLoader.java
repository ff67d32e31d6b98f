package app.journal4;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import app.poi3.JournalQueries;
import app.poi3.JournalStore;
import app.poi3.Poi;

import app.model2.TripGuideItem;

import app.guide.store.TripDatabase;

public class ItineraryDayLoader extends app.viewmodel3.BaseViewModel {

    public ItineraryDayLoader(Application application) {
        super(application);
    }

    @Override
    public final boolean shouldRefreshOnLoad() {
        return false;
    }

    /**
     * The param must be an Integer POI id. The result always holds an entry: the stored note if
     * there is one, otherwise a new entry built from the POI, otherwise a blank entry on the main
     * journal. A failed notes query throws instead, so no result is published.
     */
    @Override
    public final Object convert(Context context, Object param) {
        int poiId = (Integer) param;
        Poi day = null;
        TripDatabase db = TripDatabase.getInstance(context);
        TripGuideItem item = null;
        // Ids of zero or less skip the notes query.
        if (poiId > 0) {
            try (Cursor c = JournalQueries.queryNotesByPoiId(poiId, db)) {
                // Only the first matching row is read.
                if (c != null && c.moveToFirst()) {
                    item = JournalQueries.readEntry(c, db.appContext);
                }
            } catch (Exception e) {
                // a failed lookup must not be mistaken for a missing note
                throw new IllegalStateException("Notes query failed for POI " + poiId, e);
            }
        }
        if (item == null) {
            day = Poi.loadPoi(poiId, db);
            if (day != null) {
                // The new entry is attached to the main journal through its localId.
                item = new TripGuideItem(day, 2, JournalStore.loadMainJournal(true, db).localId);
                item.loadOwner(context);
            }
        }
        // Reached when the id is not positive, no POI loads, or no note was found and the POI is
        // missing.
        if (item == null) {
            item = new TripGuideItem(2, JournalStore.loadMainJournal(true,db).localId);
            item.loadOwner(context);
        }
        return new ItineraryDayData(item, day);
    }
}
