package app.trip.callbacks;

import com.velbevik.view.travel.trip.fragment.TripFragment;

public class TripStateObserver {
    public final int kind;

    public TripStateObserver(TripFragment arg0, int kind) {
        this.kind = kind;
    }
}
