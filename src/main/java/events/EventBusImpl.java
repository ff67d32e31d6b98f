package events;

public class EventBusImpl {
}
