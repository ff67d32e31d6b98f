package app.events;

public interface EventConsumer<T> {
}
