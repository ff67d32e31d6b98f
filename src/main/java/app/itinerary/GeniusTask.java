/*
 * Runs one of three jobs for the itinerary genius screen in the background, picked by kind, then
 * applies the result on the activity. Kind 1 stores whether favorite rows exist in the activity's
 * pending and onlyUsedFavorite fields and then syncs the favorites switch; kind 0 reads the
 * onlyUsedFavorite value that kind 1 stores. Kind 0 shows a wait dialog in onStart, may move the
 * trip's current day, generates the itinerary and then routes or finishes the activity. Any other
 * kind checks for a selected accommodation and opens either the accommodation browser or the
 * add-place dialog.
 */
package app.itinerary;

import android.database.Cursor;
import android.os.Bundle;

import com.globus.cosmos.guides.R;
import com.velbevik.view.browse.list.guide.GuideBrowserListActivity;
import com.velbevik.view.itinerary.genius.ItineraryGeniusActivity;

import browse.BrowseSource;
import app.dialogs3.ActionDialogFragment;
import app.filter3.FilterState;
import app.solvovia.ObjectWrapper;
import app.guide.store.BaseDao;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guides.NavigationHelper;
import app.helpers2.TravelUtils;
import app.livedata.VccViewModel;
import app.locale.UserPrefs;
import app.map.ui.MapViewUtils;
import app.poi3.Poi;
import app.poi3.Trip;
import app.thread.SessionListener;
import app.time.TimeUtils;
import app.ui.BaseTask;
import app.util2.Analytics;
import app.util2.AppUtils;
import app.util2.BundleBuilder;

import add.poi.AddPoiDialog;

import java.time.LocalTime;
import java.time.OffsetDateTime;

public final class GeniusTask extends BaseTask {
    public final ItineraryGeniusActivity activity;
    /**
     * 0, 1 or anything else; each method switches on it, and the default branch covers the
     * accommodation check.
     */
    public final int kind;

