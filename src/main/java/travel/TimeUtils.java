package travel;

/** The main voyage look-ups of trip.TimeUtils. */
public final class TimeUtils extends trip.TimeUtils {
    private TimeUtils() {
    }
}
