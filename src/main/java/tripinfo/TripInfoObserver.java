package tripinfo;

public class TripInfoObserver {
}
