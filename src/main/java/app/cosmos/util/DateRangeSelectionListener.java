/*
 * Turns the confirmed range from a Material range picker into two OffsetDateTime values and passes
 * them to a RangeCallback. The picker delivers a pair of epoch milliseconds, and each is divided
 * by 1000 for TimeUtils. Each end then either takes the hour and minute of the stored start and
 * end times or is moved to the very start or very end of its day.
 */
package app.cosmos.util;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import dates.TimeUtils;

import java.time.LocalTime;
import java.time.OffsetDateTime;

import androidx.core.util.Pair;

public final class DateRangeSelectionListener implements MaterialPickerOnPositiveButtonClickListener<Object> {

    public final boolean hasTimeSelection;
    public final OffsetDateTime startSelectedTime, endSelectedTime;
    public final boolean isStartDaySelection;
    public final RangeCallback callback;

    public DateRangeSelectionListener(boolean hasTimeSelection, OffsetDateTime startSelected, OffsetDateTime endSelected, boolean isStartDaySelection, RangeCallback callback) {
        this.hasTimeSelection = hasTimeSelection;
        this.startSelectedTime = startSelected;
        this.endSelectedTime = endSelected;
        this.isStartDaySelection = isStartDaySelection;
        this.callback = callback;
    }

    @Override
    public void onPositiveButtonClick(Object o) {

        Pair range = (Pair) o;

        // Integer division drops the milliseconds, e.g. 1700000000123 becomes 1700000000 seconds;
        // range.first is the start of the range and range.second the end.
        OffsetDateTime startDate = TimeUtils.fromEpochSeconds((Long) range.first / 1000, null);
        OffsetDateTime endDate = TimeUtils.fromEpochSeconds((Long) range.second / 1000, null);

        if (this.hasTimeSelection) {

            // Only hour and minute are copied from the stored times; seconds and nanoseconds stay
            // as the epoch conversion produced them.
            startDate = startDate.withHour(startSelectedTime.getHour()).withMinute(startSelectedTime.getMinute());

            endDate = endDate.withHour(endSelectedTime.getHour()).withMinute(endSelectedTime.getMinute());
        } else if (!this.hasTimeSelection) {

            // Both ends get the same bound: LocalTime.MIN (00:00) when selecting by start day,
            // LocalTime.MAX (23:59:59.999999999) otherwise.
            if (isStartDaySelection) {
                startDate = startDate.with(LocalTime.MIN);
                endDate = endDate.with(LocalTime.MIN);
            } else {
                startDate = startDate.with(LocalTime.MAX);
                endDate = endDate.with(LocalTime.MAX);
            }
        }

        callback.onRangeSelected(startDate, endDate);
    }

}
