/*
 * Date-range fragment with arrival and departure toggles that clamps a requested range to the
 * trip's dates before passing it on. When its view is created it binds both toggles to this
 * fragment's change handler, registers a VccViewModel observer and starts a LoadTask. Each toggle
 * change is written to UserPrefs. setDates reads trip, both toggles and arrivalKey, so it may only
 * run after they are set and before onDestroy clears them.
 */
package com.velbevik.view.component.calendar;

import app.action.SwitchObserver;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.globus.cosmos.guides.R;

import app.task.LoadTask;

import app.viewmodel.base.BaseViewModel;

import app.concurrent.AppExecutors;

import app.livedata.VccViewModel;

import app.locale.UserPrefs;

import app.poi3.Trip;

import time.TimeUtils;

import java.time.OffsetDateTime;

public class ItineraryGeniusTowDateFragment extends TowDateFragment implements CompoundButton.OnCheckedChangeListener {

    public ToggleButton arrivalToggle;
    public ToggleButton departureToggle;
    public String arrivalKey;
    public String departureKey;
    public Trip trip;

    public VccViewModel dateRangeHelper;
    public SwitchObserver dateChangeListener = new SwitchObserver(this, 28);

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        final int id = buttonView.getId();
        if (id == R.id.arrivalTB) {
            final UserPrefs userPrefs = UserPrefs.getInstance(getContext());
            userPrefs.putBoolean(departureKey, isChecked);
        } else if (id == R.id.departureTB) {
            final UserPrefs userPrefs = UserPrefs.getInstance(getContext());
            userPrefs.putBoolean(arrivalKey, isChecked);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        arrivalToggle = null;
        departureToggle = null;
        arrivalKey = null;
        departureKey = null;
        trip = null;

        // The observer is detached before the references are nulled, because the removal call
        // needs both of them.
        BaseViewModel.removeObserverFromRepository(dateRangeHelper, dateChangeListener);
        dateRangeHelper = null;
        dateChangeListener = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        arrivalToggle = view.findViewById(R.id.arrivalTB);
        departureToggle = view.findViewById(R.id.departureTB);

        arrivalToggle.setOnCheckedChangeListener(this);
        departureToggle.setOnCheckedChangeListener(this);

        dateRangeHelper = VccViewModel.bindObserver(dateChangeListener, getActivity());
        AppExecutors.runNetwork(new LoadTask(this, 21));
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.tow_date_with_period_fragment;
    }

    @Override
    public final void setDates(final OffsetDateTime fromDate, final OffsetDateTime toDate, boolean force, Context context) {
        // Null dates skip the clamping and go straight to the base class, which substitutes its
        // default range.
        if (fromDate == null || toDate == null) {
            super.setDates(fromDate, toDate, force, context);
            return;
        }
        OffsetDateTime fDate;
        OffsetDateTime tDate;

        // start holds the trip's end date and final1 its start date. The tests below treat the
        // span fixedFinal..fixedStart as the trip.
        final OffsetDateTime start = trip.endDate;
        final OffsetDateTime final1 = trip.startDate;
        final OffsetDateTime lastStart = TimeUtils.normalize(fromDate);
        final OffsetDateTime lastFinal = TimeUtils.normalize(toDate);
        final OffsetDateTime fixedStart = TimeUtils.normalize(start);
        final OffsetDateTime fixedFinal = TimeUtils.normalize(final1);

        // A trip with neither date set keeps the requested range as normalized.
        if (final1 == null && start == null) {
            fDate = lastStart;
            tDate = lastFinal;
        } else if (lastStart.isBefore(fixedStart) && lastStart.isAfter(fixedFinal) && lastFinal.isAfter(fixedFinal) && lastFinal.isBefore
                (fixedStart)) {
            // Both ends lie strictly inside the trip, so the normalized range is kept.
            fDate = lastStart;
            tDate = lastFinal;
        } else if (lastStart.isBefore(fixedStart) && lastStart.isAfter(fixedFinal)) {
            // Only the start lies strictly inside. The end is clamped to the trip's raw end, so a
            // trip of the 1st to the 10th with a range of the 5th to the 12th gives the 5th to the
            // 10th.
            fDate = lastStart;
            tDate = start;
        } else if (lastFinal.isAfter(fixedFinal) && lastFinal.isBefore(fixedStart)) {
            // Only the end lies strictly inside. The start is clamped to the trip's raw start, so
            // a trip of the 1st to the 10th with a range of the 1st to the 4th gives the trip
            // start to the 4th, because the comparisons are strict.
            fDate = final1;
            tDate = lastFinal;
        } else {
            // Neither end lies strictly inside the trip, so the full trip range is used.
            fDate = final1;
            tDate = start;
        }

        // For a single-day range with only departure checked, departure is unchecked. setChecked
        // also fires onCheckedChanged for that toggle, and arrivalKey is then written false.
        if (fDate.isEqual(tDate) && !arrivalToggle.isChecked() && departureToggle.isChecked()) {
            departureToggle.setChecked(false);
            final UserPrefs userPrefs = UserPrefs.getInstance(getContext());
            userPrefs.putBoolean(arrivalKey, false);
        }

        super.setDates(fDate, tDate, force, context);
    }
}
