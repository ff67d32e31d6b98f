package app.calendar;

import android.view.View;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import com.velbevik.view.component.calendar.TowDateFragment;
import java.time.OffsetDateTime;

public class DateRangeViews {
    public OffsetDateTime fromDate;
    public String fromDateText;
    public String fromDayText;
    public Object fromTime;
    public String fromTimeText;
    public View negativeButton;
    public View positiveButton;
    public OffsetDateTime toDate;
    public String toDateText;
    public String toDayText;
    public Object toTime;
    public String toTimeText;

    public DateRangeViews(boolean arg0) {
    }

    public Object setupButtons(FragmentManager arg0, FragmentActivity arg1, TowDateFragment arg2) {
        return null;
    }
}
