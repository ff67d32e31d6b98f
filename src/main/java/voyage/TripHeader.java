package voyage;

public class TripHeader {
}
