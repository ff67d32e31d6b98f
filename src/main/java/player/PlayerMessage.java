package player;

/**
 * A message for a player target, delivered on another thread; markAsProcessed wakes whoever waits
 * for it.
 */
public class PlayerMessage {

    /** Handles the messages sent to it. */
    public interface Target {
        void handleMessage(int type, Object payload) throws PlayerError;
    }

    public final Target target;
    public final int type;
    public final Object payload;
    public boolean processed;
    public boolean delivered;

    public PlayerMessage(Target target, int type, Object payload) {
        this.target = target;
        this.type = type;
        this.payload = payload;
    }

    public synchronized void markAsProcessed(boolean delivered) {
        this.delivered |= delivered;
        this.processed = true;
        notifyAll();
    }
}
