package tracking;

public class TrackingHelper {
}
