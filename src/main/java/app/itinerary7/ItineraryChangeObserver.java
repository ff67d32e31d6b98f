/*
 * Receives LiveData emissions for ItinerarySettingDialog, and its type field decides how each
 * value is handled. Type 0 treats the value as a Trip. When the fragment and its name view are
 * available, it stores the trip, shows its name and pushes the trip's dates into the activity's
 * FilterViewModel. Any other type treats the value as a FilterState and stores it as the dialog's
 * selected range only when it is active.
 */
package app.itinerary7;

import androidx.lifecycle.Observer;

import com.velbevik.view.component.EditTextFrameLayout;

import app.filter3.FilterState;
import app.filter3.FilterViewModel;
import app.guide.utils.GuideUtilsKt;
import app.poi3.Trip;
import app.util2.AppUtils;

public final class ItineraryChangeObserver implements Observer {
    /**
     * 0 selects the Trip branch; any other value selects the FilterState branch.
     */
    public final int type;
    public final ItinerarySettingDialog dialog;

    public ItineraryChangeObserver(ItinerarySettingDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onChanged(Object filter) {
        switch (this.type) {
            case 0:
                Trip newTrip = (Trip) filter;
                ItinerarySettingDialog owner = this.dialog;
                // An emission that arrives while the fragment is unavailable is dropped, so no
                // view or field of the dialog is touched.
                if (!GuideUtilsKt.isFragmentUnavailable(owner)) {
                    EditTextFrameLayout yourTripNameET = owner.tripNameView;
                    // tripNameView exists only between onViewCreated and onDestroy; if it or the
                    // trip is missing, the dialog keeps its previous trip.
                    if (!(yourTripNameET == null || newTrip == null)) {
                        owner.trip = newTrip;
                        // A null trip name is shown as an empty field. The last argument to
                        // setDates is true only when the dialog received neither a start date nor
                        // an end date.
                        yourTripNameET.setText(
                                AppUtils.nonNullOr(newTrip.name, ""));
                        ((FilterViewModel) GuideUtilsKt.obtainActivityViewModel(FilterViewModel.class, owner.getActivity())).
                                setDates(newTrip.startDate, newTrip.endDate, (owner.startDate == null && owner.endDate == null));
                        return;
                    }
                    return;
                }
                return;
            default:
                FilterState newRange = (FilterState) filter;
                ItinerarySettingDialog owner2 = this.dialog;
                owner2.getClass();
                // Inactive ranges are ignored, so selectedRange always holds the last active range
                // received.
                if (!GuideUtilsKt.isFragmentUnavailable(owner2) && newRange.isActive()) {
                    owner2.selectedRange = newRange;
                    return;
                }
                return;
        }
    }
}
