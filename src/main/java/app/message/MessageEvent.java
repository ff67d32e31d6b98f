package app.message;

public class MessageEvent {
}
