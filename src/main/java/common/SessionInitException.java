package common;

/** A session that could not be set up. */
public class SessionInitException extends Exception {
    public SessionInitException(Throwable cause) {
        super(cause);
    }
}
