/*
 * Permission callbacks for two location requests on the trip entry screen, told apart by kind 0
 * versus any other kind. The AppHelper hooks forward onPermissionResult to a, onDenied to b and
 * requestPermission to c. Both kinds reset the trip view in a and request location in c. They
 * differ only in the request code and in which rememberLocation method b calls.
 */
package app.trip4;

import app.helpers.AppHelper;

import app.trip.ui.TripEntryViews;

import com.velbevik.view.travel.destination.TripEntryActivity;

public final class TripEntryLocationRequestCallback extends AppHelper implements nc.b_2 {
    public final TripEntryActivity activity;
    public final int kind;

    public TripEntryLocationRequestCallback(TripEntryActivity tripEntryActivity, int i) {
        this.kind = i;
        this.activity = tripEntryActivity;
    }

    @Override // nc.b_2
    public final void a() {
        // Both kinds take the same path, so kind does not change what a does.
        TripEntryActivity tripEntryActivity = this.activity;
        switch (this.kind) {
            case 0:
                int i = TripEntryActivity.defaultFlag;
                tripEntryActivity.resetTripView();
                return;
            default:
                int i2 = TripEntryActivity.defaultFlag;
                tripEntryActivity.resetTripView();
                return;
        }
    }

    @Override // nc.b_2
    public final void b() {
        TripEntryActivity tripEntryActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The call is skipped once the activity is finishing or has no presenter.
                // Otherwise kind 0 calls rememberLocation.b with the presenter's travel, and other
                // kinds call rememberLocation.c.
                if (!tripEntryActivity.isFinishing()) {
                    TripEntryViews tripEntryViews = tripEntryActivity.presenter;
                    if (tripEntryViews != null) {
                        tripEntryViews.rememberLocation.b(tripEntryViews.travel);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (!tripEntryActivity.isFinishing()) {
                    TripEntryViews tripEntryViews2 = tripEntryActivity.presenter;
                    if (tripEntryViews2 != null) {
                        tripEntryViews2.rememberLocation.c(tripEntryViews2.travel);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // nc.b_2
    public final void c() {
        TripEntryActivity tripEntryActivity = this.activity;
        switch (this.kind) {
            case 0:
                // Kind 0 requests with code 7472 and any other kind with 741; both use the same
                // boolean arguments.
                tripEntryActivity.requestLocation(7472, true, false);
                return;
            default:
                tripEntryActivity.requestLocation(741, true, false);
                return;
        }
    }

    /** As a permission request's callback: a declined request resets the view. */
    @Override // app.helpers.AppHelper
    public final void onDenied() {
        // Forwards to b, the rememberLocation step; the view reset happens in a.
        b();
    }

    /** Background location granted as well. */
    @Override // app.helpers.AppHelper
    public final void onPermissionResult() {
        a();
    }

    @Override // app.helpers.AppHelper
    public final void requestPermission() {
        c();
    }
}
