package app.events;

public class MessageEvent {
}
