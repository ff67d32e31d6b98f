package app.queue;

/**
 * Loads the artwork of a session queue; owner is the session stub the queue is set on.
 */
public class QueueLoader {
    public Object owner;
}