    public GeniusTask(ItineraryGeniusActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object doInBackground() {
        Object obj;
        switch (this.kind) {
            case 0:
                ItineraryGeniusActivity instance = this.activity;
                boolean changed = false;
                // Cleared at the start so this run's onResult does its analytics and navigation
                // unless the flag is set again meanwhile.
                instance.resultDelivered = false;
                TripDatabase dao = TripDatabase.getInstance(instance.getApplicationContext());
                Trip trip = Trip.getCurrentOrLoad(true, dao);
                // Example: with currentDayNumber 2 the trip day is the start of the start date's
                // day, per atStartOfDay, plus two days.
                OffsetDateTime tripDay = TimeUtils.atStartOfDay(trip.startDate)
                        .plusDays(trip.currentDayNumber);
                FilterState helper = instance.itineraryHelper;
                OffsetDateTime offsetDateTime = helper.start;
                OffsetDateTime offsetDateTime2 = helper.end;
                // LocalTime.MAX stretches the range end to the last instant of its day, so a trip
                // day on the end date still counts as inside.
                LocalTime localTime = LocalTime.MAX;
                // Move the trip's current day into the chosen range when it lies outside it
                if (!TimeUtils.isWithin(tripDay, offsetDateTime, offsetDateTime2.with(localTime))) {
                    int dayNumber = TimeUtils.dayNumberOf(instance.itineraryHelper.start,
                            trip.startDate,
                            trip.endDate.with(localTime)
                    );
                    // Only a positive day number is written back; changed then becomes true, which
                    // onResult uses to call VccViewModel.dismissFor.
                    if (dayNumber > 0) {
                        Trip.updateCurrentDay(dayNumber, trip.primaryKey, trip.shareId, trip.isTemplate, dao);
                        changed = true;
                    }
                }
                TripDatabase dao2 = TripDatabase.getInstance(instance.getApplicationContext());
                helper = instance.itineraryHelper;
                // Generation uses the range from itineraryHelper read again after the day update,
                // favorites mode 2 when onlyUsedFavorite is set and otherwise the stored
                // U_DO_INCLUDE_FAVORITES integer, and a SessionListener built on this task.
                TravelUtils.generateItinerary(
                        helper.start,
                        helper.end,
                        (instance.onlyUsedFavorite
                                ? 2
                                : UserPrefs.getInstance(instance.getApplicationContext()).getInt(1, "U_DO_INCLUDE_FAVORITES")
                        ),
                        dao2, new SessionListener(this, 1)
                );
                // Autoboxed to Boolean, the type onResult casts for kind 0.
                obj = changed;
                break;
            case 1:
                ItineraryGeniusActivity gen = this.activity;
                // pending holds whether Poi.hasRowsFor finds rows, and onlyUsedFavorite can be
                // true only when it does.
                gen.pending = Poi.hasRowsFor(gen.getDb());
                gen.onlyUsedFavorite = UserPrefs.getInstance(gen.getApplicationContext()).getBoolean("KY_IS_ONLY_FAV", false) && gen.pending;
                return null;
            default:
                BaseDao db = TripDatabase.getInstance(this.activity.getApplicationContext());
                boolean hasAccommodation = false;
                // LIMIT 1 stops at the first active, non-hidden accommodation POI reached through
                // a selected guide; that row's Z_PK decides the answer.
                try (Cursor cursor = db.rawQuery2(
                        " SELECT ZPOI.Z_PK FROM zsubject  left join ZSUBJECTCONFITEM on zsubject.zidmtrip=ZSUBJECTCONFITEM.zsubject left join zguide on zguide.zsubjectconf=ZSUBJECTCONFITEM.zsubjectconf"
                                + BaseDao.guideCityJoin()
                                + " left join zpoi on zpoi.zcity=city.zidmtrip " + BaseDao.cityAreaJoin("ZPOI.ZCITYAREA") + " WHERE  zsubject.ztype='accommodation'  AND zguide.zisselected=1  AND zpoi.zsubject=zsubject.zidmtrip AND ZPOI.ZISACTIVE=1 AND zpoi.ZHIDDEN  = 0   LIMIT 1",
                        null
                )) {
                    // False when the cursor is null or empty or the key is not positive; any
                    // Throwable also leaves it false.
                    hasAccommodation = cursor != null && cursor.moveToFirst() && cursor.getInt(0) > 0;
                } catch (Throwable ignore) {
                }
                obj = hasAccommodation;
                break;
        }
        return obj;
    }

    @Override
    public void onStart() {
        switch (this.kind) {
            case 0:
                ItineraryGeniusActivity context = this.activity;
                // Only kind 0 shows a waiting dialog, with the wait message and a Cancel label;
                // onResult for kind 0 calls removeLoadingDialog when done.
                MapViewUtils.showSessionDialog(
                        R.string.Please_wait_while_the__mTrip_Genius__calculates_your_trip_itinerary,
                        context.getString(R.string.Cancel), context
                                .getString(R.string.Please_wait_while_the__mTrip_Genius__calculates_your_trip_itinerary),
                        context
                );
                return;
            default:
                return;
        }
    }

    @Override
    public final void onResult(Object boolVal) {
        switch (this.kind) {
            case 0:
                final Boolean isChanged = (Boolean) boolVal;
                ItineraryGeniusActivity itineraryGenius = this.activity;
                // Stops when the activity is no longer usable, leaving the dialog, analytics and
                // navigation untouched.
                if (GuideUtilsKt.isFragmentActivityUnavailable(itineraryGenius)) {
                    return;
                }
                ActionDialogFragment.removeLoadingDialog(itineraryGenius);
                // Everything below runs only while resultDelivered is still false, as
                // doInBackground set it.
                if (!itineraryGenius.resultDelivered) {
                    BundleBuilder builder = new BundleBuilder(0);
                    builder.putString("item_category", "itinerary");
                    builder.putString("action", "genius");
                    Bundle bundle = builder.bundle;
                    Analytics.logCreateItem(itineraryGenius.getApplicationContext(), bundle);

                    if (AppUtils.isTrue(isChanged)) {
                        VccViewModel.dismissFor(itineraryGenius);
                    }
                    // A browse source of ACCOMMODATION_GENIUS is cleared from the shared wrapper
                    // before the itinerary opens, so a later result does not take this route
                    // again; any other source sets result -1 (RESULT_OK) and finishes.
                    final BrowseSource browseSource = (BrowseSource) ObjectWrapper.getInstance().target;
                    if (browseSource == BrowseSource.ACCOMMODATION_GENIUS) {
                        ObjectWrapper.getInstance().target = null;
                        NavigationHelper.openItinerary(itineraryGenius, true);
                    } else {
                        itineraryGenius.setResult(-1);
                        itineraryGenius.finish();
                    }
                }
                return;

            case 1:
                //noinspection unused
                String dbName = (String) boolVal;
                ItineraryGeniusActivity gen = this.activity;
                if (gen.isFinishing() || gen.onlyUsedFavoriteSwitch == null || gen.helperView == null || gen.accommodationText == null) {
                    return;
                }

                gen.onlyUsedFavoriteSwitch.setChecked(gen.onlyUsedFavorite);
                // The switch and helper view are enabled only when favorite rows exist, and the
                // switch shows onlyUsedFavorite.
                gen.onlyUsedFavoriteSwitch.setEnabled(gen.pending);

                gen.helperView.setEnabled(gen.pending);

                return;
            default:
                Boolean b = (Boolean) boolVal;
                ItineraryGeniusActivity gen2 = this.activity;
                if (gen2.isFinishing()) {
                    return;
                }
                // True opens the guide browser tagged ACCOMMODATION_GENIUS, which the kind 0
                // result later checks; false opens the add-place dialog with the Private_Place
                // string instead.
                if (b) {
                    GuideBrowserListActivity.start(900000, BrowseSource.ACCOMMODATION_GENIUS, gen2);
                    return;
                } else {
                    AddPoiDialog.showAddPoi(-1, 102, 900000, false, R.string.Private_Place, gen2.getSupportFragmentManager());
                    return;
                }
        }
    }
}
