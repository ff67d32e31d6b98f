package app.logstore;

public class PersistedEvent {
}
