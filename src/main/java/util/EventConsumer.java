package util;

public class EventConsumer {
}
