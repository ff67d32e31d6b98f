package app.logstore;

public class PersistedEvent {
    public Object event;
    public Object id;
    public Object transportContext;

    public PersistedEvent() {
    }

    public PersistedEvent(Object a0, Object a1, Object a2) {
    }
}
