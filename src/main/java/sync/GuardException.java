package sync;

/** The guard of a critical section could not be taken. */
public class GuardException extends RuntimeException {
    public GuardException(String message, Throwable cause) {
        super(message, cause);
    }
}
