/*
 * Builds two parallel lists of day labels for the current trip, then creates the pair of
 * DayPickerItem navigators that show them. computeDays returns {weeks, days}. For a template trip
 * these hold the string Day and " n" for each day of its duration; otherwise they hold the weekday
 * abbreviation and the formatted date for each day from the start date. While building them it
 * writes pager.b, and for dated trips it also adds dates to pager.d. showResult then uses pager.b
 * as the starting index of both items and stores the items in pager.f and pager.e.
 */
package app.calendar;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.camera.core.impl.g1_2;

import com.globus.cosmos.guides.R;

import app.guide.nav.NavigatorBase;
import app.guide.store.BaseDao;
import app.locale.UserPrefs;
import app.poi3.Trip;
import app.time.TimeUtils;
import app.ui.BaseTask;
import app.util2.AppUtils;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

/// Loads the day labels of the current trip for the two day pickers
public final class PickerLoadTask extends BaseTask {

    public final g1_2 pager;
    public final Context context;
    public final BaseDao zone;
    public final View root, startView, endView;
    public final TextView startLabel, endLabel;
    public final boolean darkTheme, alternate;

    public PickerLoadTask(g1_2 pager, Context context, boolean alternate, BaseDao zone, View root, View startView, View endView, TextView startLabel, boolean darkTheme, TextView endLabel)
    {
        this.pager = pager;
        this.context = context;
        this.alternate = alternate;
        this.zone = zone;
        this.root = root;
        this.startView = startView;
        this.endView = endView;
        this.startLabel = startLabel;
        this.darkTheme = darkTheme;
        this.endLabel = endLabel;
    }

    @Override
    public final Object computeDays()
    {
        Context context = this.context;
        ArrayList weeks = new ArrayList<String>();
        ArrayList days = new ArrayList<String>();
        boolean alternate;
        try {
            DateTimeFormatter dayOfMonthFormatter = AppUtils.getDayFormatter(context);
            DateTimeFormatter dayOfWeekFormatter = DateTimeFormatter.ofPattern("EEE", UserPrefs.getLocale(context));
            alternate = this.alternate;
            // both branches load the trip the same way
            Trip trip = alternate ? Trip.getCurrentOrLoad(true, zone) : Trip.getCurrentOrLoad(true, zone);
            boolean dayNumbers = trip.isTemplate;
            g1_2 state = this.pager;
            if (dayNumbers) {
                Duration duration = Duration.ofMillis(trip.duration);
                long durationInDays = duration.toDays();
                long hours = duration.toHours() % 24L;
                long minutes = duration.toMinutes() % 60L;
                // A partial day counts as a full one: 2 days 5 hours gives 3 entries, and exactly
                // 48 hours gives 2.
                if (hours > 0L || minutes > 0L) {
                    ++durationInDays;
                }
                int days0 = (int) durationInDays;
                for (int i = 0; i < days0; i++) {
                    weeks.add(context.getString(R.string.Day));
                    days.add(" " + (i + 1));
                    // pager.b ends as currentDayNumber - 1 when currentDayNumber lies in 0..days0.
                    // For example, 5 days with currentDayNumber 2 give b = 1, currentDayNumber 0
                    // gives -1, and a larger value leaves b untouched.
                    if (i == trip.currentDayNumber)
                        state.b = i - 1;
                }
                // The loop stops at days0 - 1, so a currentDayNumber equal to days0 is caught here
                // and also gives days0 - 1.
                if ((days0) == trip.currentDayNumber)
                    state.b = days0 - 1;
            } else {
                OffsetDateTime fromDate = trip.startDate;
                long tripLengthDays;
                // With no start date, the picker shows three days starting tomorrow.
                if (fromDate == null) {
                    fromDate = TimeUtils.now().plusDays(1L);
                    tripLengthDays = 2L;
                } else {
                    tripLengthDays = (fromDate == null || trip.endDate == null) ? 2L : TimeUtils.daysBetween(fromDate, trip.endDate);
                }
                // Dates are appended to the list in pager.d, and the loop below formats every
                // entry of that list.
                ArrayList dates = (ArrayList) state.d;
                // Both ends count, so a length of 4 from daysBetween gives 5 dates.
                long daysTripCount = tripLengthDays + 1;
                for (int i = 0; i < daysTripCount; i++) {
                    dates.add(fromDate.plusDays(i));
                    if (i == trip.currentDayNumber)
                        state.b = i - 1;
                }
                if ((daysTripCount) == trip.currentDayNumber)
                    state.b = (int) (daysTripCount - 1);

                for (Object n : dates) {
                    fromDate = (OffsetDateTime) n;
                    weeks.add(fromDate.format(dayOfWeekFormatter));
                    days.add(fromDate.format(dayOfMonthFormatter));
                }
            }
        } catch (Exception e) {
            // On any exception the lists built so far are returned, so a partial result can reach
            // showResult.
            return new ArrayList[] { weeks, days };
        }
        return new ArrayList[] { weeks, days };
    }

    @Override
    public final void showResult(Object result)
    {
        ArrayList[] results = (ArrayList[]) result;
        View root = this.root;
        // Nothing is shown when the root view is gone or its Activity is finishing.
        if (root == null || root.getContext() == null || (root.getContext() instanceof Activity && ((Activity) root.getContext()).isFinishing()))
            return;

        // Fewer than two labels leave nothing to pick, so the whole picker row is hidden.
        if (results == null || results[0] == null || results[0].size() < 2) {
            root.setVisibility(View.GONE);
            return;
        }
        g1_2 state = pager;
        // pager.f is set before the kind-1 item is built, because that item's constructor reads
        // pager.f through setItems whenever pager.c is already true.
        state.f = new DayPickerItem(this, results[1], startView, endView, state.b, startLabel, 0);
        NavigatorBase endPicker = new DayPickerItem(this, results[0], startView, endView, state.b, endLabel, 1);
        state.e = endPicker;
        state.c = true;
        // Both items start at pager.b, and g1_2.v is given that index plus one.
        g1_2.v(state, endPicker.index + 1, g1_2.w(state), true);
    }
}
