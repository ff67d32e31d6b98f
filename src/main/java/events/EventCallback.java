package events;

public class EventCallback {
}
