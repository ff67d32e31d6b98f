/*
 * Base fragment for picking a date range. bindViews stores three text views for each end and two
 * buttons in a DateRangeViews holder. setDates writes a range into the holder and its texts.
 * onRangeSelected pushes a picked range to the FilterViewModel, then to a parent fragment or
 * activity that implements RangeCallback. Subclasses override getLayoutResId, isTransport,
 * bindViews and setDates to add time fields or clamp dates. The holder is nulled in onDestroy,
 * after which most methods return early or return null.
 */
package com.velbevik.view.component.calendar;

import app.action.SwitchObserver;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.viewmodel.base.BaseViewModel;

import com.globus.cosmos.guides.R;

import time.TimeUtils;

import util.AppUtils;

import app.location2.BaseFragment;

import app.calendar.DateRangeViews;

import app.filter3.FilterViewModel;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

import app.cosmos.util.RangeCallback;

public class TowDateFragment extends BaseFragment implements RangeCallback {
    /**
     * isTransport runs during field initialization, before any subclass constructor body. An
     * override still takes effect as long as it only tests the type or returns a constant.
     */
    public DateRangeViews dateViewHolder = new DateRangeViews(isTransport());
    public final SwitchObserver dateSelectListener = new SwitchObserver(this, 29);

    public FilterViewModel calendarPresenter;

    @Override
    public final void onRangeSelected(OffsetDateTime start, OffsetDateTime offsetDateTime) {
        if (dateViewHolder == null) {
            return;
        }
        // This needs onViewCreated to have run, because calendarPresenter is assigned there.
        calendarPresenter.setDates(start, offsetDateTime, true);
        // A parent fragment that implements RangeCallback takes precedence. The activity is
        // notified only when there is no such parent.
        if (getParentFragment() instanceof RangeCallback) {
            ((RangeCallback) getParentFragment()).onRangeSelected(start, offsetDateTime);
        } else if (getActivity() instanceof RangeCallback) {
            ((RangeCallback) getActivity()).onRangeSelected(start, offsetDateTime);
        }
    }

    public final OffsetDateTime getEndDate() {
        return dateViewHolder == null ? null : dateViewHolder.toDate;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutResId(), container, false);
    }

    public boolean isTransport() {
        return this instanceof TowDateTransportFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The holder's references to the destroyed views are dropped before the holder itself is
        // released.
        if (dateViewHolder != null) {
            dateViewHolder.fromDateText = null;
            dateViewHolder.toDateText = null;
            dateViewHolder.fromTimeText = null;
            dateViewHolder.toTimeText = null;
            dateViewHolder.fromDayText = null;
            dateViewHolder.toDayText = null;
            dateViewHolder.positiveButton = null;
            dateViewHolder.negativeButton = null;
        }
        dateViewHolder = null;
        BaseViewModel.removeObserverFromViewModel(calendarPresenter, dateSelectListener);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        calendarPresenter = FilterViewModel.obtain(dateSelectListener, getActivity());
    }

    public int getLayoutResId() {
        return R.layout.tow_date_fragment;
    }

    public final OffsetDateTime getStartDate() {
        return dateViewHolder == null ? null : dateViewHolder.fromDate;
    }

    public void setDates(OffsetDateTime fromDate, OffsetDateTime toDate, boolean force, Context context) {
        if (dateViewHolder == null) {
            return;
        }
        final FragmentManager manager = getChildFragmentManager();
        final FragmentActivity activity = getActivity();
        if (fromDate == null || toDate == null) {
            // default range: from tomorrow, lasting two days
            fromDate = app.time.TimeUtils.now().plusDays(1L);
            // Example: if now is the 10th, the default range runs from the 11th to the 13th,
            // keeping the current time of day.
            toDate = fromDate.plusDays(2L);
        }
        // An attached activity is required, because its application context supplies the
        // formatters and pattern strings.
        final Context appContext = activity.getApplicationContext();
        dateViewHolder.fromDate = fromDate;
        dateViewHolder.toDate = toDate;
        // The to* views receive fromDate and the from* views receive toDate. bindViews maps the
        // to* fields to the arrival ids, so fromDate appears under arrival.
        dateViewHolder.toDateText.setText(fromDate.format(AppUtils.getDayFormatter(appContext)));
        dateViewHolder.toTimeText.setText(fromDate.format(DateTimeFormatter.ofPattern(appContext.getString(R.string.MMM_y))));
        dateViewHolder.toDayText.setText(fromDate.format(DateTimeFormatter.ofPattern(appContext.getString(R.string.EEEE))));
        dateViewHolder.fromDateText.setText(toDate.format(AppUtils.getDayFormatter(appContext)));
        dateViewHolder.fromTimeText.setText(toDate.format(DateTimeFormatter.ofPattern(appContext.getString(R.string.MMM_y))));
        dateViewHolder.fromDayText.setText(toDate.format(DateTimeFormatter.ofPattern(appContext.getString(R.string.EEEE))));
        dateViewHolder.fromDateText.invalidate();
        dateViewHolder.fromTimeText.invalidate();
        dateViewHolder.fromDayText.invalidate();
        dateViewHolder.toDateText.invalidate();
        dateViewHolder.toTimeText.invalidate();
        dateViewHolder.toDayText.invalidate();
        // The buttons are set up again only when force is false. A forced update refreshes the
        // texts alone.
        if (true != force) {
            dateViewHolder.setupButtons(manager, activity, this);
        }
    }

    public void setDatesEnabled(boolean enabled) {
        if (dateViewHolder == null || dateViewHolder.positiveButton == null || dateViewHolder.negativeButton == null) {
            return;
        }
        dateViewHolder.positiveButton.setEnabled(enabled);
        dateViewHolder.negativeButton.setEnabled(enabled);
    }

    public void bindViews(View view) {
        if (dateViewHolder == null) {
            return;
        }
        final FragmentManager manager = getChildFragmentManager();
        final FragmentActivity activity = getActivity();

        dateViewHolder.toDateText = view.findViewById(R.id.dayNumberArrivalTV);
        dateViewHolder.fromDateText = view.findViewById(R.id.dayNumberDepartureTV);
        dateViewHolder.fromTimeText = view.findViewById(R.id.monthDepartureTV);
        dateViewHolder.toTimeText = view.findViewById(R.id.monthArrivalTV);
        dateViewHolder.fromDayText = view.findViewById(R.id.dayNameDepartureTV);
        dateViewHolder.toDayText = view.findViewById(R.id.dayNameArrivalTV);

        dateViewHolder.positiveButton = view.findViewById(R.id.dateTripArrivalLL);
        dateViewHolder.negativeButton = view.findViewById(R.id.dateTripDepartureLL);

        // The buttons are set up only after all eight views have been assigned to the holder.
        dateViewHolder.setupButtons(manager, activity, this);
    }

}
