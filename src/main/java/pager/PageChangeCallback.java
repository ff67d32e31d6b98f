package pager;

import androidx.viewpager2.widget.ViewPager2;

import app.concurrent.AppExecutors;
import app.itinerary5.TripOrderDialog;
import app.poi3.Trip;
import app.ui.BaseTask;

/**
 * Makes the day of the page the user settles on the trip's current day. Page index is the 1-based
 * day number minus one, as in TripOrderDialog.scrollToDay.
 */
public class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final TripOrderDialog owner;

    public PageChangeCallback(TripOrderDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onPageSelected(int position) {
        final Trip trip = owner.trip;
        final int dayNumber = position + 1;
        // The page scrollToDay selects for the current day writes nothing.
        if (trip == null || trip.currentDayNumber == dayNumber) {
            return;
        }
        // The trip the dialog and its pages hold (each drag reads its day) follows what is stored.
        trip.currentDayNumber = dayNumber;
        AppExecutors.cancel(owner.pendingFuture);
        owner.pendingFuture = AppExecutors.runRead(new BaseTask() {
            @Override
            public Object doInBackground() {
                Trip.updateCurrentDay(dayNumber, trip.primaryKey, trip.shareId, trip.isTemplate, owner.getSettings());
                return null;
            }
        });
    }
}
