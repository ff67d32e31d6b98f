package geo;

public class LocationChecks {
}
