package tracking;

/**
 * A tracking session: how long it has been idle and the holder of its state.
 */
public class TrackingSession {

    /** Holds the session's state. */
    public static class StateHolder {
        public Object state = new TrackingState();
    }

    public final StateHolder stateHolder = new StateHolder();
    public long idleMillis;
}
