package app.logstore;

/** An event as the store holds it: its row id, its transport context and its content. */
public class PersistedEvent {
    public final long id;
    public final Object transportContext;
    public final StoredEvent event;

    public PersistedEvent(long id, Object transportContext, StoredEvent event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }
}
