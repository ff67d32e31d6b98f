package tracking;

/**
 * The state of a tracking session; expired once it has been idle too long.
 */
public class TrackingState {
    public boolean expired;
}
