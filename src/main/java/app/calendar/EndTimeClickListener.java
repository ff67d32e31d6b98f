package app.calendar;

import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.view.View;

import java.time.OffsetDateTime;

import com.velbevik.view.component.calendar.TowDateTripItemFragment;

/**
 * A tap on one of the two time labels opens a time picker on that end's time: kind 0 the start,
 * kind 1 the end. The picked time goes to the fragment as progress type 1 (start) or 2 (end).
 */
public final class EndTimeClickListener implements View.OnClickListener {
    public final TowDateTripItemFragment fragment;
    public final int kind;

    public EndTimeClickListener(TowDateTripItemFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (fragment.getActivity() == null) {
            return;
        }
        OffsetDateTime current = kind == 0 ? fragment.getStartDate() : fragment.getEndDate();
        if (current == null) {
            current = OffsetDateTime.now();
        }
        int type = kind == 0 ? 1 : 2;
        new TimePickerDialog(fragment.getActivity(), (picker, hour, minute) -> fragment.onProgress(type, hour, minute),
                current.getHour(), current.getMinute(), DateFormat.is24HourFormat(fragment.getActivity())).show();
    }
}
