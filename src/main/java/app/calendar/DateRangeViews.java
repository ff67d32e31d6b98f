package app.calendar;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.time.OffsetDateTime;

import app.concurrent.AppExecutors;
import app.cosmos.util.DateRangeTask;
import com.velbevik.view.component.calendar.TowDateFragment;

/**
 * The views of a two-date picker and the range they show. Both date buttons open the range
 * picker; a picked range goes to the picker fragment's presenter.
 */
public class DateRangeViews {
    /** Whether the range carries times of day as well. */
    public final boolean withTime;
    public OffsetDateTime fromDate;
    public OffsetDateTime toDate;
    /** The times chosen on their own, for a range with times. */
    public OffsetDateTime fromTime;
    public OffsetDateTime toTime;
    public TextView fromDateText;
    public TextView fromDayText;
    public TextView fromTimeText;
    public TextView toDateText;
    public TextView toDayText;
    public TextView toTimeText;
    public View positiveButton;
    public View negativeButton;

    public DateRangeViews(boolean withTime) {
        this.withTime = withTime;
    }

    public void setupButtons(FragmentManager manager, FragmentActivity activity, TowDateFragment fragment) {
        if (activity == null) {
            return;
        }
        View.OnClickListener openPicker = view -> {
            if (fragment.calendarPresenter == null || activity.isFinishing()) {
                return;
            }
            OffsetDateTime now = OffsetDateTime.now();
            OffsetDateTime start = fromDate != null ? fromDate : now;
            OffsetDateTime end = toDate != null ? toDate : start.plusDays(2);
            AppExecutors.submit(new DateRangeTask(activity, manager, now.minusYears(1), now.plusYears(2), start, end,
                    (picked, pickedEnd) -> fragment.calendarPresenter.setDates(picked, pickedEnd, true),
                    withTime, true, false));
        };
        if (positiveButton != null) {
            positiveButton.setOnClickListener(openPicker);
        }
        if (negativeButton != null) {
            negativeButton.setOnClickListener(openPicker);
        }
    }
}
