/*
 * Runs a favorite or in-trip action for a PoiDetailFragment2 in two steps: getValue computes a
 * result and matches applies it to the fragment. Mode 0 writes the negated favorite flag through
 * Poi.setFavorite and yields the flag now in effect. Any other mode adds or removes the POI's
 * visit on the current trip day and period. It may instead report, through a status code, that a
 * trip, an itinerary choice or a confirmation is needed. matches turns those codes into dialogs or
 * an action dispatch, refreshes the toggles and returns false in both modes.
 */
package app.guide.poi;

import android.os.Bundle;

import app.cosmos.util.AppUtils;
import app.dialogs3.AddToItineraryDialog;
import app.dialogs3.AlertDialogFragment;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.itinerary7.CreateItineraryDialog;
import app.poi3.Poi;
import app.poi3.Trip;
import app.poi3.VisitDao;
import app.state3.ToggleState;
import app.util2.Analytics;
import app.util2.BundleBuilder;
import app.viewmodel.base.SourceViewModel;
import accommodation.AccommodationFragment;
import com.globus.cosmos.guides.R;
import com.velbevik.view.component.PoiButtonIconTextViewToggle;
import schedule.TimePeriod;
import viewmodel2.ModelRetainer;

import java.time.OffsetDateTime;

public final class PoiActionTask implements app.callback3.ItemCallbacks {

    /**
     * 0 selects the favorite toggle, and any other value selects the in-trip action.
     */
    public final int mode;
    public final PoiDetailFragment2 owner;

    public PoiActionTask(PoiDetailFragment2 owner, int id) {
        this.mode = id;
        this.owner = owner;
    }

    @Override
    public final Object getValue() {
        switch (this.mode) {
            case 0: {
                PoiDetailFragment2 func = (PoiDetailFragment2) this.owner;
                Poi poi = func.poi;
                boolean flagBool2 = (poi).favorite;
                boolean flag = !flagBool2;
                // Example: with favorite false the task asks to store true. If the write succeeds
                // true is returned, otherwise the old false.
                boolean updated = Poi.setFavorite((poi).primaryKey, func.getDateHelper(), flag);
                if (updated) {
                    flagBool2 = flag;
                }
                return (Object) Boolean.valueOf(flagBool2);
            }

            default: {
                // Both fields start null. Every return path below sets status, so matches always
                // receives one in this mode.
                PoiActionResult res = new PoiActionResult();
                res.status = null;
                res.favorite = null;

                PoiDetailFragment2 func = (PoiDetailFragment2) this.owner;

                // For suggestions, favorite starts as hasLinkedRows and is replaced only when a
                // removal or an append succeeds.
                if (func.isFromSuggestion()) {
                    res.favorite = func.hasLinkedRows();
                }

                // A current trip with a date range is required
                Trip trip = Trip.getCurrentOrLoad(true, func.getDateHelper());
                // No trip, or a trip without a date range, yields status 58900, which matches
                // answers with CreateItineraryDialog.
                if (trip == null || !trip.hasDateRange()) {
                    res.status = 58900;
                    return (Object) res;
                }

                if (func.isFromSuggestion()) {
                    // Visits are looked up by POI key, current day number, current period and trip
                    // key.
                    TripDatabase db = TripDatabase.getInstance(func.getContext());

                    // If visit already exists => remove
                    if (VisitDao.hasVisit((func.poi).primaryKey, trip.currentDayNumber, trip.currentPeriod, trip.primaryKey, db)) {
                        // For accommodation periods the day's accommodation visits are deleted. The
                        // toggle is unchecked only when one was deleted.
                        if (AppUtils.isAccommodationPeriodType(trip.currentPeriod, db)) {
                            boolean ok = VisitDao.deleteAccommodationVisits(trip.currentDayNumber, trip.primaryKey, db);
                            if (ok) {
                                res.favorite = false;
                                func.getActivity().runOnUiThread(new ToggleCheckRunnable(func, 0));
                            }
                        } else {
                            // Other periods delete only this POI's visit for the day and period.
                            boolean ok = VisitDao.deleteVisit(
                                    (func.poi).primaryKey,
                                    trip.currentDayNumber,
                                    trip.currentPeriod,
                                    true,
                                    true,
                                    trip.primaryKey,
                                    true,
                                    true,
                                    db
                            );
                            if (ok) {
                                res.favorite = false;
                                func.getActivity().runOnUiThread(new ToggleCheckRunnable(func, 0));
                            }
                        }
                        // The removal path returns -1 even when nothing was deleted, so matches
                        // dispatches the action either way.
                        res.status = -1;
                        return (Object) res;
                    }

                    // Date of the selected trip day
                    OffsetDateTime day = trip.startDate;
                    // Day numbers count from 1: day 3 gives startDate plus 2 days, and day 1 or
                    // lower keeps startDate.
                    if (trip.currentDayNumber >= 2) {
                        day = day.plusDays(trip.currentDayNumber - 1);
                    }

                    // Check period availability
                    boolean isOpenNow = (func.poi).isOpenAt(day, TimePeriod.valueOf(trip.currentPeriod), db);
                    // For status 59000, matches shows the closed-POI alert with Cancel and OK
                    // buttons.
                    if (!isOpenNow) {
                        res.status = 59000; // poi seems closed for this day and period
                        return (Object) res;
                    }

                    // Open the date range dialog for accommodation, else append the visit
                    if (AppUtils.isAccommodationPeriodType(trip.currentPeriod, db)) {
                        // The dialog stores the stay for the chosen range; its listener here ignores
                        // the range. Status -1 still triggers the dispatch in matches.
                        int poiId = (func.poi).primaryKey;
                        app.guide.poi.NoOpDateRangeListener listener = new app.guide.poi.NoOpDateRangeListener();
                        AccommodationFragment.showDateRangeDialog(poiId, func.getChildFragmentManager(), func, listener);
                        res.status = -1;
                        return (Object) res;
                    }

                    // Regular POI period => append visit
                    boolean appended = VisitDao.appendVisit(
                            (func.poi).primaryKey,
                            trip.currentDayNumber,
                            trip.currentPeriod,
                            trip.primaryKey,
                            true,
                            db
                    );
                    // The in-trip toggle is checked on the UI thread only when the append
                    // succeeded, while the status is -1 either way.
                    if (appended) {
                        Trip.cachedMain = null;
                        res.favorite = true;
                        func.getActivity().runOnUiThread(new ToggleCheckRunnable(func, 1));
                    }

                    res.status = -1;
                    return (Object) res;
                }

                // Not from suggestion => status 58800 opens the add-to-itinerary dialog
                res.status = 58800;
                return (Object) res;
            }
        }
    }

