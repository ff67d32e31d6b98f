/*
 * Background task that makes one database change for a VisitSwitchDialog and then refreshes it.
 * doInBackground does the write chosen by kind. onPostExecute refreshes the dialog's repository
 * when the dialog is still usable. After a write, kind 0 also starts a BackgroundTask for the new
 * period type, and kind 1 closes the dialog.
 */
package app.visit;

import android.content.ContentValues;

import java.time.OffsetDateTime;

import app.background.task.BackgroundTask;
import app.concurrent.AppExecutors;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.period.PeriodTypeUtils;
import app.poi3.Trip;
import app.poi3.VisitDao;
import app.ui.BaseTask;

public final class VisitUpdateTask extends BaseTask {

    /**
     * Kind 0 sets the visit's period type, kind 1 deletes a visit or the day's accommodation
     * visits, and other kinds set its day number. value carries the new value.
     */
    public final int kind;
    public final VisitSwitchDialog owner;
    /**
     * Holds a period type for kinds 0 and 1 and a day number for other kinds.
     */
    public final int value;

    public VisitUpdateTask(VisitSwitchDialog owner, int value, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object doInBackground() {
        switch (kind) {
            case 0: {
                VisitSwitchDialog dialog = owner;
                int visitId = dialog.visitId;
                int tripId = dialog.visit.primaryKey;
                BaseDao db = dialog.getSettings();
                ContentValues cv = new ContentValues();
                cv.put("ZPERIODTYPE", value);
                // The trip's updated time is touched only when a row changed, so an unknown visit
                // id leaves the trip as it was.
                if (db.update("ZVISIT", "Z_PK=" + visitId, cv, null) > 0) {
                    Trip.touchUpdatedAt(tripId, db);
                }
                return null;
            }
            case 1: {
                VisitSwitchDialog dialog = owner;
                TripDatabase db = TripDatabase.getInstance(dialog.getContext());
                Boolean success;
                // For an accommodation period the day's accommodation visits are deleted.
                if (PeriodTypeUtils.isAccommodationPeriodType(value, db)) {
                    success = VisitDao.deleteAccommodationVisits(dialog.selectedCount, dialog.visit.primaryKey, db);
                } else {
                    // Any other period type removes only the dialog's point-of-interest visit, not
                    // all of the day's accommodation visits.
                    success = VisitDao.deleteVisit(dialog.poiId, dialog.selectedCount,
                            value, true, true, dialog.visit.primaryKey,
                            true, false, db);
                }
                return success;
            }
            default: {
                VisitSwitchDialog dialog = owner;
                TripDatabase db = dialog.getSettings();
                int visitId = dialog.visitId;
                boolean ok = false;
                ContentValues cv = new ContentValues();
                cv.put("ZDAYNUMBER", value);
                // The trip's current day follows only when the visit row was updated. For example,
                // value 3 writes ZDAYNUMBER 3 and then sets the trip's current day to 3.
                if (db.update("ZVISIT", "ZVISIT.Z_PK=" + visitId, cv, null) > 0) {
                    ok = true;
                }
                cv.clear();
                if (ok) {
                    Trip visit = dialog.visit;
                    Trip.updateCurrentDay(value, visit.primaryKey, visit.shareId, visit.isTemplate, db);
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        // Label order does not affect matching: kind 1 reaches its own case, and every kind other
        // than 0 and 1 reaches the default.
        switch (kind) {
            case 0: {
                VisitSwitchDialog dialog = owner;
                if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    final OffsetDateTime time = dialog.visitDate;
                    // Reloads with the period type just written and the dialog's current visit
                    // date.
                    BaseTask runnable = new BackgroundTask(dialog, time, value, 13);
                    AppExecutors.runBackground(runnable);
                    dialog.deleteHandler.refreshRepository();
                }
                return;
            }
            default: {
                VisitSwitchDialog dialog = owner;
                if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    dialog.deleteHandler.refreshRepository();
                }
                return;
            }
            case 1: {
                VisitSwitchDialog dialog = owner;
                if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    dialog.deleteHandler.refreshRepository();
                    // Closes the dialog after the refresh, only while it is still usable.
                    dialog.dismiss();
                }
            }
        }
    }
}
