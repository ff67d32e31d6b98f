package common;

/** The device offers no session of the kind asked for. */
public class SessionUnavailableException extends Exception {
    public SessionUnavailableException(String message) {
        super(message);
    }
}
