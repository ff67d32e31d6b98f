package app.work;

/**
 * The log tag that the work runner's steps (StartWorkCallable) read before they log.
 */
public final class GeofenceQuery {
    public static int tag;
}
