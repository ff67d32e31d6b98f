/*
 * Background task queued by DayActions.updateVisit. It writes the moved item's day and period for
 * the fragment's trip to TripDatabase, then opens the visit dialog through the fragment.
 */
package itinerary;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.poi3.Trip;
import app.ui.BaseTask;

public final class DayUpdateTask extends BaseTask {

    public final DayActions handler;
    public final int itemId;
    public final int startIndex;
    public final int endIndex;
    public final int visitType;
    public final int duration;
    public final boolean showNotes;
    public final String note;

    public DayUpdateTask(DayActions handler, int itemId, int i, int i2, int i3, int i4, boolean z, String str) {
        this.handler = handler;
        this.itemId = itemId;
        this.startIndex = i;
        this.endIndex = i2;
        this.visitType = i3;
        this.duration = i4;
        this.showNotes = z;
        this.note = str;
    }

    @Override
    public final Object doInBackground() {
        // handler.owner is always an ItineraryDayFragment because only a type 0 DayActions creates
        // this task. The trip keys come from the fragment's dayData at run time.
        ItineraryDayFragment fragment = (ItineraryDayFragment) handler.owner;
        Trip day = fragment.dayData;
        int primaryKey = day.primaryKey;
        int shareId = day.shareId;
        TripDatabase db = TripDatabase.getInstance(fragment.getContext());
        Trip.updateCurrentDayAndPeriod(this.itemId, this.startIndex, primaryKey, shareId, db);
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        ItineraryDayFragment fragment = (ItineraryDayFragment) handler.owner;
        if (GuideUtilsKt.isFragmentUnavailable(fragment)) {
            return;
        }
        String note = this.note;
        int startIndex = this.startIndex;
        int visitType = this.visitType;
        int duration = this.duration;
        // Runs only while the fragment is available. endIndex goes in as onVisitMoved's visitId
        // argument and startIndex as its startIndex.
        fragment.onVisitMoved(this.endIndex, visitType, duration, startIndex, note, this.showNotes);
    }
}
