/*
 * Routes LiveData updates on the trip entry screen to TripEntryActivity, with one observer per
 * kind. Kind 0 forwards a WorkInfo, kind 1 loads an ItineraryGroup into the trip list, kind 2
 * reacts to a MessageEvent by code, and any other kind forwards a p0_2. Kinds 1 and 2 do nothing
 * while the activity is finishing. Each branch casts the value before use, so its type must match
 * the kind.
 */
package app.trip4;

import app.tasks.p0_2;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.velbevik.dao.model.container.travel.Trip;
import app.helpers2.TravelUtils;
import app.trip.calendar.CalendarViewModel;
import app.trip.calendar.ItineraryGroup;
import app.trip.ui.TripEntryViews;
import app.util.GuideHelpers;
import app.util2.AppUtils;

import callbacks.CommitCallback;

import device.DeviceUtils;

import app.events.MessageEvent;

import com.globus.cosmos.guides.R;
import com.velbevik.view.travel.destination.TripEntryActivity;
import com.velbevik.view.travel.trip.activity.TripActivity;

public final class TripEntryObserver implements Observer {
    public final TripEntryActivity activity;
    public final int kind;

    public TripEntryObserver(TripEntryActivity tripEntryActivity, int i) {
        this.kind = i;
        this.activity = tripEntryActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        TripEntryActivity tripEntryActivity = this.activity;
        switch (kind) {
            // kind 0 receives the loader's WorkInfo and the default a p0_2; each goes to its own
            // activity handler.
            case 0:
                androidx.work.WorkInfo workInfo = (androidx.work.WorkInfo) obj;
                tripEntryActivity.handleWorkInfo(workInfo);
                return;
            case 1:
                ItineraryGroup itineraryGroup = (ItineraryGroup) obj;
                int i2 = TripEntryActivity.defaultFlag;
                if (!tripEntryActivity.isFinishing()) {
                    // A null group shows the error snackbar and leaves the list as it was.
                    if (itineraryGroup == null) {
                        tripEntryActivity.showSnackbar(R.string.An_error_has_occured__please_try_later);
                        return;
                    }
                    Trip trip = itineraryGroup.source;
                    // A trip that is missing or not expired resets the saved scroll state and,
                    // with no network, hides the loader and shows a toast. An expired trip skips
                    // both steps, yet its entries are still submitted along with a CommitCallback
                    // carrying the group.
                    if (trip == null || !trip.expired) {
                        GuideHelpers.resetScrollState(tripEntryActivity.getApplicationContext());
                        if (!DeviceUtils.isInternetAvailable(tripEntryActivity.getApplicationContext())) {
                            tripEntryActivity.hideLoading();
                            TravelUtils.showToastResource(R.string.No_network_is_detected, tripEntryActivity, 0);
                        }
                    }
                    tripEntryActivity.tripAdapter.submitList(itineraryGroup.entries, new CommitCallback(tripEntryActivity, itineraryGroup, false, 16));
                    return;
                }
                return;
            case 2:
                MessageEvent messageEvent = (MessageEvent) obj;
                int i3 = TripEntryActivity.defaultFlag;
                if (!tripEntryActivity.isFinishing()) {

                    // Code 855 clears the calendar view model's segment, trip, anniversary and
                    // holiday sources. When a presenter exists it resets the remember-location and
                    // My Trips labels and refreshes the session repository. The reload with true
                    // and status event 20 run even without a presenter.
                    if (MessageEvent.hasCode(messageEvent, 855)) {
                        // getRepository(false) must return a CalendarViewModel, or this cast
                        // fails.
                        CalendarViewModel calendarViewModel = (CalendarViewModel) tripEntryActivity.tripViewModel.getRepository(false);
                        calendarViewModel.segmentSource = null;
                        calendarViewModel.tripSource = null;
                        calendarViewModel.anniversarySource = null;
                        calendarViewModel.holidaySource = null;
                        TripEntryViews tripEntryViews = tripEntryActivity.presenter;
                        if (tripEntryViews != null) {
                            tripEntryActivity.getBaseContext();
                            com.google.android.material.datepicker.d_2 rememberLocation = tripEntryViews.rememberLocation;
                            ((TextView) rememberLocation.f).setText(R.string.Remember_Ship_Location);
                            ((TextView) rememberLocation.h).setText(R.string.Remember_location);
                            ((TextView) rememberLocation.d).setText(R.string.Directions_to_ship);
                            ((TextView) rememberLocation.g).setText(R.string.Directions_to_saved_location);
                            ((TextView) tripEntryViews.myTripSection.titleView).setText(R.string.My_Trips);
                            tripEntryViews.sessionModel.refreshRepository();
                        }
                        tripEntryActivity.reloadData(true);
                        tripEntryActivity.sendStatusEvent(20);
                    } else if (MessageEvent.hasCode(messageEvent, 82)) {
                        tripEntryActivity.showSnackbar(R.string.The_accommodation_has_been_created);
                    } else if (!MessageEvent.hasAnyCode(messageEvent, 83, 84)) {
                        // Each remaining code maps to one snackbar or launch; an event carrying
                        // none of the listed codes changes nothing.
                        if (MessageEvent.hasCode(messageEvent, 88)) {
                            tripEntryActivity.showSnackbar(R.string.The_flight_has_been_created);
                        } else if (MessageEvent.hasCode(messageEvent, 811)) {
                            tripEntryActivity.showSnackbar(R.string.The_flight_has_been_updated);
                        } else if (MessageEvent.hasCode(messageEvent, 89)) {
                            tripEntryActivity.showSnackbar(R.string.The_flight_has_been_deleted);
                        } else if (MessageEvent.hasCode(messageEvent, 813)) {
                            tripEntryActivity.showSnackbar(R.string.The_activity_has_been_created);
                        } else if (MessageEvent.hasAnyCode(messageEvent, 814, 815, 816)) {
                            tripEntryActivity.showSnackbar(R.string.Done);
                        } else if (MessageEvent.hasCode(messageEvent, 820)) {
                            tripEntryActivity.showSnackbar(R.string.The_activity_has_been_created);
                        } else if (MessageEvent.hasCode(messageEvent, 819)) {
                            tripEntryActivity.showSnackbar(R.string.The_activity_has_been_updated);
                        } else if (MessageEvent.hasCode(messageEvent, 821)) {
                            tripEntryActivity.showSnackbar(R.string.The_activity_has_been_deleted);
                        } else if (MessageEvent.hasCode(messageEvent, 825)) {
                            // For 825 the payload is parsed as an int and TripActivity opens only
                            // below 1: a payload of 0 launches it, while 3 does not. Code 824
                            // launches it unconditionally.
                            if (AppUtils.parseIntObject(messageEvent.payload) < 1) {
                                TripActivity.launch(false, tripEntryActivity);
                            }
                        } else if (MessageEvent.hasCode(messageEvent, 824)) {
                            TripActivity.launch(false, tripEntryActivity);
                        }
                    }
                }
                return;
            default:
                p0_2 workInfo2 = (p0_2) obj;
                tripEntryActivity.onCancelWorkChanged(workInfo2);
                return;
        }
    }
}
