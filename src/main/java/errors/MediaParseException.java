/*
 * An IOException for media data that can't be parsed; ofMessage is a static shorthand that calls
 * the one constructor.
 */
package errors;

import java.io.IOException;

/**
 * Media data that can't be parsed.
 */
public class MediaParseException extends IOException {

    public MediaParseException(String message) {
        super(message);
    }

    public static MediaParseException ofMessage(String message) {
        return new MediaParseException(message);
    }
}
