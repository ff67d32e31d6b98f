package tripinfo;

import app.loader.ActiveObserver;
import tracking.TrackingHelper;

/** The live branding of the trip screen. */
public class TripInfoObserver extends ActiveObserver {
    public void postResult(TrackingHelper branding) {
        l(branding);
    }
}
