package app.calendar;

import androidx.lifecycle.Observer;

import app.background.task.BackgroundTask;
import app.concurrent.AppExecutors;
import app.dispatch2.KindDispatchListener;
import app.dialogs3.LegacyListFragment;
import app.dialogs3.SingleTaskFragment;
import app.events.MessageEvent;
import app.filter.ui.FilterFragment;
import app.flight.search.FlightRequestHandler;
import app.flight.search.SearchFlightResultDialog;
import app.guide.browser.BaseGuideListFragment;
import app.more.MoreListViewHolder;
import app.trip3.ListResult;
import util.counter.Counter;
import app.events.Navigator;
import app.filter2.FilterEvent;
import app.filter3.FilterState;
import app.guide.utils.GuideUtilsKt;
import app.location.work.TripWorkHelper;
import app.login.LoginFragment;
import app.poi3.Trip;
import app.tasks.WorkInfo;
import app.visit.VisitReorderDialog;
import app.viewmodel6.Timestamps;
import com.velbevik.view.component.calendar.TowDateTransportFragment;
import com.velbevik.view.component.calendar.TowDateTripItemFragment;
import com.velbevik.view.travel.segment.TripCreateFragment;
import com.velbevik.view.travel.segment.accommodation.AddAccommodationFragment;
import meals.MealTimes;
import visitorder.VisitOrderFragment;

/**
 * Observer that hands each change to the screen it was made for; kind tells which screen and
 * what the value is. Kind 0 hands the transport picker its times, kind 1 the trip item picker its
 * times. Kind 2 hands a presenter binding's loaded list to its adapter, kind 12 a list dialog's
 * loaded rows to its adapter, kind 14 a generic list's rows to that list. Kind 4 hands the login
 * screen its login answers, kind 10 the trip form its dates. Kind 15 closes the accommodation form
 * once the travel sync after its save has ended, kind 17 the flight dialog after its details
 * save. Kind 5 fills the More list's categories, kind 13 a legacy list dialog's rows, kinds 24
 * and 25 the nearby and the coordinate guide's places; kind 9 counts the filter dialog's results,
 * kind 11 hands a screen its events. Kind 22 (the visit re-order dialog) and kind 28 (a day of the visit order)
 * receive the current trip; kind 28 then loads its day's visits.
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
            case 1: {
                // A trip item's times (MultiCursorLoader kind 5): the chosen start and end within the trip's range.
                TowDateTripItemFragment fragment = (TowDateTripItemFragment) target;
                Timestamps timestamps = (Timestamps) value;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && timestamps != null && timestamps.startsAt != null && timestamps.endsAt != null) {
                    fragment.calendarPresenter.setRange(timestamps.createdAt, timestamps.updatedAt, timestamps.startsAt, timestamps.endsAt, true, Boolean.TRUE);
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
            case 4: {
                // A login answer published through FilterViewModelFactory.applyFilter (type 2), with the e-mail used.
                FilterEvent event = (FilterEvent) value;
                if (event != null && event.type == 2) {
                    LoginFragment.handleLoginError((LoginFragment) target, event.target, event.label);
                }
                return;
            }
            case 5: {
                // The More list's categories (LoadTask kind 2, request type 3) go to its row's
                // list, with the price formatter its cards read.
                MoreListViewHolder holder = (MoreListViewHolder) target;
                ListResult result = (ListResult) value;
                if (result != null) {
                    holder.adapter.extra = result.result;
                    holder.adapter.submitList(result.items, null);
                }
                return;
            }
            case 9: {
                // The filter dialog's apply button counts the places the browse list now shows
                // (its item count, counter 4 of GuideController).
                FilterFragment fragment = (FilterFragment) target;
                Counter counter = (Counter) value;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && counter != null && counter.capacity == 4 && fragment.applyButton != null) {
                    fragment.updateApplyButton(counter.value);
                }
                return;
            }
            case 10: {
                // The trip form keeps the dates chosen or loaded for it (an active range only).
                TripCreateFragment fragment = (TripCreateFragment) target;
                FilterState state = (FilterState) value;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && state != null && state.isActive()) {
                    fragment.poiHolder = state;
                }
                return;
            }
            case 11: {
                // A screen event goes to the screen while it is shown.
                SingleTaskFragment fragment = (SingleTaskFragment) target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && value != null) {
                    fragment.onResult((MessageEvent) value);
                }
                return;
            }
            case 12: {
                // The rows a list dialog loaded (ListFragmentBase.getItemList) go to its adapter.
                app.dialogs3.ListFragmentBase fragment = (app.dialogs3.ListFragmentBase) target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && fragment.adapter != null) {
                    fragment.adapter.submitList((java.util.List) value, null);
                }
                return;
            }
            case 13: {
                // The rows a legacy list dialog loaded go to its adapter.
                LegacyListFragment fragment = (LegacyListFragment) target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && fragment.adapter != null) {
                    fragment.adapter.submitList((java.util.List) value, null);
                }
                return;
            }
            case 14: {
                // The rows a generic list loaded go to its list (which checks it is still shown).
                ((app.dialogs3.GenericListFragment) target).updateList((java.util.List) value);
                return;
            }
            case 15: {
                // The travel sync that an accepted accommodation starts (KindDispatchListener kind
                // 10, whose target is the form): once it ends, the trip screen hears of a new
                // accommodation (82) and the form closes.
                AddAccommodationFragment fragment = (AddAccommodationFragment) ((KindDispatchListener) target).target;
                WorkInfo info = value instanceof androidx.work.WorkInfo ? WorkInfo.from((androidx.work.WorkInfo) value) : (WorkInfo) value;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && info != null && TripWorkHelper.isFinished(info)) {
                    if (!fragment.editMode) {
                        Navigator.show(82, fragment.getActivity());
                    }
                    fragment.goBack();
                }
                return;
            }
            case 17: {
                // The travel sync after a flight's details were saved (FlightRequestHandler): once
                // it ends, the flight reads as updated (811) and the dialog closes.
                SearchFlightResultDialog dialog = ((FlightRequestHandler) target).fragment;
                WorkInfo info = value instanceof androidx.work.WorkInfo ? WorkInfo.from((androidx.work.WorkInfo) value) : (WorkInfo) value;
                if (!GuideUtilsKt.isFragmentUnavailable(dialog) && info != null && TripWorkHelper.isFinished(info)) {
                    Navigator.show(811, dialog.getActivity());
                    dialog.dismiss();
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
            case 24:
            case 25: {
                // The places around the nearby or the coordinate guide's point: the list shows them.
                BaseGuideListFragment fragment = (BaseGuideListFragment) target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment) && fragment.adapter != null) {
                    fragment.adapter.changeCursor((android.database.Cursor) value);
                }
                return;
            }
            case 28: {
                VisitOrderFragment fragment = (VisitOrderFragment) target;
                if (!GuideUtilsKt.isFragmentUnavailable(fragment)) {
                    fragment.itinerary = (Trip) value;
                    fragment.future = AppExecutors.cancelAndRunCache(new BackgroundTask(fragment.viewModelFactory.getRepository(true), fragment.dayNumber, value, 15), fragment.future);
                }
                return;
            }
            default:
                return;
        }
    }
}
