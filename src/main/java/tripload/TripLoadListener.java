package tripload;

public class TripLoadListener {

    public TripLoadListener() {
    }

    public void onTripLoaded(app.poi3.Trip a0) {
    }
}
