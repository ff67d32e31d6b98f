/*
 * Handles the confirm button of a single-date Material picker. The picked epoch milliseconds
 * become an OffsetDateTime, which is moved to the start or end of that day before being passed to
 * the DateSelectionCallback.
 */
package app.cosmos.util;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import dates.TimeUtils;

import java.time.LocalTime;
import java.time.OffsetDateTime;

public final class DayBoundListener implements MaterialPickerOnPositiveButtonClickListener<Object> {

    public final DateSelectionCallback callback;
    public final boolean startOfDay;

    public DayBoundListener(DateSelectionCallback dateSelectionCallback, OffsetDateTime toCalendar, boolean startOfDay) {
        this.callback = dateSelectionCallback;
        this.startOfDay = startOfDay;
    }

    @Override
    public void onPositiveButtonClick(Object o) {

        Long millis = (Long) o;

        OffsetDateTime offsetDateTime = TimeUtils.fromEpochSeconds(millis / 1000, null);

        // startOfDay false gives LocalTime.MAX, the last nanosecond of the day; true gives
        // midnight.
        if (!startOfDay) {
            callback.onDateChanged(offsetDateTime.with(LocalTime.MAX));
        } else {
            callback.onDateChanged(offsetDateTime.with(LocalTime.MIN));
        }

    }

}
