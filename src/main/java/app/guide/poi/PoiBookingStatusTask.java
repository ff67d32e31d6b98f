/*
 * Runs the background actions of a GuidePoiFragment's buttons: kind 0 flips the POI's favorite
 * flag, and any other kind adds the POI to, or removes it from, the current itinerary day and
 * period. doInBackground does the database work and returns either a Boolean or a HoursStatus.
 * onResult then applies that result to the fragment's toggles and opens whichever dialog the
 * status code asks for. Toggle changes made during the background work are posted to the UI thread
 * through ToggleCheckRunnable2.
 */
package app.guide.poi;

import android.app.Activity;
import android.os.Bundle;

import com.globus.cosmos.guides.R;

import java.time.OffsetDateTime;

import app.poi3.Poi;
import app.poi3.Trip;
import app.poi3.VisitDao;
import schedule.TimePeriod;
import app.dialogs3.AddToItineraryDialog;
import app.dialogs3.AlertDialogFragment;
import app.itinerary7.CreateItineraryDialog;
import viewmodel2.ModelRetainer;
import app.viewmodel.base.SourceViewModel;
import app.state3.ToggleState;
import app.guide.utils.GuideUtilsKt;
import app.util2.BundleBuilder;
import app.util2.Analytics;
import app.guide.store.TripDatabase;
import app.tasks.WaitingTask;
import app.work.RequestHeaders;
import app.guide.store.PoiQueries;

public final class PoiBookingStatusTask extends WaitingTask
{
   /**
    * 0 selects the favorite action; every other value selects the itinerary action.
    */
   public final int kind;
   public final GuidePoiFragment fragment;

   public PoiBookingStatusTask(GuidePoiFragment fragment, int kind)
   {
      this.kind = kind;
      this.fragment = fragment;
   }

   @Override public final Object doInBackground()
   {
      switch (kind)
      {
         case 0:
         {
            Poi poi = fragment.poi;
            boolean favorite = poi.favorite;
            boolean futureFavorite = !favorite;
            // The new state is returned only when the write succeeded, so a failure keeps the old
            // one. With favorite false, success gives true and failure gives false.
            boolean success = Poi.setFavorite(poi.primaryKey, fragment.getDateHelper(), futureFavorite);
            return success ? futureFavorite : favorite;
         }
         default:
         {
            // code and open start null. open gets hasLinkedRows() only in itinerary mode. code is
            // always set before returning, with -1 meaning that none of the dialog codes applies.
            HoursStatus status = new HoursStatus();
            status.code = null;
            status.open = null;
            if (fragment.isInItineraryMode())
            {
               status.open = fragment.hasLinkedRows();
            }
            Trip trip = Trip.getCurrentOrLoad(true, fragment.getDateHelper());
            int code = -1;
            // With no trip, or a trip without a date range, nothing is written and code 58900
            // makes onResult open the create-itinerary dialog.
            if (trip != null && trip.hasDateRange())
            {
               if (fragment.isInItineraryMode())
               {
                  TripDatabase database = TripDatabase.getInstance(fragment.getContext());
                  // If the POI already has a visit on the current day and period, the action
                  // removes it; otherwise the action adds it.
                  if (VisitDao.hasVisit(fragment.poi.primaryKey, trip.currentDayNumber, trip.currentPeriod, trip.primaryKey, database))
                  {
                     boolean succeeded = false;
                     // For an accommodation period, every accommodation visit of that day is
                     // deleted, not only this POI's visit.
                     if (PoiQueries.isAccommodationPeriodType(trip.currentPeriod, database))
                     {
                        succeeded = VisitDao.deleteAccommodationVisits(trip.currentDayNumber, trip.primaryKey, database);
                     }
                     else
                     {
                        succeeded = VisitDao.deleteVisit(fragment.poi.primaryKey, trip.currentDayNumber, trip.currentPeriod, true, true, trip.primaryKey, true, true, database);
                     }
                     if (succeeded)
                     {
                        Activity activity = fragment.getActivity();
                        // Mode 0 unchecks the in-trip toggle. The runnable goes through
                        // runOnUiThread because it changes a view.
                        Runnable runnable = new ToggleCheckRunnable2(fragment, 0);
                        activity.runOnUiThread(runnable);
                     }
                  }
                  else
                  {
                     // The visit date is the trip start shifted by the day number minus one, e.g.
                     // day 3 checks startDate plus two days. Day 1 and lower use the start date
                     // itself.
                     OffsetDateTime from = trip.startDate;
                     if (trip.currentDayNumber >= 2)
                     {
                        from = from.plusDays((long)(trip.currentDayNumber - 1));
                     }
                     TimePeriod period = TimePeriod.valueOf(trip.currentPeriod);
                     // A POI that is not open at that date and period is not added. Code 59000
                     // makes onResult ask whether to add it anyway.
                     if (!fragment.poi.isOpenAt(from, period, database))
                     {
                        code = 59000; // Closed on this day and period; ask whether to add it anyway
                     }
                     else
                     {
                        if (PoiQueries.isAccommodationPeriodType(trip.currentPeriod, database))
                        {
                           // Accommodation opens the stay's date range dialog, which stores the
                           // stay; its listener ignores the range, and the toggle is not changed here.
                           NoOpDateRangeListener task = new NoOpDateRangeListener();
                           accommodation.AccommodationFragment.showDateRangeDialog(fragment.poi.primaryKey, fragment.getChildFragmentManager(), fragment, task);
                        }
                        else
                        {
                           boolean succeeded = VisitDao.appendVisit(fragment.poi.primaryKey, trip.currentDayNumber, trip.currentPeriod, trip.primaryKey, true, database);
                           if (succeeded)
                           {
                              // Trip.cachedMain is reset only after a successful append. Mode 1
                              // then checks the in-trip toggle on the UI thread.
                              Trip.cachedMain = null;
                              Activity activity = fragment.getActivity();
                              Runnable runnable = new ToggleCheckRunnable2(fragment, 1);
                              activity.runOnUiThread(runnable);
                           }
                        }
                     }
                  }
               } // if (fragment.isInItineraryMode())
               else // Not in Itinerary mode
               {
                  // Outside itinerary mode nothing is written, and 58800 makes onResult open the
                  // add-to-itinerary dialog for this POI.
                  code = 58800;
               }
            }
            else // Trip has no date range.  Ask the user to create an itinerary.
            {
               code = 58900;
            }
            status.code = code;
            return status;
         }
      }
   }

