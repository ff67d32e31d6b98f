package app.eventlog;

public class PersistentEvent {
}
