package airport;

public class AirportMtLite {
}
