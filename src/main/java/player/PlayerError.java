/*
 * Checked exception for player failures, with empty, message and cause constructors.
 */
package player;

public class PlayerError extends Exception {

    public PlayerError() {
    }

    public PlayerError(String message) {
        super(message);
    }

    public PlayerError(Throwable cause) {
        super(cause);
    }
}
