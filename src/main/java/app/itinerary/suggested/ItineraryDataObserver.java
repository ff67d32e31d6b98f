/*
 * Carries itinerary data from observed values into the suggested-itinerary activity, and the mode
 * passed to the constructor picks the branch. Mode 0 expects an ArrayList and submits it to the
 * activity's itineraryAdapter. Every other mode expects a Trip and copies its dates into the
 * activity's shared startDate and endDate fields. It then starts ItineraryLoadTask in mode 1 on
 * the background executor. The same date fields are read later by ItineraryLoadTask mode 0 when
 * the trip is saved.
 */
package app.itinerary.suggested;

import androidx.lifecycle.Observer;

import com.velbevik.view.itinerary.suggested.FenvoLioActivity;

import java.time.OffsetDateTime;
import java.util.ArrayList;

import app.poi3.Trip;

import app.support.UiTaskRunnable;

import app.concurrent.AppExecutors;

import time.TimeUtils;

public final class ItineraryDataObserver implements Observer {
    public final int mode;
    public final FenvoLioActivity activity;

    public ItineraryDataObserver(FenvoLioActivity fenvoLioActivity, int i) {
        this.mode = i;
        this.activity = fenvoLioActivity;
    }

    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0:
                ArrayList arrayList = (ArrayList) obj;
                // A null list is ignored, so the adapter keeps whatever it already shows.
                if (arrayList == null) {
                    return;
                }
                // The UiTaskRunnable is passed as the submitList completion callback and gets the
                // same list, so it runs only after the adapter has taken the new items.
                this.activity.itineraryAdapter.submitList(arrayList, new UiTaskRunnable(this.activity, arrayList, 19));
                return;
            default:
                Trip trip = (Trip) obj;
                int i = FenvoLioActivity.REQUEST_FLAG;
                // A finishing activity gets no date changes and no reload, and a null Trip is also
                // dropped.
                if (!this.activity.isFinishing()) {
                    if (trip != null) {
                        this.activity.startDate = trip.startDate;
                        this.activity.endDate = trip.endDate;
                        // If either date is missing, both are replaced, so a trip with only a
                        // start date still gets a fresh pair: a current time of day 10 gives start
                        // day 10 and end day 12.
                        if (this.activity.startDate == null || this.activity.endDate == null) {
                            // Trip without dates: span two days from the current date
                            OffsetDateTime[] pair = new OffsetDateTime[2];
                            pair[0] = TimeUtils.currentDateTime();
                            pair[1] = pair[0].plusDays(2);
                            this.activity.startDate = pair[0];
                            this.activity.endDate = pair[1];
                        }
                        // Mode 1 clears the shared template preference off the main thread, then
                        // reloads the activity's itineraries.
                        AppExecutors.runBackground(new ItineraryLoadTask(this.activity, 1));
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
