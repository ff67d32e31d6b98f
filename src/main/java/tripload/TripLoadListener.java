package tripload;

/** Told of the trip that a CursorTask (kind 13) loaded. */
public interface TripLoadListener {
    void onTripLoaded(app.poi3.Trip trip);
}
