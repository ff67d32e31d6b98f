package app.cosmos.util;

import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.ui.BaseTask;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import dates.TimeUtils;

import java.time.OffsetDateTime;

/**
 * Reads trip bounds off the main thread, then opens the single-date picker.
 */
public final class DateRangeLoader extends BaseTask {

    public final OffsetDateTime minDate, maxDate, startDate;
    public final boolean isStartDaySelect;
    public final DateSelectionCallback listener;
    public final FragmentManager fragmentManager;
    public final Activity activity;

    public DateRangeLoader(Activity activity, OffsetDateTime minDate, OffsetDateTime maxDate, OffsetDateTime startDate, boolean isStartDaySelect, DateSelectionCallback listener, FragmentManager fragmentManager) {
        this.activity = activity;
        this.minDate = minDate;
        this.maxDate = maxDate;
        this.startDate = startDate;
        this.isStartDaySelect = isStartDaySelect;
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Object doInBackground() {

        Context context = activity.getApplicationContext();

        return TimeUtils.toDateTimes(TimeUtils.readTripBounds(TripDatabase.getInstance(context)));
    }

    /**
     * onPostExecute receives what doInBackground returned, so that return value must stay an
     * OffsetDateTime array or null.
     */
    @Override
    public void onPostExecute(Object o) {

        OffsetDateTime[] result = (OffsetDateTime[]) o;

        // No dialog is shown once the activity is no longer available.
        if (GuideUtilsKt.isActivityUnavailable(activity)) return;


        // Both branches pass the same constructor values, so the picker opens identically whether
        // or not bounds were loaded.
        if (result == null) {


            DatePickers.showDatePickerDialog(minDate, maxDate, startDate, isStartDaySelect, listener, fragmentManager);

        } else {
            DatePickers.showDatePickerDialog(minDate, maxDate, startDate, isStartDaySelect, listener, fragmentManager);

        }
    }

}
