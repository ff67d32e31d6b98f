package app.cosmos.util;

import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.CalendarConstraints;
import com.google.android.material.datepicker.MaterialDatePicker;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;

/**
 * Opens the single-date picker: only days between minDate and maxDate can be picked when both are
 * set, and the picked day goes to the listener at its start or its end.
 */
public final class DatePickers {

    /** The picker's value of the day of dateTime: its midnight in UTC, in milliseconds. */
    public static long toPickerMillis(OffsetDateTime dateTime) {
        return dateTime.toLocalDate().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli();
    }

    /** The days between start and end, when both are set. */
    public static CalendarConstraints constraints(OffsetDateTime start, OffsetDateTime end, int mode) {
        CalendarConstraints.Builder constraints = new CalendarConstraints.Builder();
        if (start != null && end != null) {
            constraints.setStart(toPickerMillis(start)).setEnd(toPickerMillis(end));
            constraints.setValidator(new DateRangeValidator(start, end, mode));
        }
        return constraints.build();
    }

    public static void showDatePickerDialog(OffsetDateTime minDate, OffsetDateTime maxDate, OffsetDateTime startDate,
                                            boolean isStartDaySelect, DateSelectionCallback listener, FragmentManager fragmentManager) {
        MaterialDatePicker.Builder<Long> builder = MaterialDatePicker.Builder.datePicker()
                .setCalendarConstraints(constraints(minDate, maxDate, 0));
        if (startDate != null) {
            builder.setSelection(toPickerMillis(startDate));
        }
        MaterialDatePicker<Long> picker = builder.build();
        picker.addOnPositiveButtonClickListener(new DayBoundListener(listener, startDate, isStartDaySelect));
        picker.show(fragmentManager, "DATE_PICKER");
    }
}
