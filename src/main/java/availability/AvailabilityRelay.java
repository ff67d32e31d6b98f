package availability;

public class AvailabilityRelay {
}