    @Override
    public final boolean matches(Object p1) {
        switch (this.mode) {
            case 0: {
                // p1 is the Boolean that getValue returned in mode 0.
                Boolean updatedFavorite = (Boolean) p1;

                PoiDetailFragment2 func = (PoiDetailFragment2) this.owner;
                // Nothing is applied once the fragment is unusable, but false is still returned.
                if (!func.isUnavailable()) {
                    (func.poi).favorite = updatedFavorite.booleanValue();
                    PoiButtonIconTextViewToggle toggle = func.favoriteToggle;
                    if (toggle != null) {
                        boolean enabled = true;
                        // The toggle is re-enabled and then set from the flag just stored on the
                        // Poi.
                        toggle.setEnabled(enabled);
                        toggle = func.favoriteToggle;
                        boolean checked = (func.poi).favorite;
                        toggle.setChecked(checked);
                    }

                    int poiId = (func.poi).primaryKey;
                    int tab = 0;
                    SourceViewModel vm = GuideUtilsKt.obtainActivityViewModel(ModelRetainer.class, func.getActivity());
                    // The activity-scoped ModelRetainer receives an expanded ToggleState for this
                    // POI with tab 0.
                    ToggleState state = new ToggleState(poiId, tab);
                    state.expanded = true;
                    vm.setSourceItem(state);

                    Poi p = func.poi;
                    boolean favoriteFlag = (p).favorite;
                    int tripId = (p).tripId;
                    // Analytics logs a favorite creation only when the POI is now a favorite and
                    // has a positive tripId.
                    if (favoriteFlag == true && tripId > 0) {
                        BundleBuilder builder = new BundleBuilder(0);
                        builder.putString("content_type", "favorite");
                        builder.putNumber((p).tripId, "item_id");
                        builder.putString("item_name", (p).name);
                        Bundle bundle = builder.bundle;
                        Analytics.logCreateItem(func.getContext(), bundle);
                    }
                }

                return false;
            }

            default: {
                PoiActionResult result = (PoiActionResult) p1;
                // Toggle and status handling are skipped for a null result or an unusable
                // fragment.
                if (result != null && !((PoiDetailFragment2) this.owner).isUnavailable()) {
                    Boolean appended = result.favorite;
                    // The in-trip toggle changes only when getValue set favorite.
                    if (((PoiDetailFragment2) this.owner).inTripToggle != null && appended != null) {
                        boolean value;
                        value = appended ? true : false;

                        ((PoiDetailFragment2) this.owner).inTripToggle.setEnabled(true);
                        int mode = ((PoiDetailFragment2) this.owner).poiMode;
                        // Only poiModes 21000 and 21001 reflect the result, and every other mode
                        // leaves the toggle unchecked.
                        if (mode == 21000 || mode == 21001) {
                            ((PoiDetailFragment2) this.owner).inTripToggle.setChecked(value);
                        } else {
                            ((PoiDetailFragment2) this.owner).inTripToggle.setChecked(false);
                        }
                    }

                    Integer status = result.status;
                    // Status drives the follow-up: 58800 opens add-to-itinerary, 59000 the closed
                    // alert and 58900 create-itinerary. Anything else, such as -1, dispatches the
                    // POI action.
                    if (status != null) {
                        if (status == 58800) {
                            AddToItineraryDialog.showForPoi(((PoiDetailFragment2) this.owner).poi.primaryKey, ((PoiDetailFragment2) this.owner).getChildFragmentManager());
                        } else if (result.status == 59000) {
                            AlertDialogFragment.showMessage(
                                    59000,
                                    ((PoiDetailFragment2) this.owner).getChildFragmentManager(),
                                    ((PoiDetailFragment2) this.owner).getString(R.string.Cancel),
                                    ((PoiDetailFragment2) this.owner).getString(R.string.OK),
                                    ((PoiDetailFragment2) this.owner).getString(R.string.This_point_of_interest_seems_to_be_closed_for_this_day_and_this_period___Add_it_anyway__)
                            );
                        } else if (result.status == 58900) {
                            CreateItineraryDialog.showDialog(((PoiDetailFragment2) this.owner).getChildFragmentManager());
                        } else {
                            // Reached for status -1, after a visit change or the accommodation
                            // dialog.
                            ModelRetainer.dispatchAction(((PoiDetailFragment2) this.owner).poi.primaryKey, ((PoiDetailFragment2) this.owner).getActivity());
                        }
                    }
                }

                return false;
            }
        }
    }
}
