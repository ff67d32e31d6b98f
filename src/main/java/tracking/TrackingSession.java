package tracking;

public class TrackingSession {
}
