package app.compat;

/**
 * One item of a media session queue: its description and its id in the queue.
 */
public class QueueItem {
    public final Object item;
    public final MediaDescription2 description;
    public final long queueId;

    public QueueItem(Object item, MediaDescription2 description, long queueId) {
        this.item = item;
        this.description = description;
        this.queueId = queueId;
    }
}
