package app.messages;

public class MessageEvent {
    public Object payload;
}
