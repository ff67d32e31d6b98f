package messages;

public class MessageEvent {
}
