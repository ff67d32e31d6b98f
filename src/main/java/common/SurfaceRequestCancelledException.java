package common;

/** A surface request was cancelled before a surface was given. */
public class SurfaceRequestCancelledException extends Exception {

    public SurfaceRequestCancelledException(String message, Throwable cause) {
        super(message, cause);
    }
}
