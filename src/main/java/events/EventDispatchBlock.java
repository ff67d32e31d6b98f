package events;

public class EventDispatchBlock {
}
