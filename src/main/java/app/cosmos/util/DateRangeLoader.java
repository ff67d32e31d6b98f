/*
 * Loads trip date bounds off the main thread and then opens a single-date picker limited to them.
 * doInBackground reads the bounds from the trip database through TimeUtils and returns them as a
 * date-time array. onPostExecute runs afterwards and drops the result if the activity is gone.
 * Otherwise it passes the bounds, or the constructor's min and max when none were read, to
 * DatePickers together with the selected date and callback.
 */
package app.cosmos.util;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.ui.BaseTask;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import dates.TimeUtils;

import java.time.OffsetDateTime;

public final class DateRangeLoader extends BaseTask {

    public final OffsetDateTime selectedDate, minDate, maxDate;
    public final boolean isStartDaySelect;
    public final DateSelectionCallback listener;
    public final FragmentManager fragmentManager;
    public final Activity activity;

    public DateRangeLoader(Activity activity, OffsetDateTime selectedDate, OffsetDateTime minDate, OffsetDateTime maxDate, boolean isStartDaySelect, DateSelectionCallback listener, FragmentManager fragmentManager) {
        this.activity = activity;
        this.selectedDate = selectedDate;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.isStartDaySelect = isStartDaySelect;
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object doInBackground() {

        Context context = activity.getApplicationContext();

        // A null result means no trip bounds were read; otherwise onPostExecute uses index 0 as
        // the earliest and index 1 as the latest selectable date.
        return TimeUtils.toDateTimes(TimeUtils.readTripBounds(TripDatabase.getInstance(context)));
    }

    @Override
    public void onPostExecute(Object o) {

        OffsetDateTime[] result = (OffsetDateTime[]) o;

        // Returns without showing a picker when the activity is reported unavailable, so the
        // fetched bounds are discarded.
        if (GuideUtilsKt.isActivityUnavailable(activity)) return;


        // Without trip bounds the constructor's bounds apply; with them only the trip's days can be
        // picked. Either way the picker opens at the selected date.
        if (result == null) {


            DatePickers.showDatePickerDialog(minDate, maxDate, selectedDate, isStartDaySelect, listener, fragmentManager);

        } else {
            DatePickers.showDatePickerDialog(result[0], result[1], selectedDate, isStartDaySelect, listener, fragmentManager);

        }
    }

}
