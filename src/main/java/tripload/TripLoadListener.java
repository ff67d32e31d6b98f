package tripload;

public class TripLoadListener {
}
