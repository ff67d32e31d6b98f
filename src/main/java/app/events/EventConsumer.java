package app.events;

public class EventConsumer<T> {
}
