/*
 * Receives LiveData emissions for CreateItineraryDialog. Type 0 stores each emitted Trip. Any
 * other type stores an emitted FilterState as the selected range, but only while the fragment is
 * available and the state is active.
 */
package app.itinerary7;

import androidx.lifecycle.Observer;

import app.filter3.FilterState;
import app.guide.utils.GuideUtilsKt;
import app.poi3.Trip;

public final class ItineraryObserver implements Observer  {
    public final int type;
    public final CreateItineraryDialog owner;

    public ItineraryObserver(CreateItineraryDialog owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                // Stored with no availability check, so a null emission also clears the owner's
                // trip.
                this.owner.trip = (Trip)obj;
                return;
            default:
                FilterState newRange = (FilterState) obj;
                CreateItineraryDialog owner = this.owner;
                owner.getClass();
                // An inactive range or an unavailable fragment leaves the previous selectedRange
                // in place.
                if (!GuideUtilsKt.isFragmentUnavailable(owner) && newRange.isActive()) {
                    owner.selectedRange = newRange;
                    return;
                }
                return;
        }
    }
}
