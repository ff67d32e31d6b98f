package app.network;

public class FlightInfoFragment {
}
