/*
 * Routes clicks from itinerary rows to the hosting FenvoLioActivity, choosing the reaction by the
 * integer action fixed at construction. Action 0 queues an ItineraryLoadTask on the disk executor.
 * Actions 1 and 2 open the date range picker prefilled with the activity's start and end dates,
 * and action 3 shows a notice. Any other value opens the itinerary when the current trip has
 * dates, or the picker when it does not. Every branch casts the host to FenvoLioActivity, so a
 * host of another type fails with ClassCastException on the first click.
 */
package app.fenvoLio;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.velbevik.view.itinerary.suggested.FenvoLioActivity;

import app.cosmos.util.AppUtils;
import app.concurrent.AppExecutors;
import app.guide.store.TripDatabase;
import app.guides.NavigationHelper;
import app.itinerary.suggested.ItineraryCallback;
import app.itinerary.suggested.ItineraryLoadTask;
import app.poi3.Trip;
import app.util2.StringUtils;

import java.time.OffsetDateTime;

public final class ItineraryClickListener implements View.OnClickListener {
    /**
     * Selects the switch branch in onClick; it is final, so one listener instance always performs
     * the same action.
     */
    public final int action;
    public final ItineraryCallback host;

    public ItineraryClickListener(ItineraryCallback host, int bootstrap) {
        this.action = bootstrap;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0 -> {
                FenvoLioActivity activity = (FenvoLioActivity) host;
                // The load runs on the disk executor rather than on the click thread, and 0 is
                // passed to the task unchanged.
                AppExecutors.runDisk(new ItineraryLoadTask(activity, 0));
            }
            case 1 -> {
                FenvoLioActivity activity = (FenvoLioActivity) host;
                OffsetDateTime startDate = activity.startDate;
                OffsetDateTime endDate = activity.endDate;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                // The null arguments and the three flags are the same as in case 2 and in the
                // dateless default branch, so every picker entry point opens it configured the
                // same way.
                AppUtils.showDateRangePickerSafely(
                        activity,
                        fragmentManager,
                        startDate,
                        endDate,
                        null,
                        null,
                        activity,
                        true,
                        false,
                        true);
            }
            case 2 -> {
                FenvoLioActivity activity = (FenvoLioActivity) host;
                OffsetDateTime startDate = activity.startDate;
                OffsetDateTime endDate = activity.endDate;
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                AppUtils.showDateRangePickerSafely(
                        activity,
                        fragmentManager,
                        startDate,
                        endDate,
                        null,
                        null,
                        activity,
                        true,
                        false,
                        true);
            }
            case 3 -> {
                FenvoLioActivity activity = (FenvoLioActivity) host;
                StringUtils.showNoticeAsync(activity);
            }
            default -> {
                FenvoLioActivity activity = (FenvoLioActivity) host;
                // Gets the current trip or loads it from the app TripDatabase. A trip with dates
                // goes straight to the itinerary screen, while one without dates makes the user
                // choose a range first.
                Trip trip = Trip.getCurrentOrLoad(true, TripDatabase.getInstance(activity.getApplicationContext()));
                if (trip.hasDates()) {
                    NavigationHelper.openItinerary(activity, true);
                } else {
                    OffsetDateTime startDate = activity.startDate;
                    OffsetDateTime endDate = activity.endDate;
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    AppUtils.showDateRangePickerSafely(
                            activity,
                            fragmentManager,
                            startDate,
                            endDate,
                            null,
                            null,
                            activity,
                            true,
                            false,
                            true);
                }
            }
        }
    }
}
