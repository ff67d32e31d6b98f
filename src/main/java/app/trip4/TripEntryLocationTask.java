/*
 * Location permission helper for the trip entry screen with four kinds. requestPermission asks the
 * activity for location using a code per kind. onPermissionResult passes the presenter's travel to
 * rememberLocation for kinds 1 and 2 only. Kind 0 and kinds 3 and above make no call when the
 * result arrives.
 */
package app.trip4;

import app.helpers.AppHelper;
import app.trip.ui.TripEntryViews;

import com.velbevik.view.travel.destination.TripEntryActivity;

public final class TripEntryLocationTask extends AppHelper {
    public final TripEntryActivity activity;
    public final int kind;

    public TripEntryLocationTask(TripEntryActivity tripEntryActivity, int i) {
        this.kind = i;
        this.activity = tripEntryActivity;
    }

    @Override // app.helpers.AppHelper
    public void onPermissionResult() {
        TripEntryActivity tripEntryActivity = this.activity;
        switch (this.kind) {
            // Kind 1 uses rememberLocation.c and kind 2 uses rememberLocation.b; both are skipped
            // if the activity is finishing or the presenter is null.
            case 1:
                if (!tripEntryActivity.isFinishing()) {
                    TripEntryViews tripEntryViews = tripEntryActivity.presenter;
                    if (tripEntryViews != null) {
                        tripEntryViews.rememberLocation.c(tripEntryViews.travel);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (!tripEntryActivity.isFinishing()) {
                    TripEntryViews tripEntryViews2 = tripEntryActivity.presenter;
                    if (tripEntryViews2 != null) {
                        tripEntryViews2.rememberLocation.b(tripEntryViews2.travel);
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // app.helpers.AppHelper
    public final void requestPermission() {
        TripEntryActivity tripEntryActivity = this.activity;
        switch (this.kind) {
            // Codes per kind: 0 gives 724, 1 gives 720, 2 gives 723, and any other value gives
            // 726.
            case 0:
                tripEntryActivity.requestLocation(724, true, false);
                return;
            case 1:
                tripEntryActivity.requestLocation(720, true, false);
                return;
            case 2:
                tripEntryActivity.requestLocation(723, true, false);
                return;
            default:
                tripEntryActivity.requestLocation(726, true, false);
                return;
        }
    }
}
