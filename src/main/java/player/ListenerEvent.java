package player;

/**
 * An event sent to the player's listeners, named by its kind.
 */
public class ListenerEvent {
    public final int kind;

    public ListenerEvent(int kind) {
        this.kind = kind;
    }
}
