package app.cruise.route;

/** A screen whose trip view is rebuilt when a dialog over it closes (the trip entry screen). */
public interface TripResetListener {
    void resetTripView();
}
