package app.exception;

/**
 * Exception carrying a message.
 */
public final class MessageException extends Exception {

    /**
     * The message is the only state. No cause is attached.
     */
    public MessageException(String message) {
        super(message);
    }

}
