package app.trip;

public class TripGroup {
}
