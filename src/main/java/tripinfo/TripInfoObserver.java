package tripinfo;

import app.branding.TrackingHelper;

public class TripInfoObserver {
    public Object postResult(TrackingHelper arg0) {
        return null;
    }
}
