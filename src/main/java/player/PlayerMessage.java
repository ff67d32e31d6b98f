package player;

public class PlayerMessage extends Exception {

    public PlayerMessage() {
    }

    public PlayerMessage(String message) {
        super(message);
    }

    public PlayerMessage(Throwable cause) {
        super(cause);
    }
}
