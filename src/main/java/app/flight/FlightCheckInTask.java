package app.flight;

public class FlightCheckInTask {
}
