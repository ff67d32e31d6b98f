package airport.map;

public class AirportMapFragment {
}
