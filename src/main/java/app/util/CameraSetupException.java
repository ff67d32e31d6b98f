package app.util;

/** The cameras could not be set up (TypedHolder's camera registry). */
public class CameraSetupException extends Exception {
    public CameraSetupException(String message, Throwable cause) {
        super(message, cause);
    }
}
