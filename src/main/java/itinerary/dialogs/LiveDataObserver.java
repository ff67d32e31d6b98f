package itinerary.dialogs;

import androidx.lifecycle.Observer;

import app.poi3.Trip;
import model.TimedFlag;

/**
 * One observer type serves two streams of the day switch dialog. Kind 0 stores the trip data; any
 * other kind stores the selected day.
 */
public final class LiveDataObserver implements Observer {

    public final int kind;

    public final ItineraryDaySwitchDialog owner;

    public LiveDataObserver(ItineraryDaySwitchDialog owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }


    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                // The trip as the dialog opened: on the itinerary map its picker's moves also make
                // the chosen day current (ItineraryObserver kind 2), which OK would then swap with itself.
                if (this.owner.dayData == null) {
                    this.owner.dayData = (Trip) obj;
                }
                return;
            default:
                TimedFlag f = (TimedFlag) obj;

                ItineraryDaySwitchDialog owner = this.owner;

                // A null flag keeps the previous selected day.
                if (f != null) {
                    owner.selectedDay = f.count;
                }

        }
    }

}
