package app.calendar;

import androidx.lifecycle.Observer;

import app.guide.utils.GuideUtilsKt;
import app.poi3.Trip;
import app.visit.VisitReorderDialog;
import com.velbevik.view.component.calendar.TowDateTransportFragment;
import meals.MealTimes;
import visitorder.VisitOrderFragment;

/**
 * Observer that hands each change to the screen it was made for; kind tells which screen and
 * what the value is. Kind 0 hands the transport picker its times. Kind 2 hands a presenter binding's loaded list to its adapter. Kind 22 (the visit re-order dialog) and kind 28 (a day of the visit order)
 * receive the current trip.
 */
public final class DateChangeListener implements Observer {
    public final Object target;
    public final int kind;

    public DateChangeListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                // A transport's times: the chosen departure and arrival within the trip's range.
                TowDateTransportFragment fragment = (TowDateTransportFragment) target;
                MealTimes times = (MealTimes) value;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && times != null && times.start != null && times.end != null) {
                    fragment.calendarPresenter.setRange(times.departure, times.arrival, times.start, times.end, true, Boolean.TRUE);
                }
                return;
            }
            case 2: {
                // A list loaded for a presenter binding goes to its adapter.
                ui.list.PresenterBinding binding = (ui.list.PresenterBinding) target;
                if (binding.adapter != null) {
                    ((ui.list.BaseListAdapter) binding.adapter).submitList((java.util.List) value, null);
                }
                return;
            }
            case 22: {
                VisitReorderDialog dialog = (VisitReorderDialog) target;
                if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    dialog.visit = (Trip) value;
                }
                return;
            }
            case 28: {
                VisitOrderFragment fragment = (VisitOrderFragment) target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    fragment.itinerary = (Trip) value;
                }
                return;
            }
            default:
                return;
        }
    }
}
