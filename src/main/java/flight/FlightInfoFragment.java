package flight;

public class FlightInfoFragment {
}
