package app.support;

public class FlightCopyCallback {
}