   /**
    * Receives the result of doInBackground and always returns false. Nothing is applied once the
    * fragment is unavailable.
    */
   @Override public final boolean onResult(Object responseData)
   {
      switch (kind)
      {
         case 0:
         {
            Boolean result = (Boolean)responseData;
            if (!fragment.isUnavailable())
            {
               // The POI takes the returned state, so after a failed write the toggle goes back to
               // the stored value.
               fragment.poi.favorite = result;
               if (fragment.favoriteToggle != null)
               {
                  fragment.favoriteToggle.setEnabled(true);
                  fragment.favoriteToggle.setChecked(fragment.poi.favorite);
               }
               int poiId = fragment.poi.primaryKey;
               SourceViewModel model = (ModelRetainer)GuideUtilsKt.getViewModel(ModelRetainer.class, fragment.getActivity());
               // A ToggleState for this POI id, with kind 0 and expanded set, is posted to the
               // activity's ModelRetainer.
               ToggleState state = new ToggleState(poiId, 0);
               state.expanded = true;
               model.setSourceItem(state);
               Poi poi = fragment.poi;
               // Only adding a favorite is logged, and only when the POI has a positive tripId;
               // removing a favorite logs nothing.
               if (poi.favorite && poi.tripId > 0)
               {
                  BundleBuilder builder = new BundleBuilder(0);
                  builder.putString("content_type", "favorite");
                  builder.putInt(fragment.poi.tripId, "item_id");
                  builder.putString("item_name", fragment.poi.name);
                  Bundle bundle = builder.bundle;
                  Analytics.logEvent(fragment.getContext(), bundle);
               }
            }
            break;
         }
         default:
         {
            HoursStatus status = (HoursStatus)responseData;
            if (status != null && !fragment.isUnavailable())
            {
               if (fragment.inTripToggle != null)
               {
                  // open is null outside itinerary mode, which leaves the toggle untouched.
                  // Otherwise the toggle is enabled, then checked from hasLinkedRows() in poiMode
                  // 21000 or 21001 and unchecked in any other mode.
                  if (status.open != null)
                  {
                     fragment.inTripToggle.setEnabled(true);
                     boolean isOpen = status.open;
                     if (fragment.poiMode == 21000 || fragment.poiMode == 21001)
                     {
                        fragment.inTripToggle.setChecked(isOpen);
                     }
                     else
                     {
                        fragment.inTripToggle.setChecked(false);
                     }
                  }
               }
               if (status.code != null)
               {
                  if (status.code == 58800)
                  {
                     AddToItineraryDialog.showForPoi(fragment.poi.primaryKey, fragment.getChildFragmentManager());
                  }
                  else if (status.code == 59000) // This POI seems to be closed. Add it anyway?
                  {
                     String cancel = fragment.getString(R.string.Cancel);
                     String ok = fragment.getString(R.string.OK);
                     String message = fragment.getString(R.string.This_point_of_interest_seems_to_be_closed_for_this_day_and_this_period___Add_it_anyway__);
                     AlertDialogFragment.showMessage(59000, fragment.getChildFragmentManager(), cancel, ok, message);
                  }
                  else if (status.code == 58900)
                  {
                     CreateItineraryDialog.showDialog(fragment.getChildFragmentManager());
                  }
                  else
                  {
                     // Reached for code -1, e.g. after a visit was added or removed, or after the
                     // accommodation dialog was opened. The POI id is then dispatched through
                     // ModelRetainer.
                     ModelRetainer.dispatchAction(fragment.poi.primaryKey, fragment.getActivity());
                  }
               }
            }
            break;
         }
      }
      return false;
   }
}
