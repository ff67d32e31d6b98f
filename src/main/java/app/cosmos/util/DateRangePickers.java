/*
 * Opens a Material date-range picker. Its limits come from DatePickers.constraints, and an
 * existing range is preselected, converted with DatePickers.toPickerMillis. The confirm button
 * hands the picked pair to a DateRangeSelectionListener that wraps the callback.
 */
package app.cosmos.util;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.datepicker.MaterialDatePicker;

import java.time.OffsetDateTime;

/**
 * Opens the date-range picker between startRange and endRange (when both are set), with the given
 * range selected when hasSelected is set; the picked range goes to the callback.
 */
public final class DateRangePickers {

    public static void showDateRangePickerDialog(String title, OffsetDateTime startRange, OffsetDateTime endRange,
                                                 OffsetDateTime startSelected, OffsetDateTime endSelected, boolean hasTimeSelection,
                                                 boolean hasSelected, RangeCallback callback, FragmentManager fragmentManager) {
        MaterialDatePicker.Builder<Pair<Long, Long>> builder = MaterialDatePicker.Builder.dateRangePicker()
                .setCalendarConstraints(DatePickers.constraints(startRange, endRange, 1));
        if (title != null) {
            builder.setTitleText(title);
        }
        // Both ends are needed; a range with only one end set leaves the picker with no selection
        // rather than a one-sided pair.
        if (hasSelected && startSelected != null && endSelected != null) {
            builder.setSelection(new Pair<>(DatePickers.toPickerMillis(startSelected), DatePickers.toPickerMillis(endSelected)));
        }
        MaterialDatePicker<Pair<Long, Long>> picker = builder.build();
        // The time flag passes as true only when both selected dates exist, so a missing one turns
        // it off whatever hasTimeSelection says.
        picker.addOnPositiveButtonClickListener(new DateRangeSelectionListener(hasTimeSelection && startSelected != null && endSelected != null, startSelected, endSelected, true, callback));
        picker.show(fragmentManager, "DATE_RANGE_PICKER");
    }
}
