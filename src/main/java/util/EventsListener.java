package util;

public class EventsListener<T> {
}
