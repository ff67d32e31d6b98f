package app.logstore;

public class PersistedEvent {

    public PersistedEvent() {
    }

    public PersistedEvent(Object a0, Object a1, Object a2) {
    }
}
