/*
 * Reads trip bounds from the trip database in the background, then opens a date range picker on
 * the main thread. The picker's selectable span always comes from startRange and endRange. The
 * trip bounds, when read, only fill in a missing start or end selection, and only if hasDefaults
 * is set. onPostExecute does nothing once the activity is unavailable, and passes callback,
 * hasTimeSelection and hasSelected unchanged to DateRangePickers.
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

public final class DateRangeTask extends BaseTask {

    public final OffsetDateTime startRange, endRange, startSelected, endSelected;
    public final boolean hasTimeSelection, hasSelected;
    public final RangeCallback callback;
    public final FragmentManager fragmentManager;
    public final Activity activity;

    public DateRangeTask(Activity activity, FragmentManager fragmentManager, OffsetDateTime startRange, OffsetDateTime endRange, OffsetDateTime startSelected, OffsetDateTime endSelected, RangeCallback callback,
                         boolean hasTimeSelection, boolean hasSelected, boolean hasDefaults) {
        this.activity = activity;
        this.startRange = startRange;
        this.endRange = endRange;
        this.startSelected = startSelected;
        this.endSelected = endSelected;
        this.hasTimeSelection = hasTimeSelection;
        this.hasSelected = hasSelected;
        this.callback = callback;
        this.fragmentManager = fragmentManager;
        this.hasDefaults = hasDefaults;
    }

    /**
     * When true, a null start or end selection is filled from the trip bounds in onPostExecute;
     * when false, nulls reach the picker as they are.
     */
    public final boolean hasDefaults;

    @Override
    public Object doInBackground() {

        Context context = activity.getApplicationContext();

        return TimeUtils.toDateTimes(TimeUtils.readTripBounds(TripDatabase.getInstance(context)));
    }

    @Override
    public void onPostExecute(Object o) {

        OffsetDateTime[] result = (OffsetDateTime[]) o;
        if (GuideUtilsKt.isActivityUnavailable(activity)) return;

        // With no trip bounds the selections are passed exactly as given, even when null, whatever
        // hasDefaults says.
        if (result == null) {
            DateRangePickers.showDateRangePickerDialog(null, this.startRange, endRange, startSelected, endSelected, hasTimeSelection, hasSelected, callback, fragmentManager);
        } else {

            OffsetDateTime actualStart = this.startSelected;

            // Example: with hasDefaults true and startSelected null, the picker opens with the
            // trip's first day as the selected start; a non-null startSelected is always kept.
            if (hasDefaults && actualStart == null) {

                actualStart = result[0];
            }

            OffsetDateTime actualEnd = this.endSelected;

            if (hasDefaults && actualEnd == null) {
                // Index 1 of the trip bounds is the trip end, used only when no end was selected.
                actualEnd = result[1];
            }
            DateRangePickers.showDateRangePickerDialog(null, this.startRange, this.endRange, actualStart, actualEnd, hasTimeSelection, hasSelected, callback, fragmentManager);
        }
    }

}
