package app.dispatch;

/** A database query that is run again each time its tables change. */
public interface QueryCallable {
    Object call() throws Exception;
}
