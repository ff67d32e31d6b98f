/*
 * Queued from the delete confirmation in ItineraryDayFragment, where otherId is the travel mode id
 * parsed from the dialog code. The background result decides whether a toast is shown, and the day
 * list is then reloaded.
 */
package itinerary;

import app.concurrent.AppExecutors;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.guide3.GuideBackgroundTask;
import app.helpers2.TravelUtils;
import app.poi3.Trip;
import app.ui.BaseTask;

import com.globus.cosmos.guides.R;

import viewmodel3.AppContextViewModel;

// Removes a visit from the trip
public final class RemoveVisitTask extends BaseTask {

    public final ItineraryDayFragment fragment;
    public final int visitId;
    public final int otherId;
    public final boolean showToast;

    public RemoveVisitTask(ItineraryDayFragment ItineraryDayFragment, int i, int i2, boolean z) {
        this.fragment = ItineraryDayFragment;
        this.visitId = i;
        this.otherId = i2;
        this.showToast = z;
    }

    @Override
    public final Object doInBackground() {
        ItineraryDayFragment fragment = this.fragment;
        Trip day = fragment.dayData;
        // The trip's primaryKey and currentDayNumber are read from dayData at run time, not the
        // fragment's own dayNumber.
        int encodedShareId = day.primaryKey;
        int currentDayNumber = day.currentDayNumber;
        TripDatabase instance = TripDatabase.getInstance(fragment.getContext());
        // The result of d_2.J is returned unchanged, and onPostExecute reads it as a Boolean.
        return com.bumptech.glide.d_2.J(this.visitId, encodedShareId, this.otherId, currentDayNumber, instance);
    }

    @Override
    public final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        ItineraryDayFragment ItineraryDayFragment = this.fragment;
        if (!GuideUtilsKt.isFragmentUnavailable(ItineraryDayFragment)) {
            // The toast needs both the constructor flag and a true result.
            if (this.showToast && success) {
                TravelUtils.showToastResource(R.string.Removed_from_your_itinerary, ItineraryDayFragment.getActivity(), 0);
            }
            // The day is reloaded whether or not removal succeeded, as long as onDestroy has not
            // cleared viewModel.
            if (ItineraryDayFragment.viewModel != null) {
                AppExecutors.runDual(new GuideBackgroundTask((AppContextViewModel) ItineraryDayFragment.viewModel.getRepository(false), ItineraryDayFragment.dayNumber, ItineraryDayFragment.dayData, ItineraryDayFragment.loading, 2));
            }
        }
    }
}
