/*
 * Runnable with two roles for VisitReorderDialog. Kind 1 is the reorder job, which the dialog runs
 * on a new thread: it picks a start point, replans the trip's days and then posts the dialog's
 * submitOrder (kind 0) to the UI thread. Kind 0 logs an "order" analytics event, removes the
 * loading dialog, dismisses the view-model progress and closes the dialog, but only while the
 * dialog is still usable.
 */
package app.visit;

import android.location.Location;
import android.widget.ToggleButton;

import app.dialogs3.ActionDialogFragment;
import app.geo.GeoPoint;
import app.guide.store.TripDatabase;
import app.guide.utils.GuideUtilsKt;
import app.livedata.VccViewModel;
import app.map.ui.MapViewUtils;
import app.poi3.Poi;
import app.poi3.Trip;
import app.util2.Analytics;
import app.util2.BundleBuilder;
import planner.PlanListener;

public final class VisitOrderTask implements Runnable {

    public final int kind;
    public final VisitReorderDialog owner;

    public VisitOrderTask(VisitReorderDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                VisitReorderDialog dialog = owner;
                if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
                    BundleBuilder b = new BundleBuilder(0);
                    b.put("item_category", "itinerary");
                    b.put("action", "order");
                    Analytics.logOther(dialog.getContext(), b.bundle);
                    ActionDialogFragment.removeLoadingDialog(dialog);
                    VccViewModel.dismissFor(dialog.getActivity());
                    dialog.dismiss();
                }
                break;
            }
            default: {
                Runnable callback = owner.submitOrder;
                VisitReorderDialog dialog = owner;
                TripDatabase db = TripDatabase.getInstance(dialog.getContext());
                geo.GeoPoint startPoint = null;
                Location location;
                // A fresh location is used only when the second starting toggle is checked and a
                // fix has been received.
                if (((ToggleButton) dialog.startingToggles.second).isChecked()
                        && (location = dialog.startLocation) != null) {
                    startPoint = new GeoPoint(location);
                }
                // Without a fix, the day's accommodation visit is the start point. A day without one
                // has none, and the planner then starts from the day's first visit.
                if (startPoint == null) {
                    Trip visit = dialog.visit;
                    startPoint = Poi.findPoiById(visit.currentDayNumber, visit.primaryKey, db);
                }
                // With no start point the planner gets a null listener instead of coordinates.
                MapViewUtils.planTripDays(dialog.visit, startPoint == null ? null : new PlanListener(startPoint.latitude, startPoint.longitude), db);
                if (callback != null) {
                    // If the dialog has gone while planning, the UI step is skipped, so no
                    // analytics event is logged and nothing is dismissed.
                    if (!GuideUtilsKt.isFragmentUnavailable(dialog)) {
                        dialog.getActivity().runOnUiThread(callback);
                    }
                }
                break;
            }
        }
    }
}
