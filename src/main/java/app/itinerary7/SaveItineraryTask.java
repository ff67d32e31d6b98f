/*
 * A background task for ItinerarySettingDialog whose type field picks one of two flows. Type 0
 * shows a waiting dialog and clears all data of the dialog's trip. Afterwards it hides the waiting
 * dialog and posts navigation if clearing returned true. Any other type copies the dialog's trip,
 * applies the selected range, marks the copy active and main, and saves it. It then updates the
 * first accommodation POI and moves visits that fall past the new trip length onto its last day,
 * after which the activity's VccViewModel is notified and the dialog dismissed.
 */
package app.itinerary7;

import android.content.ContentValues;

import androidx.fragment.app.Fragment;

import app.cleanup.TripDataCleaner;
import app.filter3.FilterState;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import app.livedata.VccViewModel;
import app.poi3.Poi;
import app.poi3.Trip;
import app.poi3.VisitDao;
import app.time.TimeUtils;
import app.ui.BaseTask;
import app.util2.AppUtils;
import app.util2.UserPreferences;

import java.time.OffsetDateTime;

import progress.WaitingDialogFragment;

public final class SaveItineraryTask extends BaseTask {
    /**
     * 0 selects clearing; any other value selects saving a new date range.
     */
    public final int type;
    public final ItinerarySettingDialog dialog;

    public SaveItineraryTask(ItinerarySettingDialog dialog, int type) {
        super();
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final Object doInBackground() {
        ItinerarySettingDialog owner;
        switch (this.type) {
            case 0:
                owner = this.dialog;
                // The returned value reaches onPostExecute, which casts it to Boolean.
                return TripDataCleaner.clearTripData(owner.trip.primaryKey, owner.getContext());
            default:
                owner = SaveItineraryTask.this.dialog;
                Trip oldTrip = owner.trip;
                // Defaults are set first and then mostly overwritten from oldTrip. hasVisit,
                // hasVisitOnly and hasVisitInCurrentDay keep false, and the generated localId is
                // replaced by the old one.
                Trip newTrip = new Trip(0);
                newTrip.primaryKey = -1;
                newTrip.currentDayNumber = 1;
                newTrip.currentPeriod = 1;
                newTrip.createdAt = OffsetDateTime.now();
                newTrip.name = "";
                newTrip.isMain = false;
                newTrip.hasVisit = false;
                newTrip.hasVisitOnly = false;
                newTrip.hasVisitInCurrentDay = false;
                newTrip.webPage = "";
                newTrip.userId = -1;
                newTrip.shareId = -1;
                newTrip.guideId = -1;
                newTrip.isActive = false;
                newTrip.localId = AppUtils.generateUuid();
                newTrip.isMain = oldTrip.isMain;
                newTrip.isTemplate = oldTrip.isTemplate;
                newTrip.currentDayNumber = oldTrip.currentDayNumber;
                newTrip.currentPeriod = oldTrip.currentPeriod;
                newTrip.startDate = oldTrip.startDate;
                newTrip.endDate = oldTrip.endDate;
                newTrip.localId = oldTrip.localId;
                newTrip.name = oldTrip.name;
                newTrip.userId = oldTrip.userId;
                newTrip.webPage = oldTrip.webPage;
                newTrip.duration = oldTrip.duration;
                newTrip.createdAt = oldTrip.createdAt;
                newTrip.shareId = oldTrip.shareId;
                newTrip.isActive = oldTrip.isActive;
                newTrip.sharedAt = oldTrip.sharedAt;
                // Copying primaryKey means the save and the later visit update target the old
                // trip's key, not -1.
                newTrip.primaryKey = oldTrip.primaryKey;
                newTrip.guideId = oldTrip.guideId;
                newTrip.updatedAt = oldTrip.updatedAt;

                final TripDatabase db = TripDatabase.getInstance(owner.getContext());

                FilterState filterState = owner.selectedRange;
                OffsetDateTime start = filterState == null ? null : filterState.start;
                OffsetDateTime end = filterState == null ? null : filterState.end;

                // The chosen range replaces the copied dates, and the active and main flags are
                // forced on after the copy.
                newTrip.startDate = TimeUtils.normalizeDate(start);
                newTrip.isActive = true;
                newTrip.isMain = true;
                newTrip.endDate = TimeUtils.normalizeDate(end);
                newTrip.updatedAt = OffsetDateTime.now();

                Trip.save(newTrip, true, false, db);

                // Only a positive id counts as a found accommodation POI.
                final int accId = Trip.getFirstAccommodationPoiId(db);
                if (accId > 0) {
                    Poi.runGuarded(accId, newTrip.currentDayNumber, false, db);
                }
                // The count is inclusive. For example, if daysBetween gives 2 for 1 to 3 June,
                // daysCount is 3.0.
                final double daysCount =
                        TimeUtils.daysBetween(newTrip.startDate, newTrip.endDate) + 1;
                final int tripId = newTrip.primaryKey;
                ContentValues cv = new ContentValues();
                // The double is concatenated into the clause, for example "zdaynumber>3.0". Visits
                // on later days are moved to day 3, but only rows that pass the creator filter for
                // the current share id.
                cv.put("ZDAYNUMBER", daysCount);
                db.updateRows("ZVISIT", "ztrip=" + tripId + " AND zdaynumber>" + daysCount + " AND " +
                           VisitDao.creatorFilter(UserPreferences.getShareId(db.appContext)),
                           cv, null);
                Trip.touchUpdatedAt(tripId, db);

                // Any exception thrown above propagates rather than producing FALSE.
                return Boolean.TRUE;
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.type) {
            case 0:
                Boolean bool = (Boolean) result;
                Fragment frag = this.dialog;
                // The waiting dialog is always hidden; navigation is posted only when clearing
                // returned true and the fragment is usable.
                if (!GuideUtilsKt.isFragmentUnavailable(frag)) {
                    WaitingDialogFragment.hide(frag.getActivity());
                    if (bool) {
                        NavigationHelper.postTask(frag.getActivity());
                    }
                    return;
                }
                if (frag.getActivity() != null) {
                    WaitingDialogFragment.hide(frag.getActivity());
                }
                return;
            default:
                Boolean bool2 = (Boolean) result;
                ItinerarySettingDialog owner2 = this.dialog;
                // doInBackground returns TRUE for this branch, so the dialog is dismissed whenever
                // the fragment is still usable.
                if (!GuideUtilsKt.isFragmentUnavailable(owner2) && bool2 != null) {
                    VccViewModel.dismissFor(owner2.getActivity());
                    owner2.dismiss();
                    return;
                }
                return;
        }
    }

    @Override
    public void onPreExecute() {
        switch (this.type) {
            case 0:
                // The waiting dialog is shown only for clearing; the save branch runs without one.
                WaitingDialogFragment.showForCode(56500, this.dialog);
                return;
            default:
                return;
        }
    }
}
