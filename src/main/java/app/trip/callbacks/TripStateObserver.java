package app.trip.callbacks;

public class TripStateObserver {
}
