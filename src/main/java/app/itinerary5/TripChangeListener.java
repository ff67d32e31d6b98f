/*
 * Observer that TripOrderDialog registers twice, once per kind. Kind 0 receives Trip updates and
 * refreshes the header. Kind 1 receives page lists and hands them to the pager adapter's differ.
 * Other kinds ignore their values.
 */
package app.itinerary5;

import androidx.lifecycle.Observer;
import android.view.View;


import java.time.OffsetDateTime;
import java.util.ArrayList;

import app.poi3.Trip;

import app.refresh2.DispatchRunnable;

import utils.TimeUtils;

public final class TripChangeListener implements Observer {
    public final int kind;
    public final TripOrderDialog owner;

    public TripChangeListener(TripOrderDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        TripOrderDialog tripDialog = this.owner;
        int t = this.kind;
        if (t == 0) {
            Trip trip = (Trip) value;
            // When no trip is stored yet, or the last value was null, the selection is saved;
            // later trips only move the pager to their day.
            if (tripDialog.trip == null) {
                tripDialog.selectionFactory.saveSelection(trip);
            } else {
                tripDialog.scrollToDay(trip);
            }

            tripDialog.trip = trip;
            tripDialog.mapIcon.setVisibility(trip != null && trip.hasVisitInCurrentDay ? View.VISIBLE : View.GONE);
            // The view fields are null before onViewCreated and after onDestroy, and the header
            // text is skipped then.
            if (tripDialog.dateFormat != null && tripDialog.weekdayFormat != null && tripDialog.dateText != null && tripDialog.dayNumberText != null && tripDialog.trip != null) {
                OffsetDateTime start = tripDialog.trip.startDate;
                // currentDayNumber counts from 1, so day 1 shows the start date and day 3 shows
                // the start date plus two days.
                OffsetDateTime dayDate = start.plusDays(tripDialog.trip.currentDayNumber - 1);
                if (dayDate != null) {
                    tripDialog.dateText.setText(dayDate.format(tripDialog.weekdayFormat));
                    tripDialog.dayNumberText.setText(dayDate.format(tripDialog.dateFormat));
                }
            }
        } else if (t == 1) {
            ArrayList items = (ArrayList) value;
            tripDialog.pagerAdapter.differ.submitList(items, new DispatchRunnable(tripDialog, 4));
        }
    }
}
