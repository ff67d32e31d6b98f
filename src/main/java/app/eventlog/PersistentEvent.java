package app.eventlog;

public class PersistentEvent {

    public static Object INVALID_PAYLOD;

    public static Object MAX_RETRIES_REACHED;
}
